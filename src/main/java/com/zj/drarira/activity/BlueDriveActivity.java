/*
 * Lets the user choose a Bluetooth printer and paper width, and shows whether the printer is
 * connected. A tapped device's address comes back from DeviceListActivity and is saved before
 * connecting through BluetoothPrintService. The service reports back through handler. On the
 * connected state, the activity saves the device name it last received and redraws the status. The
 * paper width is read from and written to the print_size pref.
 */
package com.zj.drarira.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.service.BluetoothPrintService;
import com.zj.drarira.utils.SharedPrefsUtil;

/**
 * Printer settings: picks the Bluetooth printer (DeviceListActivity), connects to it and keeps it
 * for the ticket preview (prefs blue_name_address_connct, blue_name_connct_save, blue_name_save),
 * and the paper width (pref print_size "58" or "80").
 */
public class BlueDriveActivity extends BaseActivity {
    /**
     * Holds the status line written by showPrinter and by the connecting step.
     */
    private TextView printerName;
    /**
     * Holds the name from the last message with what 4; it is saved when the connected state
     * arrives.
     */
    private String deviceName;
    private BluetoothPrintService printService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blue_drive;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.printer_setting;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        printerName = (TextView) findViewById(R.id.tv_printer);
        // handler is a field initializer, so it already exists when initViews builds the service.
        printService = new BluetoothPrintService(this, handler);
        showPrinter();
        findViewById(R.id.rl_choose_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BlueDriveActivity.this, DeviceListActivity.class), 1);
            }
        });
        RadioGroup size = (RadioGroup) findViewById(R.id.rg_print_size);
        // With no saved value the default "58" selects the 58 button.
        size.check("80".equals(SharedPrefsUtil.getPrefString(this, "user_info", 0, "print_size", "58")) ? R.id.rb_80 : R.id.rb_58);
        size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPrefsUtil.putPrefString(BlueDriveActivity.this, "user_info", 0, "print_size", checkedId == R.id.rb_80 ? "80" : "58");
            }
        });
    }

    private void showPrinter() {
        // Shows the saved name only while the service reports STATE_CONNECTED; otherwise it shows
        // printer_none, even if a name is stored.
        String name = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_connct_save", null);
        printerName.setText(printService.getState() == BluetoothPrintService.STATE_CONNECTED && name != null
                ? "已连接：" + name : getString(R.string.printer_none));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter is null on a device without Bluetooth, and then no connection is
        // tried.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && adapter != null) {
            String address = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
            // The address is stored before the connection result is known.
            SharedPrefsUtil.putPrefString(this, "user_info", 0, "blue_name_address_connct", address);
            printerName.setText(R.string.printer_connecting);
            // Only starts connecting; the outcome arrives later as messages to handler.
            printService.connect(adapter.getRemoteDevice(address));
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so the views can be changed here directly.
            if (msg.what == 4) {
                deviceName = msg.getData().getString("device_name");
            } else if (msg.what == 1 && msg.arg1 == BluetoothPrintService.STATE_CONNECTED) {
                // Saves the name under both keys. If no name message came first, deviceName is
                // still null and null is saved.
                SharedPrefsUtil.putPrefString(BlueDriveActivity.this, "user_info", 0, "blue_name_connct_save", deviceName);
                SharedPrefsUtil.putPrefString(BlueDriveActivity.this, "user_info", 0, "blue_name_save", deviceName);
                showPrinter();
            } else if (msg.what == 1 && msg.arg1 == BluetoothPrintService.STATE_NONE) {
                showPrinter();
            } else if (msg.what == 5) {
                // Shows the text the service sent under "toast".
                showToast(msg.getData().getString("toast"));
            }
        }
    };
}
