/*
 * Shows a read-only preview of one order passed in the launching intent and prints it as a receipt
 * on a Bluetooth printer. init fills the text views from the OrderModel, wires the print header
 * button and the printer-picker row, and reconnects to a printer address saved in the user_info
 * preferences. The handler receives messages from the shared static print service and records the
 * connected device name in those preferences. Printing runs on a background thread and reads its
 * lines back from the views initText filled, so initText must run first; the thread then dismisses
 * the progress dialog and finishes the activity.
 */
package com.zj.drarira.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.drarira.R;
import com.zj.drarira.base.Base3Activity;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.service.BluetoothPrintService;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.PrinterBitmapEncoder;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PreviewTicketActivity extends Base3Activity {
	@BindView(R.id.acctype_text)
	TextView acctype;
	private TextView nameText;
	private TextView numberText;
	private TextView timeText;
	private TextView payCodeText;
	@BindView(R.id.loginName)
	TextView loginName;
	/**
	 * Set once in init from the intent extra; besides initText, the print methods reread its
	 * discount amounts and paychannel directly.
	 */
	private OrderModel orderModel;
	private TextView amountText;
	private TextView discountText;
	private TextView merchantDiscountText;
	private TextView realAmountText;
	@BindView(R.id.merchantRemark_bz_text)
	TextView merchantRemark_bz_text;
	@BindView(R.id.payway_text)
	TextView payway_text;
	/**
	 * Created on each print tap and dismissed either by the print thread when it ends or by
	 * onDestroy.
	 */
	private ProgressDialog progressDialog;
	private TextView remarkText;
	private TextView printNameText;

	@Override
	protected void init() {
		// The extra is a precondition: initText reads a field of orderModel on every line without
		// a null check.
		orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter init stops here, so no views are filled and neither click listener is
		// attached.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "您的设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			return;
		}
		printNameText = (TextView) this.findViewById(R.id.printName);
		initText();
		findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing while Bluetooth is off, and printing starts only when the
				// shared service reports state 3; any other state shows a toast instead.
				if (!bluetoothAdapter.isEnabled()) {
					return;
				}
				if (printService.getState() != 3) {
					Toast.makeText(PreviewTicketActivity.this, "蓝牙没有连接", Toast.LENGTH_SHORT).show();
					return;
				}

				// Not cancelable, so the dialog stays up until the print thread dismisses it just
				// before finishing the activity.
				progressDialog = new ProgressDialog(PreviewTicketActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("");
				progressDialog.show();
				// Printer writes run off the main thread; the print methods post any toast back
				// through runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String print_size = SharedPrefsUtil.getPrefString(PreviewTicketActivity.this, "user_info", 0, "print_size", null);

						// The stored paper size picks the layout: a value ending in 58, or no
						// value at all, uses printTicket58, and any other non-empty value uses
						// printTicketDefault.
						if (!StringUtil.isEmpty(print_size)) {
							if (print_size.endsWith("58")) {
								printTicket58();
							} else {
								printTicketDefault();

							}
						} else {
							printTicket58();
						}
					}
				}).start();
			}
		});
		RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.relLay);
		rl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Request code 1 is handled in onActivityResult, which reads the chosen address
				// and reconnects the service.
				Intent serverIntent = new Intent(PreviewTicketActivity.this, DeviceListActivity.class);
				startActivityForResult(serverIntent, 1);
			}
		});
		SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name", null);
		// An address and name saved from an earlier connection let a fresh service reconnect here
		// without opening the device picker.
		String blue_name_address_connct = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_address_connct", null);
		String blue_name_connct_save = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_connct_save", null);
		if (bluetoothAdapter.isEnabled()) {
			String blue_name_save = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_save", null);
			LogUtil.error("result11111" + blue_name_save + "");
			// printService is static, so an instance from an earlier visit is reused; a new one is
			// built only when none exists and both the saved name and the saved address are
			// non-empty.
			if (printService == null) {
				if (!StringUtil.isEmpty(blue_name_connct_save) && !StringUtil.isEmpty(blue_name_address_connct)) {
					printService = new BluetoothPrintService(this, handler);
					BluetoothDevice device = bluetoothAdapter.getRemoteDevice(blue_name_address_connct);
					printService.connect(device);
				}
			}
			// When the last selected name differs from the last connected name, the existing
			// service is disconnected and rebuilt against the saved address.
			if (!StringUtil.isEmpty(blue_name_save) && !StringUtil.isEmpty(blue_name_connct_save)) {
				if (!blue_name_save.equals(blue_name_connct_save)) {
					if (printService != null) {
						printService.disconnect();
						printService = new BluetoothPrintService(this, handler);
						BluetoothDevice device = bluetoothAdapter.getRemoteDevice(blue_name_address_connct);
						printService.connect(device);
					}
				}
			}
			// The saved printer name is shown now only if the service is already in state 3;
			// otherwise the handler fills the label when the state changes.
			if (printService != null) {
				if (printService.getState() == 3) {
					if (!StringUtil.isEmpty(blue_name_save)) {
						printNameText.setText(blue_name_save + "");
					}
				}
			}
		}
	}

	/**
	 * Copies each order field into its view, and the print methods later read these views rather
	 * than the model, so the printed text matches the preview. Optional fields without a value are
	 * hidden and keep empty text, which is what the print code tests.
	 */
	@SuppressLint("")
	private void initText() {

		LogUtil.log("打印预览 界面 initText 方法 acctype:" + orderModel.getAcctype());
		LogUtil.log("打印预览 界面 initText 方法 staffName:" + orderModel.getStaffName());

		acctype.setText(orderModel.getAcctype() + ":" + orderModel.getStaffName());
		acctype.setVisibility(View.GONE);
		LogUtil.log("打印预览 界面 initText 方法 loginName:" + orderModel.getLoginName());
		// Prefers the login name and falls back to the staff name; with neither, the view keeps
		// the visibility set in the layout.
		if (!StringUtil.isEmpty(orderModel.getLoginName())) {
			loginName.setVisibility(View.VISIBLE);
			loginName.setText(orderModel.getLoginName() + "");
		} else if (!StringUtil.isEmpty(orderModel.getStaffName())) {
			loginName.setVisibility(View.VISIBLE);
			loginName.setText(orderModel.getStaffName() + "");
		}
		// 支付方式
		payway_text = (TextView) findViewById(R.id.payway_text);
		String paw_channel = "";
		LogUtil.log("打印预览 界面 initText 方法 支付方式 Paychannel:" + orderModel.getPaychannel());
		// Paychannel codes 0, 1 and 3 each get a fixed label; code 2, any other code or an empty
		// value leaves the text empty, so printTicketDefault skips the payment line.
		if (!StringUtil.isEmpty(orderModel.getPaychannel())) {
			if ("0".equals(orderModel.getPaychannel())) {
				paw_channel = "支付方式：微信";
			}
			if ("1".equals(orderModel.getPaychannel())) {
				paw_channel = "支付方式：支付宝";
			}

			if ("2".equals(orderModel.getPaychannel())) {
				paw_channel = "";
			}
			if ("3".equals(orderModel.getPaychannel())) {
				paw_channel = "支付方式：现金";
			}

		}

		payway_text.setText(paw_channel);

		// 消费者备注
		LogUtil.log("打印预览 界面 initText 方法 消费者备注 Remark:" + orderModel.getRemark());
		remarkText = (TextView) findViewById(R.id.bz_text);
		// An empty remark hides the view and leaves its text empty, and the print methods skip a
		// line whose trimmed text is empty.
		if (!StringUtil.isEmpty(orderModel.getRemark())) {
			String remark = orderModel.getRemark();
			remarkText.setText(orderModel.getRemark() + "");
		} else {
			remarkText.setVisibility(View.GONE);
		}

		// 商铺备注
		LogUtil.log("打印预览 界面 initText 方法 商家备注 MerchantRemark:" + orderModel.getMerchantRemark());
		if (!StringUtil.isEmpty(orderModel.getMerchantRemark())) {
			String remark = orderModel.getMerchantRemark();
			merchantRemark_bz_text.setText(orderModel.getMerchantRemark() + "");
		} else {
			merchantRemark_bz_text.setVisibility(View.GONE);
		}

		// 商家名字
		LogUtil.log("打印预览 界面 initText 方法 商品名称 Merchant_name:" + orderModel.getMerchant_name());
		nameText = (TextView) findViewById(R.id.nameText);
		nameText.setText(orderModel.getMerchant_name());

		LogUtil.log("打印预览 界面 initText 方法 merchantShortName:" + orderModel.getMerchantShortName());
		// 商家短名称
		if (!StringUtil.isEmpty(orderModel.getMerchantShortName())) {
			nameText.setText(orderModel.getMerchantShortName());
		}
		// 订单号

		LogUtil.log("打印预览 界面 initText 方法 订单编号 Ids:" + orderModel.getIds());
		numberText = (TextView) findViewById(R.id.numberText);
		numberText.setText(orderModel.getIds() + "");

		// 时间

		LogUtil.log("打印预览 界面 initText 方法 时间 Order_date:" + orderModel.getOrder_date());
		timeText = (TextView) findViewById(R.id.timeText);
		String time = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", orderModel.getOrder_date());
		timeText.setText(time + "");

		LogUtil.log("打印预览 界面 initText 方法 支付码 Pay_code:" + orderModel.getPay_code());
		// 支付码
		payCodeText = (TextView) findViewById(R.id.paryText);
		payCodeText.setText(orderModel.getPay_code() + "");

		// 支付金额 订单金额
		LogUtil.log("打印预览 界面 initText 方法 订单金额 Order_amt:" + orderModel.getOrder_amt());
		amountText = (TextView) findViewById(R.id.moneyText);
		amountText.setText(StringUtil.formatMoney(orderModel.getOrder_amt()) + "");

		// 口袋优惠New_favorable_amt
		LogUtil.log("打印预览 界面 initText 方法 口袋优惠 New_favorable_amt:" + orderModel.getNew_favorable_amt());
		discountText = (TextView) findViewById(R.id.koudaiText);
		// A discount that converts to exactly 0 hides its line; the print methods repeat the same
		// zero test on the model rather than checking visibility.
		if (StringUtil.toDouble(orderModel.getNew_favorable_amt()) == 0) {
			discountText.setVisibility(View.GONE);
		} else {
			discountText.setText(StringUtil.formatMoney(orderModel.getNew_favorable_amt()) + "");
		}

		// 商家优惠Merchant_favorable_amt
		LogUtil.log("打印预览 界面 initText 方法 商家优惠 Merchant_favorable_amt:" + orderModel.getMerchant_favorable_amt());
		merchantDiscountText = (TextView) findViewById(R.id.redText);
		if (StringUtil.toDouble(orderModel.getMerchant_favorable_amt()) == 0) {
			merchantDiscountText.setVisibility(View.GONE);
		} else {
			merchantDiscountText.setText(StringUtil.formatMoney(orderModel.getMerchant_favorable_amt()) + "");
		}
		// 实付款
		realAmountText = (TextView) findViewById(R.id.payText);
		realAmountText.setText(StringUtil.formatMoney(orderModel.getReal_order_amt()) + "");
	}

	/**
	 * print bitmap
	 *
	 * @param bmp
	 */
	private void printBitmap(Bitmap bmp) {
		// Runs only in state 3. The printer is initialised, then the bitmap is turned into printer
		// bytes by PrinterBitmapEncoder and written.
		if (printService.getState() != 3) {
			showNotConnected();
			return;
		}
		printService.write(new byte[]{
		});
		printService.initPrinter();
		byte[] bts = PrinterBitmapEncoder.toPrinterBytes(bmp);
		printService.write(bts);
		printService.write(new byte[]{
		});
	}

	/** The printing thread has no looper, so the toast is shown on the main thread. */
	private void showNotConnected() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PreviewTicketActivity.this, "蓝牙没有连接", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** print text */
	private void printText(String str) {
		// The state is checked on every call, so if the connection drops partway through a
		// receipt, each remaining call shows a toast and writes nothing.
		if (printService.getState() != 3) {
			showNotConnected();
			return;
		}
		// Empty strings are skipped, so the printText("") calls in the print methods send no data.
		if (str.length() > 0) {
			byte[] data;
			try {
				data = str.getBytes("");
			} catch (UnsupportedEncodingException e) {
				data = str.getBytes();
			}
			printService.write(data);
		}
	}

	/**
	 * Wider layout: the same fields as printTicket58, but most entries are followed by a blank
	 * line, the payment line is read from payway_text, and thirteen blank lines follow the image.
	 * It runs on the print thread and ends by dismissing the dialog and finishing the activity.
	 */
	private void printTicketDefault() {
		LogUtil.log("yore printData1");
		printService.initPrinter();
		printService.setAlignment(2);
		printText(nameText.getText() + "\n");
		printText(" \n");

		printService.setEmphasis();
		printService.setAlignment(3);
		printService.setAlignment(0);
		printText("");

		printText(" \n");
		printText(numberText.getText() + "\n");
		printText(" \n");
		printText(timeText.getText() + "\n");
		printText(" \n");
		printText(payCodeText.getText() + "\n");
		printText(" \n");
		StringUtil.isEmpty(acctype.getText().toString());
		printText(" \n");
		// The login line prints only when initText found a login or staff name.
		if (!StringUtil.isEmpty(loginName.getText().toString())) {
			printText(loginName.getText().toString() + "\n");
			printText(" \n");
		}
		printText("");
		printText(" \n");
		printText(amountText.getText() + "\n");
		printText(" \n");
		// Same zero test as initText, so a discount line hidden in the preview is never printed.
		if (!(StringUtil.toDouble(orderModel.getNew_favorable_amt()) == 0)) {
			printText(discountText.getText() + "\n");
			printText(" \n");
		}
		if (!(StringUtil.toDouble(orderModel.getMerchant_favorable_amt()) == 0)) {
			printText(merchantDiscountText.getText() + "\n");
			printText(" \n");
		}
		printText("");
		printText(" \n");

		printService.setAlignment(0);

		// Double height is turned on only for the real amount and turned off right after, so every
		// later line prints at normal height.
		printService.setDoubleHeight();
		printText(realAmountText.getText() + "\n");
		printService.cancelDoubleHeight();

		printText(" \n");
		printText("");

		// The trimmed text is tested, so a paychannel that mapped to an empty label prints nothing
		// here.
		if (!StringUtil.isEmpty(payway_text.getText().toString().trim())) {
			printText(payway_text.getText() + "\n");
			printText("");
		}

		if (!StringUtil.isEmpty(remarkText.getText().toString().trim())) {
			printText(remarkText.getText() + "\n");
			printText("");
		}
		if (!StringUtil.isEmpty(merchantRemark_bz_text.getText().toString().trim())) {
			printText(merchantRemark_bz_text.getText() + "\n");
			printText("");
		}
		BufferedInputStream bis = null;
		try {
			// The qrcode_print.jpg asset is decoded and printed as an image after all the text
			// lines.
			bis = new BufferedInputStream(getAssets().open("qrcode_print.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap qrcodeBitmap = BitmapFactory.decodeStream(bis);
		printBitmap(qrcodeBitmap);

		// The printer is initialised again after the image before the trailing line feeds are
		// sent.
		printService.initPrinter();
		printService.setAlignment(0);
		printText("");
		printText(" \n");
		printText("");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		// Dismissing and finishing happen on the print thread once every write call has returned.
		progressDialog.dismiss();
		finish();
	}

	/**
	 * Compact layout with no blank spacer lines between fields. The payment label is rebuilt here
	 * from the model's paychannel instead of being read from payway_text, and six blank lines
	 * follow the image.
	 */
	private void printTicket58() {
		LogUtil.log("yore printData");
		printService.initPrinter();
		printService.setAlignment(2);
		printText(nameText.getText() + "\n");
		printText(" \n");

		printService.setEmphasis();
		printService.setAlignment(3);
		printService.setAlignment(0);

		printText("");
		printText(numberText.getText().toString() + "\n");
		printText(timeText.getText().toString() + "\n");
		printText(payCodeText.getText().toString() + "\n");
		StringUtil.isEmpty(acctype.getText().toString());
		if (!StringUtil.isEmpty(loginName.getText().toString())) {
			printText(loginName.getText().toString() + "\n");
		}
		printText("");
		printText(amountText.getText().toString() + "\n");
		if (!(StringUtil.toDouble(orderModel.getNew_favorable_amt()) == 0)) {
			printText(discountText.getText().toString() + "\n");
		}
		if (!(StringUtil.toDouble(orderModel.getMerchant_favorable_amt()) == 0)) {
			printText(merchantDiscountText.getText().toString() + "\n");
		}
		printText("");

		printService.setAlignment(0);

		printService.setDoubleHeight();
		printText(realAmountText.getText() + "\n");
		printService.cancelDoubleHeight();

		printText("");

		// Unlike the wider layout, any non-empty paychannel prints a line: for code 2 or an
		// unknown code, paw_channel stays empty and only the line feed is sent.
		if (!StringUtil.isEmpty(orderModel.getPaychannel())) {
			String paw_channel = "";
			if ("0".equals(orderModel.getPaychannel())) {
				paw_channel = "支付方式：微信";
			}
			if ("1".equals(orderModel.getPaychannel())) {
				paw_channel = "支付方式：支付宝";
			}

			if ("2".equals(orderModel.getPaychannel())) {
				paw_channel = "";
			}
			if ("3".equals(orderModel.getPaychannel())) {
				paw_channel = "支付方式：现金";
			}

			printText(paw_channel + "\n");
			printText("");
		}

		if (!StringUtil.isEmpty(remarkText.getText().toString().trim())) {
			printText(remarkText.getText() + "\n");
			printText("");
		}
		if (!StringUtil.isEmpty(merchantRemark_bz_text.getText().toString().trim())) {
			printText(merchantRemark_bz_text.getText() + "\n");
			printText("");
		}
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(getAssets().open("qrcode_print.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap qrcodeBitmap = BitmapFactory.decodeStream(bis);
		printBitmap(qrcodeBitmap);

		printService.initPrinter();
		printService.setAlignment(0);
		printText("");
		printText(" \n");
		printText("");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		printText(" \n");
		progressDialog.dismiss();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On Android M and later, Bluetooth device scans need location permission, so coarse
		// location is requested with request code 10 on every resume until it is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{
						Manifest.permission.ACCESS_COARSE_LOCATION
				}, 10);
			}
		}
		// A service is created here only when none exists, for example when init skipped
		// reconnecting; the name is shown only if the new service already reports state 3.
		if (printService == null) {
			printService = new BluetoothPrintService(this, handler);
			if (printService.getState() == 3) {
				String blue_name_save = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_save", null);

				printNameText.setText(blue_name_save + "");
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Request code 2 asks the user to turn Bluetooth on, and the answer arrives in case 2 of
		// onActivityResult.
		if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, 2);
		}
	}

	/**
	 * Establish connection with other device
	 *
	 * @param data An {@link Intent} with
	 *             {@link DeviceListActivity#EXTRA_DEVICE_ADDRESS} extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// When DeviceListActivity returns with a device to connect
			if (resultCode == Activity.RESULT_OK) {
				// The picked address replaces any current connection: the old service is
				// disconnected and a new one is built before connecting. The address is stored so
				// init can reconnect on a later visit.
				deviceAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				printService.disconnect();
				printService = new BluetoothPrintService(this, handler);
				// Get the BluetoothDevice object
				BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
				// Attempt to connect to the device
				if (bluetoothAdapter.isEnabled()) {
					printService.connect(device);
				}
				SharedPrefsUtil.putPrefString(this, "user_info", 0, "blue_name_address_connct", deviceAddress);
			}
			break;
		case 2:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(this, "", Toast.LENGTH_SHORT);
			} else {
				Toast.makeText(this, "蓝牙没有打开", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog may still be showing if the activity is destroyed while a print is running.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private ProgressDialog loadingDialog = null;
	private String deviceAddress;
	private String deviceName = null;
	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Static, so the connection outlives each instance of this activity and is reused when the
	 * preview opens again.
	 */
	public static BluetoothPrintService printService;
	/**
	 * Receives BluetoothPrintService messages on the main thread: what 4 carries a device name,
	 * what 5 a toast text, and what 1 a state value in arg1.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// Kept so that a later message with arg1 3 can store it as both the connected and
				// the selected printer name.
				deviceName = msg.getData().getString("device_name");
				Toast.makeText(getApplicationContext(), deviceName + "", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Any arg1 value other than 0 to 3 leaves the printer label as it is.
				switch (msg.arg1) {
				case 3:
					// The label shows the saved name as it was before the two writes below replace
					// it with deviceName.
					String blue_name_save = SharedPrefsUtil.getPrefString(PreviewTicketActivity.this, "user_info", 0, "blue_name_save", null);
					printNameText.setText(blue_name_save + "");
					SharedPrefsUtil.putPrefString(PreviewTicketActivity.this, "user_info", 0, "blue_name_connct_save", deviceName);
					SharedPrefsUtil.putPrefString(PreviewTicketActivity.this, "user_info", 0, "blue_name_save", deviceName);
					break;
				case 2:
					printNameText.setText("");
					break;
				case 1:
				case 0:
					printNameText.setText("");
					break;
				}
				break;
			}
		}
	};
	@Override
	protected int getLayoutId() {
		return R.layout.preview_ticket_activty;
	}

	@Override
	protected int getTitleResId() {
		return R.string.title_activity_print_preview;
	}

	@Override
	protected int getRight2ResId() {
		return 0;
	}

	@Override
	protected int getRightResId() {
		return R.string.title_activity_print;
	}

	@Override
	protected boolean isBackEnabled() {
		return true;
	}
}
