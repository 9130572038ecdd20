/*
 * Hosts a web page in an AgentWeb view and connects it to native features. The launching intent
 * supplies the URL, a header flag and a type, and a JsBridge is exposed to the page under the name
 * "android". File-chooser requests from the page are stored in filePathCallback or uriCallback, go
 * through a source dialog, a runtime-permission check and an activity result, and each stored
 * callback is answered with a Uri or null and then cleared. A broadcast receiver, registered in
 * initViews and unregistered in onDestroy, carries share, QR and close commands. The page's
 * lifecycle follows the activity's pause, resume and destroy.
 */
package com.zj.drarira.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.jsbridge.JsBridge;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.WxShareUtil;
import com.zj.drarira.view.ConfirmDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class AgentWebActivity extends BaseActivity {

    /**
     * Created in initViews; the lifecycle, key, click and receiver paths all dereference it, so
     * they rely on initViews having run first.
     */
    AgentWeb agentWeb;
    /**
     * Parent container for the web view, which the AgentWeb builder attaches with -1/-1
     * (MATCH_PARENT) layout params so it fills this layout.
     */
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;//网页加载
    private String url;//网页地址标识
    /**
     * Read from the "isHead" extra and defaults to true when the extra is absent, so the header
     * hides only when a caller passes false.
     */
    private boolean showHeader;
    ImageView headerLeftView;//返回键
    ImageView closeView;//取消键

    /**
     * Compared with "1" through type.equals in the back-button, key and finish paths, so callers
     * are expected to always supply the "type" extra.
     */
    private String type;

    /**
     * Used by the API 21+ chooser, which takes an array of Uris; uriCallback below serves the
     * older single-Uri openFileChooser overloads.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uriCallback;

    /**
     * The extra keys "strUrl", "isHead" and "type" must match the keys initViews reads back from
     * getIntent().
     */
    public static Intent newIntent(Context context, String url, boolean isHeader, String type) {
        LogUtil.log("url+" + url);
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("strUrl", url);
        intent.putExtra("isHead", isHeader);
        intent.putExtra("type", type);
        return intent;
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Any page title beginning with "sale" hides the header; any other title becomes the
            // header text, e.g. "sale_detail" hides it while "Orders" shows "Orders".
            if (title.startsWith("sale")) {
                hideHeader();
            } else {
                setHeaderTitle(title);
            }

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The parsed Uri is discarded. Cancelling the result and returning true suppresses the
            // prompt dialog, and the page's prompt() call receives null.
            Uri.parse(message);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Both legacy overloads ignore acceptType and capture and send the page through the
            // same photo/gallery dialog.
            pickFileForUriCallback(valueCallback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            pickFileForUriCallback(valueCallback);
        }

        @Override
        @TargetApi(21)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means the app owns filePathCallback and must answer it; that happens
            // in handleFileResult, onActivityResult or cancelPendingFileCallback.
            pickFileForCallback(filePathCallback);
            return true;
        }
    };

    @Override
    protected void initViews() {
        headerLeftView = (ImageView) findViewById(R.id.header_left);
        closeView = (ImageView) findViewById(R.id.close_img);
        closeView.setVisibility(View.VISIBLE);
        headerLeftView.setVisibility(View.VISIBLE);
        //注册接收广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("open_qrcode_h5");
        filter.addAction("finish_webview");
        filter.addAction("share_img");
        filter.addAction("share_shop_url");
        filter.addAction("share_card_mini");
        filter.addAction("share_shop_mini");
        // Only broadcasts from senders holding the named permission reach actionReceiver, and only
        // the six actions added above are delivered.
        registerReceiver(actionReceiver, filter, "com.android.permission.RECV_ZJKJ", null);

        url = getIntent().getStringExtra("strUrl");//网址
        type = getIntent().getStringExtra("type");
        LogUtil.log("agentwebview!!" + url);
        showHeader = getIntent().getBooleanExtra("isHead", true);
        if (!showHeader) {
            hideHeader();
        }
        // Runs before the AgentWeb builder creates the WebView, so any provider instance it
        // installs is already in place when the WebView is constructed.
        hookWebViewProvider();

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .createAgentWeb()
                .ready()
                .go(url);

        // Exposes JsBridge to page scripts as window.android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(this));
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        agentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);//扩大比例的缩放
        final WebView webView = agentWeb.getWebCreator().getWebView();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The hit test is taken when the long press fires. IMAGE_TYPE is a plain image and
                // SRC_IMAGE_ANCHOR_TYPE is an image inside a link; both carry the image source in
                // getExtra().
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AgentWebActivity.this);
                    builder.setItems(new String[] {"保存到相册"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectIndex) {

                            if (selectIndex == 0) {
                                // The save runs on a new thread because saveImageFromUrl does
                                // network I/O, which Android forbids on the main thread; both save
                                // methods post their toasts back with runOnUiThread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String imgUrl = hitTestResult.getExtra();
                                        LogUtil.log("pic!!" + imgUrl);
                                        // A source starting with "http" (https too) is downloaded.
                                        // Anything else is treated as a data URL, e.g.
                                        // "data:image/png;base64,QUJD".
                                        if (imgUrl.startsWith("http")) {
                                            saveImageFromUrl(imgUrl);
                                        } else {
                                            saveBase64Image(imgUrl);
                                        }
                                    }
                                }).start();

                            }
                        }
                    });
                    builder.show();

                }
                // Returning false does not consume the long press, so the WebView's default
                // long-press handling still runs.
                return false;
            }
        });

        headerLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() returns false only when the page has no history to go back to; only then
                // does the activity finish, sending "get_unshipped" first when type is "1".
                if (!agentWeb.back()) {
                    if (type.equals("1")) {
                        sendBroadcast(new Intent("get_unshipped"));
                    }
                    finish();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes regardless of page history and sends no broadcast, unlike the back
                // arrow.
                finish();
            }
        });
    }


    /**
     * Only the single-Uri callback is stored here, so filePathCallback keeps whatever value it
     * already had.
     */
    private void pickFileForUriCallback(ValueCallback<Uri> callback) {
        uriCallback = callback;
        showImageSourceDialog();
    }

    private void showImageSourceDialog() {
        showImageSourceChooser();
    }

    private void pickFileForCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        showImageSourceDialog();
    }

    /**
     * Item 0 opens the camera and item 1 the gallery. Both the Cancel button and dismissing the
     * dialog answer the pending callback with null, so the page always gets a reply.
     */
    public void showImageSourceChooser() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);

        dlg.setItems(new String[]{"拍照", "相册"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onImageSourceSelected(which);
                    }
                });
        dlg.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelPendingFileCallback();
                    }
                });
        AlertDialog dialog = dlg.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPendingFileCallback();
            }
        });
        dialog.show();
    }

    private void onImageSourceSelected(int which) {
        switch (which) {
            case 0:
                // Request codes 4 (camera) and 3 (gallery) match the cases in
                // onRequestPermissionsResult, which resumes the same action once the permission is
                // granted.
                if (CommonUtil.isCameraPermission(this, 4)) {
                    takePhoto();
                }
                break;
            case 1:
                if (CommonUtil.isCameraPermission(this, 3)) {
                    pickFromGallery();
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // Only the first grant result is checked. A denial answers the pending callback
                // with null, so the page's chooser is not left waiting.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    CommonUtil.showToastMessage(this, "访问相册权限被拒绝");
                    cancelPendingFileCallback();
                }
                break;
            }
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();

                } else {
                    CommonUtil.showToastMessage(this, "拍照权限被拒绝");
                    cancelPendingFileCallback();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * filePathCallback is answered first; if both callbacks are set, uriCallback stays pending
     * after this call.
     */
    private void cancelPendingFileCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        }
    }

    //拍照文件
    String photoPath = null;

    /**
     * photoPath records the file the camera is told to write; handleFileResult later reads it for
     * request code 5173 and hands it to the page.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT < 24) {
                File file = FileUtil.createImageFile("");
                if (file == null) {
                    showToast("创建文件失败，请重试");
                    return;
                }
                photoPath = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 5173);
            } else {
                File pFile = FileUtil.createImageFile("");
                if (pFile == null) {
                    showToast("创建文件失败，请重试");
                    return;
                }
                photoPath = pFile.getAbsolutePath();
                Uri pUri = FileProvider.getUriForFile(this, "com.zj.drarira.fileprovider",
                        pFile);
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, pUri);
                intent1.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent1, 5173);
            }

        }
    }

    /**
     * Opens GalleryActivity in single-pick mode under request code 0; handleFileResult reads the
     * chosen path from its "imgPath" extra.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result answers filePathCallback with null and returns early. A cancelled
        // single-Uri request falls through to the branch below, where result is null.
        if (resultCode == RESULT_CANCELED && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        } else if (requestCode == 5173
                || requestCode == 0) {
            if (uriCallback != null || filePathCallback != null) {
                // result is the returned data Uri only on RESULT_OK. The array callback ignores it
                // and builds its Uri from photoPath or imgPath in handleFileResult instead.
                Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
                if (filePathCallback != null) {
                    handleFileResult(requestCode, data);
                } else if (uriCallback != null) {
                    if (result != null) {
                        uriCallback.onReceiveValue(result);
                    } else {
                        uriCallback.onReceiveValue(null);
                    }
                    uriCallback = null;
                }
            }
        }
        // A request-code-1 result with a non-empty "data" string is passed to the page's
        // qrCodeOutput function.
        if (requestCode == 1 && data != null && data.hasExtra("data")) {
            if (!StringUtil.isEmpty(data.getStringExtra("data"))) {
                String str = data.getStringExtra("data");
                LogUtil.log("!!!!" + str);
                // escapeJs keeps the scanned text inside the quoted literal, e.g. it's becomes
                // qrCodeOutput('it\'s').
                agentWeb.getJsAccessEntrace().quickCallJs("qrCodeOutput('" + escapeJs(str) + "')");
            }

        }
    }

    @TargetApi(21)
    private void handleFileResult(int requestCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }
        Uri uri = null;
        // For the camera, the saved file is announced to the media scanner so it appears in the
        // gallery, and its file Uri is sent to the page.
        if (requestCode == 5173) {
            if (!StringUtil.isEmpty(photoPath)) {
                File photo = new File(photoPath);
                Uri photoUri = Uri.fromFile(photo);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                uri = Uri.fromFile(photo);
                LogUtil.error("url" + uri);
            }
        } else if (requestCode == 0) {
            if (data != null) {
                // For the gallery, the "imgPath" extra is turned into a file Uri.
                String path = data.getStringExtra("imgPath");
                uri = Uri.fromFile(new File(path));
                LogUtil.error("url" + uri);
            }
        }
        // The callback gets a one-element array or null and is then cleared, so it is answered
        // only once.
        if (uri != null) {
            filePathCallback.onReceiveValue(new Uri[] {uri});
        } else {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    /**
     * Keeps only the text after the first comma; with no comma, indexOf gives -1, +1 gives 0, and
     * the whole string is decoded. E.g. "data:image/png;base64,QUJD" decodes "QUJD" into 3 bytes.
     */
    private boolean saveBase64Image(String dataUrl) {
        String data = dataUrl.substring(dataUrl.indexOf(",") + 1);
        File imageFile = FileUtil.createImageFile("");
        if (imageFile == null) {
            return false;
        }
        String filePath = imageFile.toString();
        byte[] buffer = Base64.decode(data, Base64.DEFAULT);

        try {
            OutputStream out = new FileOutputStream(filePath);
            // The inner finally closes the stream even when the write fails; the outer catch then
            // returns false and shows no toast.
            try {
                out.write(buffer);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // The media-scanner broadcast makes the new file visible to gallery apps.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(imageFile));
        sendBroadcast(scan);

        // The toast is posted to the UI thread because this method runs on the worker thread
        // started from the long-press dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showToastMessage(AgentWebActivity.this, "保存成功");
            }
        });

        return true;
    }


    /**
     * Sets a 6-second connect timeout and no read timeout. Any exception, such as a bad URL, an
     * HTTP error or a failed read, is swallowed, and the method returns null; decodeStream also
     * returns null for data that is not an image.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存Bitmap
     */
    public void saveImageFromUrl(String url) {
        // Runs on the worker thread: download, create the file, write the bitmap, then scan it.
        // Any exception, including a NullPointerException when createImageFile returns null, shows
        // the failure toast instead.
        try {
            //连接网络获取bitmap
            Bitmap bitmap = downloadBitmap(url);
            LogUtil.log("biitmap~~" + bitmap);
            //使用file类型接收，根据根目录和文件名创建相应的文件
            File file = FileUtil.createImageFile("");
            String path = file.getPath();
            FileUtil.saveBitmap(AgentWebActivity.this, path, bitmap);
            FileUtil.scanFile(AgentWebActivity.this, path);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.showToastMessage(AgentWebActivity.this, "保存成功");
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.showToastMessage(AgentWebActivity.this, "保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    // Escapes a value so it can be embedded in a single-quoted JavaScript string literal.
    static String escapeJs(String value) {
        // Null comes back as null, and string concatenation then turns it into the text null, e.g.
        // qrCodeOutput('null').
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again:
        // a'b becomes a\'b, whereas the reverse order would give a\\'b and end the literal early.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Runs on the main thread, so it can show dialogs and call into the web view directly.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                //分享小图标图文
                case "share_img"://分享图片
                    String path = intent.getStringExtra("path");
                    // The image path from the broadcast is handed to ConfirmDialog2 to present
                    // sharing choices.
                    ConfirmDialog2.show(AgentWebActivity.this, path);
                    break;
                case "share_card_mini"://分享卡片
                    // Passes appId, originId, url and cardId from the extras straight through,
                    // with no null checks.
                    WxShareUtil.shareMiniProgramCard(context, intent.getStringExtra("appId"), intent.getStringExtra("originId"), intent.getStringExtra("url"), intent.getStringExtra("cardId"));
                    break;
                case "share_shop_mini"://分享店铺图片
                    WxShareUtil.shareShopCard(context, intent.getStringExtra("originId"), intent.getStringExtra("url"));
                    break;
                case "share_shop_url"://分享店铺链接
                    String title = intent.getStringExtra("title");
                    String content = intent.getStringExtra("content");
                    String imgUrl = intent.getStringExtra("imgUrl");
                    String shareUrl = intent.getStringExtra("url");
                    break;
                case "open_qrcode_h5":
                    String status = intent.getStringExtra("data");
                    LogUtil.log("!!!!");
                    // Sends the "data" extra to the same qrCodeOutput function used for
                    // request-code-1 results, escaped the same way.
                    agentWeb.getJsAccessEntrace().quickCallJs("qrCodeOutput('" + escapeJs(status) + "')");
                    break;
                case "finish_webview":
                    // When type is "1", a broadcast goes out before the activity closes, matching
                    // what the back key does.
                    if (type.equals("1")) {
                        sendBroadcast(new Intent("action.umeng.push.transcation"));
                    }
                    AgentWebActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Uses reflection on the hidden WebViewFactory class. It returns early if a provider is
     * already cached or the API level is below 22. Otherwise it gets the provider class through
     * getProviderClass (API 23+) or getFactoryClass (API 22) and builds an instance around a new
     * WebViewDelegate: by constructor below API 26, or by the static factory method from 26 on.
     * The result is stored in sProviderInstance, and any failure is caught and logged as a
     * warning.
     */
    public static void hookWebViewProvider() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass;

            Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
            Field sProviderInstanceField = webViewFactoryClass.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);
            // Passing null reads the static field; a non-null value means a provider already
            // exists and nothing is replaced.
            Object sProviderInstance = sProviderInstanceField.get(null);
            if (sProviderInstance != null) {
                Log.i("11", "sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod;
            if (sdkInt >= 23) {
                getProviderClassMethod = webViewFactoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = webViewFactoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                Log.i("", "Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            // The method is static, so the class passed as the receiver is ignored by invoke.
            factoryClass = (Class<?>) getProviderClassMethod.invoke(webViewFactoryClass);

            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            delegateConstructor.setAccessible(true);
            if (Build.VERSION.SDK_INT < 26) {//低于Android O版本
                Constructor<?> providerConstructor = factoryClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else {
                Field chromiumMethodName = webViewFactoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    // Falls back to "create" when the field holds null.
                    chromiumMethodNameStr = "create";//默认值是"create"
                }
                Method staticFactory = factoryClass.getMethod(chromiumMethodNameStr, delegateClass);
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance());
                }
            }
            if (sProviderInstance != null) {
                // For a static field, Field.set ignores its first argument, so the string passed
                // there has no effect and the static value is replaced.
                sProviderInstanceField.set("sProviderInstance", sProviderInstance);
                Log.i("11", "Hook success!");
            } else {
                Log.i("11", "Hook failed!");
            }
        } catch (Throwable e) {
            Log.w("11", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleKeyEvent consumes the key when AgentWeb handles it, e.g. stepping back in page
        // history. Any key it does not handle sends the type-"1" broadcast before default
        // handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        if (type.equals("1")) {
            sendBroadcast(new Intent("action.umeng.push.transcation"));
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The page is paused before the activity and resumed before super.onResume, so web timers
        // and media follow the activity state.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and the receiver unregistered after super.onDestroy; no
        // further share or close broadcasts reach this activity.
        agentWeb.getWebLifeCycle().onDestroy();
        unregisterReceiver(actionReceiver);
    }

    @Override
    protected boolean isTitleVisible() {
        // Turns off BaseActivity's title bar; this screen uses its own header views found in
        // initViews. The 0 returned below is not a valid resource id, so no title text or right
        // icon resource is supplied.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agent_webview_activity;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }
}
