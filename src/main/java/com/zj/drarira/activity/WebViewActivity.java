package com.zj.drarira.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.jsbridge.JsBridge;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.StringUtil;

import java.io.File;
import java.io.IOException;

/** Shows a web page under the app's header; the header follows the page title. */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    /**
     * @param showHeader whether the header stays visible
     * @param backToMain whether leaving the page goes back to the main screen
     */
    public static Intent createIntent(Context context, String url, boolean showHeader, boolean backToMain) {
        return new Intent(context, WebViewActivity.class)
                .putExtra("url", url)
                .putExtra("showHeader", showHeader)
                .putExtra("backToMain", backToMain);
    }

    /** As above, with the kind of page the caller opens as "type" (1: certification). */
    public static Intent createIntent(Context context, String url, boolean showHeader, boolean backToMain, int type) {
        return createIntent(context, url, showHeader, backToMain).putExtra("type", type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        backToMain = getIntent().getBooleanExtra("backToMain", false);
        if (!getIntent().getBooleanExtra("showHeader", true)) {
            hideHeader();
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setHeaderTitle(title);
            }
        });
        webView.addJavascriptInterface(new JsBridge(this), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** The scan the page asked for through the bridge (request 1) goes back to the page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null && !StringUtil.isEmpty(data.getStringExtra("data"))) {
            webView.evaluateJavascript("qrCodeOutput('" + AgentWebActivity.escapeJs(data.getStringExtra("data")) + "')", null);
        }
    }

    /**
     * Saves the picture at url to the gallery (JsBridge's saveImageToLocalAlbum); a toast tells
     * whether it was saved. Nothing is shown when the picture cannot be loaded.
     */
    public void saveImageToAlbum(String url) {
        ImageLoadUtil.loadBitmapImage(url, new ImageLoadUtil.BitmapLoadListeners.BitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                File file = FileUtil.createImageFile("");
                boolean saved = false;
                try {
                    if (file != null) {
                        FileUtil.saveBitmap(WebViewActivity.this, file.getPath(), bitmap);
                        FileUtil.scanFile(WebViewActivity.this, file.getPath());
                        saved = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String message = saved ? "保存成功" : "保存失败";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.showToastMessage(WebViewActivity.this, message);
                    }
                });
            }
        });
    }
}
