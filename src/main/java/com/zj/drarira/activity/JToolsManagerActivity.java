/*
 * Keeps one device list that three paths change: loadMachines refills it from the server, the bind
 * broadcast calls loadMachines again, and a successful manage result removes one row. showMachines
 * follows each change, redrawing the adapter and showing the empty text only when the list has no
 * rows. initViews creates the adapter before the first load and registers the receiver that
 * onDestroy unregisters.
 */
package com.zj.drarira.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.MachineAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.MachineModel;
import com.zj.drarira.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.drarira.view.DividerItemDecoration2;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The smart devices bound to the store (pay/machine/machineList). A row opens ToolsManagerActivity
 * with the device's snNo, machineType and position; when it answers RESULT_OK with that position
 * (the device was unbound), the row goes. The header's scan icon binds a new device (scan type "1");
 * after a bind ("bind_tools_fin") the list is asked for again.
 */
public class JToolsManagerActivity extends BaseActivity {
    /**
     * Tags the manage screen's result; onActivityResult ignores results that carry any other
     * request code.
     */
    private static final int REQUEST_MANAGE = 1;
    /**
     * The same list instance the adapter was given, so it is only changed in place (clear, addAll,
     * remove); assigning a new list would leave the adapter drawing the old one.
     */
    List<MachineModel> machines = new ArrayList<>();
    MachineAdapter adapter;
    TextView noMachine;
    /**
     * A bind triggers a full reload rather than a local insert, so the rows follow the server's
     * data.
     */
    private final BroadcastReceiver bindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMachines();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtools_manager;
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.img_scan_icon;
    }

    @Override
    protected int getTitleResId() {
        return R.string.smart_device;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        noMachine = (TextView) findViewById(R.id.no_machine);
        RecyclerView list = (RecyclerView) findViewById(R.id.machine_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration2(this, 1, 1, R.color.ui_base_gray));
        adapter = new MachineAdapter(machines);
        adapter.setOnItemClickListener(new MachineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MachineModel machine = machines.get(position);
                // The position travels as a string and comes back in the result; onActivityResult
                // turns it into an index with Integer.parseInt.
                startActivityForResult(new Intent(JToolsManagerActivity.this, ToolsManagerActivity.class)
                        .putExtra("snNo", machine.getSnNo())
                        .putExtra("machineType", machine.getMachineType())
                        .putExtra("position", String.valueOf(position)), REQUEST_MANAGE);
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JToolsManagerActivity.this, ScanCaptureActivity.class).putExtra("type", "1"));
            }
        });
        // Only broadcasts from senders holding the named permission are delivered; onDestroy
        // unregisters this same receiver.
        registerReceiver(bindReceiver, new IntentFilter("bind_tools_fin"), "com.android.permission.RECV_ZJKJ", null);
        loadMachines();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(bindReceiver);
        super.onDestroy();
    }

    private void loadMachines() {
        showLoading();
        MerchantApi.getMachineList(this, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(new String(body));
                    // "00" means success; any other code shows msg if present, otherwise
                    // resultMsg, and keeps the current rows.
                    if ("00".equals(json.getString("resultCode"))) {
                        // Cleared first so a reload after a bind replaces the rows instead of
                        // appending copies; with no dataList the list ends empty and the no-device
                        // text shows.
                        machines.clear();
                        if (json.has("dataList")) {
                            machines.addAll(JSON.parseArray(json.getString("dataList"), MachineModel.class));
                        }
                        showMachines();
                    } else {
                        showToast(json.has("msg") ? json.getString("msg") : json.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or lacks resultCode is only logged; the rows and the
                    // empty text stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                dismissLoading();
                showToast("请求失败,请稍后重试");
            }
        });
    }

    private void showMachines() {
        adapter.notifyDataSetChanged();
        // Runs after every change to machines so the empty text matches the list.
        noMachine.setVisibility(machines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MANAGE && resultCode == Activity.RESULT_OK && data != null) {
            // parseInt yields an int, so List.remove(int) removes by index: a returned "2" drops
            // the third row.
            machines.remove(Integer.parseInt(data.getStringExtra("position")));
            showMachines();
        }
    }
}
