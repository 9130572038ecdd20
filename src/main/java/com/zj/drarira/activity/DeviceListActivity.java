/*
 * Lists Bluetooth devices, first the paired ones, then each one a discovery finds, and returns the
 * tapped one's address. addresses and the names adapter grow together, so a row's position indexes
 * its address. Discovery starts only when the title's right text is tapped. Its results arrive
 * through foundReceiver. On a device without Bluetooth, the list stays empty and nothing is
 * registered.
 */
package com.zj.drarira.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a Bluetooth printer: the paired devices, and those a search finds (connecting to an
 * unpaired one pairs it). Returns the chosen device's address under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends BaseActivity {
    /**
     * Extra key read by BlueDriveActivity to get the chosen address.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private BluetoothAdapter bluetoothAdapter;
    /**
     * One entry per row of names, in the same order; it is also used to skip duplicates.
     */
    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> names;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.select_printer;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // Null when the device has no Bluetooth; the early return below depends on this.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.device_list);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops any running discovery before the result is returned.
                bluetoothAdapter.cancelDiscovery();
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position)));
                finish();
            }
        });
        // With no adapter the list stays empty, so the click listener above never runs. The
        // receiver is not registered, which onDestroy also checks.
        if (bluetoothAdapter == null) {
            return;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            add(device);
        }
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // rightText is the title bar's right-hand text view, used here as the search button.
        setRightText(R.string.search_printer);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothAdapter.startDiscovery();
            }
        });
    }

    /**
     * A device already listed, for example one found again by discovery, is not added twice.
     */
    private void add(BluetoothDevice device) {
        if (!addresses.contains(device.getAddress())) {
            addresses.add(device.getAddress());
            names.add(device.getName() + "\n" + device.getAddress());
        }
    }

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The device is null-checked before add() reads its address.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                add(device);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same condition as initViews, so the receiver is unregistered only if it was
        // registered.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            unregisterReceiver(foundReceiver);
        }
    }
}
