package com.zj.drarira.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarira.ApiHttpClient;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.util.HashMap;

public class OnlineCardActivity extends BaseActivity {

	private String url;

	@BindView(R.id.webView)
	WebView webView;

	public ImageView headerLeft;
	View headerView;

	/**
	 * The first argument goes into the "url" extra and the second into "title". initViews reads
	 * only "url".
	 */
	public static Intent getStartIntent(Context context, String loanFid, String loanFname) {
		Intent intent = new Intent(context, OnlineCardActivity.class);
		intent.putExtra("url", loanFid);
		intent.putExtra("title", loanFname);
		return intent;
	}

	@Override
	protected void initViews() {
		setHeaderTitle(getString(R.string.shop_online_apply));
		headerLeft = (ImageView) findViewById(R.id.header_left);
		headerView = findViewById(R.id.lly_all_header);
		url = getIntent().getStringExtra("url");
		// A "right" extra of any value hides the header's right view. The click listener below is
		// attached either way.
		if(getIntent().hasExtra("right")) {
			findViewById(R.id.header_right).setVisibility(View.GONE);
		} else {
			setupHeaderRight();
		}
		setupWebView();

		findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SharedPrefsUtil returns null for a missing key, and string concatenation turns
				// that into the text "null" in the query.
				String token = SharedPrefsUtil.getPrefString(OnlineCardActivity.this, "user_info", 0, "token", null);
				String emp_id = SharedPrefsUtil.getPrefString(OnlineCardActivity.this, "user_info", 0, "ids", null);
				String shop_id = SharedPrefsUtil.getPrefString(OnlineCardActivity.this, "user_info", 0, "merchant_id", null);
				startActivity(WebViewActivity.createIntent(OnlineCardActivity.this
						, String.format(ApiHttpClient.HTML_HOST, "cardManage/apply_record_list.html?merchantId=" +
								shop_id+"&loginId="+emp_id+"&accessToken="+token), true, false));
			}
		});
	}

	/** The header's right text opens the application records. */
	private void setupHeaderRight() {
		setRightText(R.string.apply_record);
	}

	private void setupWebView() {
		configWebSettings();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// The page is hidden on a load error and shown again by onPageFinished.
				webView.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links without an http or https scheme are passed to the system as browsable VIEW
				// intents with component and selector cleared. Any exception, such as no app being
				// able to handle the link, is swallowed. Returning true keeps the WebView from
				// loading such a link itself.
				if(!url.startsWith("http:") && !url.startsWith("https:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {}
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				Uri uri = Uri.parse(defaultValue == null ? "" : defaultValue);
				if("js".equals(uri.getScheme())) {
					if(uri.getAuthority().equals("kdlq")) {
						new HashMap<String, String>();
						uri.getQueryParameterNames();
						// kdlq hides the whole header and stores "isApply". onBackPressed checks
						// that value to step back inside the page instead of closing.
						headerView.setVisibility(View.GONE);
						SharedPrefsUtil.putPrefString(OnlineCardActivity.this, "user_info", 0, "is_apply", "isApply");
						result.confirm("suc");
					} else if(uri.getAuthority().equals("kdlq2")) {
						headerLeft.setVisibility(View.GONE);
						SharedPrefsUtil.putPrefString(OnlineCardActivity.this, "user_info", 0, "is_apply", "");
						result.confirm("suc");
					} else if(uri.getAuthority().equals("kdlq3")) {
                         finish();
						result.confirm("suc");
					}
					// Every js: prompt is reported as handled. With an authority not listed above,
					// no confirm is sent.
					return true;
				}
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			// These overloads are not part of the public WebChromeClient API. Older WebView
			// versions look them up by name, so they must stay public with these signatures.
			public void openFileChooser(ValueCallback<Uri> callback) {
				openFileChooser2(callback);
			}

			public void openFileChooser( ValueCallback<Uri> callback, String acceptType ) {
				openFileChooser2(callback);
			}

			public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
				openFileChooser2(callback);
			}

			// For Android >= 5.0
			@TargetApi(21)
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
				openFileChooserArray(callback);
				// Returning true tells the WebView that fileCallbackArray will be answered later.
				return true;
			}
		});
		if(!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://"+url;
		}
		webView.loadUrl(url);
		headerLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back through page history and restores a header hidden by kdlq. With no
				// history left, the screen closes.
				if(webView.canGoBack()) {
					if(headerView.getVisibility() == View.GONE) {
						headerView.setVisibility(View.VISIBLE);
					}
					webView.goBack();
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Pending upload callbacks: the array form comes from onShowFileChooser and the single form
	 * from openFileChooser. Each is set to null once answered.
	 */
	private ValueCallback<Uri[]> fileCallbackArray;
	private ValueCallback<Uri> fileCallback;

	private void openFileChooserArray( ValueCallback<Uri[]> callback ) {
		fileCallbackArray = callback;
		openPicker();
	}

	private void openFileChooser2( ValueCallback<Uri> callback ) {
		fileCallback = callback;
		openPicker();
	}

	private void openPicker() {
		showPickerDialog();
	}

	/**
	 * The camera writes to EXTRA_OUTPUT and returns no data Uri, so the file path is kept here for
	 * onActivityResult.
	 */
	String photoPath = null;

	public void showPickerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onPickerChoice(which);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel answers the pending callback with null. The array form is checked first.
				if (fileCallbackArray != null) {
					fileCallbackArray.onReceiveValue(null);
					fileCallbackArray = null;
				} else if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				}
			}
		});
		AlertDialog dialog = builder.create();
		// Dismissing by back or by touching outside the dialog gives the same null answer.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (fileCallbackArray != null) {
					fileCallbackArray.onReceiveValue(null);
					fileCallbackArray = null;
				} else if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				}
			}
		});
		dialog.show();
	}

	private void onPickerChoice(int which) {
		// which follows the item order, so 0 is the camera and 1 is the gallery.
		switch (which) {
			case 0:
				takePhoto();
				break;
			case 1:
				pickFromGallery();
				break;
		}
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera starts only when some app resolves the capture intent.
		if (intent.resolveActivity(getPackageManager()) != null) {
			File photoFile = FileUtil.createFile("");
			if (photoFile == null) {
				showToast("创建文件失败，请重试");
				return;
			}
			photoPath = photoFile.getPath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
		}
	}

	private void pickFromGallery() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, null), REQUEST_GALLERY);
	}

	/**
	 * Request codes that tell camera results (5173) from gallery results (0) in onActivityResult.
	 */
	private static final int REQUEST_GALLERY = 0;
	private static final int FILE_CHOOSER_RESULT_CODE = 5173;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode != FILE_CHOOSER_RESULT_CODE && requestCode != REQUEST_GALLERY) {
			return;
		}
		if (fileCallback == null && fileCallbackArray == null) {
			return;
		}

		// Used only for the single-value callback. Example: the camera returning RESULT_OK with
		// photoPath set gives a file Uri, the gallery returning OK gives intent.getData(), and any
		// other result code gives null.
		Uri result = resultCode != RESULT_OK ? null
				: requestCode == FILE_CHOOSER_RESULT_CODE && photoPath != null ? Uri.fromFile(new File(photoPath))
				: intent == null ? null : intent.getData();

		// For the array form, a non-OK result answers null and an OK result is delegated to
		// handleChooserResult.
		if (fileCallbackArray != null) {
			if (resultCode != RESULT_OK) {
				fileCallbackArray.onReceiveValue(null);
				fileCallbackArray = null;
			} else {
				handleChooserResult(requestCode, intent);
			}
		} else if (fileCallback != null) {
			fileCallback.onReceiveValue(result);
			fileCallback = null;
		}
	}

	@TargetApi(21)
	private void handleChooserResult( int requestCode, Intent intent ) {
		if (fileCallbackArray == null) {
			return;
		}

		Uri result = null;
		if ( requestCode == FILE_CHOOSER_RESULT_CODE ) {
			File photoFile = new File(photoPath);

			Uri imageUri = Uri.fromFile(photoFile);

			Intent shotIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);

			sendBroadcast(shotIntent);

			result = Uri.fromFile(photoFile);
		} else if ( requestCode == REQUEST_GALLERY ) {
			result = intent.getData();
		}

		fileCallbackArray.onReceiveValue( new Uri[] { result } );
		fileCallbackArray = null;
	}

	@Override
	protected boolean isTitleVisible() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.online_card_activity;
	}

	@Override
	protected int getTitleResId() {
		return R.string.shop_online;
	}

	@Override
	protected int getRightIconResId() {
		return 0;
	}

	@Override
	public void onBackPressed() {
		// is_apply equal to "isApply" comes from the kdlq prompt. In that case back clears the
		// flag, steps the page back and restores the header; otherwise the default back closes the
		// screen.
		if(SharedPrefsUtil.getPrefString(OnlineCardActivity.this, "user_info", 0, "is_apply", "").equals("isApply")) {
			SharedPrefsUtil.putPrefString(OnlineCardActivity.this, "user_info", 0, "is_apply", "");
			webView.goBack();
			if(headerView.getVisibility() == View.GONE) {
				headerView.setVisibility(View.VISIBLE);
			}
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存:
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
	}
}
