/*
 * Tests the ticket preview and printer choice against Robolectric's Bluetooth shadows. The first
 * test points the stored preferences at a device, opens a socket on it and drains that socket's
 * output sink on a reader thread, then prints and searches the captured bytes for a fixed two-byte
 * sequence, the order id, the amount and the encoded QR image. The second puts in a
 * BluetoothPrintService whose state depends on the calling thread, so the screen sees a connection
 * but the printing thread does not. The third picks a printer through BlueDriveActivity and
 * DeviceListActivity and checks what is stored. PreviewTicketActivity.printService is static, so
 * setUp clears it and tearDown calls disconnect on a new service.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.service.BluetoothPrintService;
import com.zj.drarira.utils.PrinterBitmapEncoder;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** The ticket preview prints the order on the paired Bluetooth printer (the host's Bluetooth stands in for it). */
@RunWith(RobolectricTestRunner.class)
public class PreviewTicketActivityTest {
    private static final String PRINTER = "00:11:22:33:44:55";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth connect and scan permissions before any screen uses Bluetooth.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The field is static, so a service left by another test would carry over; with null the
        // screen sets up its own, which the first test then waits on.
        PreviewTicketActivity.printService = null;
    }

    @After
    public void tearDown() {
        new BluetoothPrintService(app, new Handler(Looper.getMainLooper())).disconnect();
    }

    /**
     * Tries every start index where part still fits and returns true at the first full match; an
     * empty part matches at index 0, and a part longer than all never enters the loop, giving
     * false.
     */
    private static boolean contains(byte[] all, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= all.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (all[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    @Test
    public void printsTheOrderOnThePairedPrinter() throws Exception {
        // The saved address and names let the screen reconnect to this device by itself.
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "blue_name_address_connct", PRINTER);
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "blue_name_connct_save", "Printer58");
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "blue_name_save", "Printer58");
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        ((ShadowBluetoothDevice) shadowOf(printer)).setName("Printer58");
        // The test reads this socket's output sink; the byte checks rely on the printer's output
        // arriving there.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Draining on its own thread keeps the printing thread's writes flowing while the test
        // waits; a read of 0 or -1, or an IOException, ends the loop.
        Thread reader = new Thread(() -> {
            InputStream in = shadowOf(socket).getOutputStreamSink();
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Synchronised because the test thread copies the buffer after a join with a
                    // timeout, which can return while this thread still writes.
                    synchronized (printed) {
                        printed.write(buffer, 0, n);
                    }
                }
            } catch (IOException end) {
                // the printing thread is done
            }
        });
        reader.start();

        OrderModel order = new OrderModel();
        order.setIds("O1");
        // The compact digit timestamp is expected back with dashes and colons in timeText.
        order.setOrder_date("20240502101010");
        order.setMerchant_name("好味小馆");
        order.setPay_code("123456");
        // Channel "0" is expected to show the WeChat payment label.
        order.setPaychannel("0");
        order.setOrder_amt("20");
        // payText shows real_order_amt with two decimals, 18 giving "18.00".
        order.setReal_order_amt("18");
        order.setNew_favorable_amt("2");
        order.setMerchant_favorable_amt("0");
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderModel", order);
        PreviewTicketActivity activity = Robolectric.buildActivity(PreviewTicketActivity.class, new Intent().putExtras(bundle)).setup().get();
        assertEquals("好味小馆", ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
        assertEquals("2024-05-02 10:10:10", ((TextView) activity.findViewById(R.id.timeText)).getText().toString());
        assertEquals("支付方式：微信", ((TextView) activity.findViewById(R.id.payway_text)).getText().toString());
        assertEquals("18.00", ((TextView) activity.findViewById(R.id.payText)).getText().toString());
        // Waits for the service to report the expected state and for the label to show the saved
        // printer, so printing starts against a connected service.
        StandIn.until(() -> PreviewTicketActivity.printService.getState() == 3
                && "Printer58".equals(((TextView) activity.findViewById(R.id.printName)).getText().toString()));

        // The header's right button prints and then finishes the screen, so isFinishing marks the
        // end of printing.
        activity.findViewById(R.id.header_right).performClick();
        StandIn.until(activity::isFinishing);
        // Waits up to ten seconds for the reader to end; if it doesn't, the byte checks still run
        // on what was captured.
        reader.join(10_000);
        byte[] bytes;
        synchronized (printed) {
            bytes = printed.toByteArray();
        }
        assertTrue(contains(bytes, new byte[]{27, 64}));
        assertTrue(contains(bytes, "O1\n".getBytes(StandardCharsets.UTF_8)));
        assertTrue(contains(bytes, "18.00\n".getBytes(StandardCharsets.UTF_8)));
        // The expected QR bytes are produced from the same asset with the same encoder, so the
        // check compares printer data rather than the image file.
        byte[] qrcode = PrinterBitmapEncoder.toPrinterBytes(BitmapFactory.decodeStream(app.getAssets().open("qrcode_print.jpg")));
        assertTrue(contains(bytes, qrcode));
    }

    @Test
    public void aPrinterLostWhilePrintingIsToldAndTheScreenStillCloses() {
        // connected while the screen asks, gone once the printing thread does
        PreviewTicketActivity.printService = new BluetoothPrintService(app, new Handler(Looper.getMainLooper())) {
            @Override
            public int getState() {
                // Reports connected on the main looper thread and none on any other thread, so the
                // screen's check passes but the printing thread's fails.
                return Looper.myLooper() == Looper.getMainLooper() ? STATE_CONNECTED : STATE_NONE;
            }
        };
        Bundle bundle = new Bundle();
        // An empty order is enough because nothing reaches a printer.
        bundle.putSerializable("orderModel", new OrderModel());
        PreviewTicketActivity activity = Robolectric.buildActivity(PreviewTicketActivity.class, new Intent().putExtras(bundle)).setup().get();

        activity.findViewById(R.id.header_right).performClick();
        StandIn.until(activity::isFinishing);
        // The lost connection is reported with a toast, and the screen finishes anyway.
        assertEquals("蓝牙没有连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrinterChosenFromThePairedDevicesIsConnectedAndKept() {
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        ((ShadowBluetoothDevice) shadowOf(printer)).setName("Printer80");
        // Makes the device the only bonded one, so the list shows it at position 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(printer));
        BlueDriveActivity settings = Robolectric.buildActivity(BlueDriveActivity.class).setup().get();
        settings.findViewById(R.id.rl_choose_printer).performClick();
        // Choosing a printer starts DeviceListActivity; the same intent builds that screen and
        // carries its result back.
        Intent pick = shadowOf(settings).getNextStartedActivity();

        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        android.widget.ListView list = devices.findViewById(R.id.device_list);
        // Each entry shows the device name and address on two lines.
        assertEquals("Printer80\n" + PRINTER, list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertTrue(devices.isFinishing());

        // Hands the list's result code and data to the settings screen, which connects and stores
        // the address and name.
        shadowOf(settings).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        TextView name = settings.findViewById(R.id.tv_printer);
        StandIn.until(() -> name.getText().toString().equals("已连接：Printer80"));
        assertEquals(PRINTER, SharedPrefsUtil.getPrefString(app, "user_info", 0, "blue_name_address_connct", null));
        assertEquals("Printer80", SharedPrefsUtil.getPrefString(app, "user_info", 0, "blue_name_connct_save", null));
        // The 80 button stores the paper size as "80".
        settings.findViewById(R.id.rb_80).performClick();
        assertEquals("80", SharedPrefsUtil.getPrefString(app, "user_info", 0, "print_size", null));
    }
}
