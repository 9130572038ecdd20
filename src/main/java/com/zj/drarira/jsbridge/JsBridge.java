/*
 * Object exposed to a WebView page's JavaScript; each @JavascriptInterface method becomes callable
 * from the page. The calls either finish the host activity, delegate image saving or QR scanning
 * to the host activity, or send broadcasts whose action strings and extras carry share data to
 * receivers elsewhere. The context is treated as an Activity: WebViewActivity is checked first,
 * and any other context is cast to AgentWebActivity. Per WebView, these methods run on a
 * background thread rather than the UI thread.
 */
package com.zj.drarira.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zj.drarira.activity.AgentWebActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public class JsBridge {


    /**
     * Must be an Activity for the finish calls, and a WebViewActivity or AgentWebActivity for the
     * image and scan calls, or the casts fail.
     */
    Context context;
    /**
     * Path of the last share image written by shareShopCode; each new share overwrites it.
     */
    String imagePath;

    public JsBridge(Context context) {
        this.context = context;
    }

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    public void finishActivity() {
        Log.v("jdoe", "js里直接调用 finishActivity 方法～～～～～～～～");
        ((Activity) context).finish();
    }

    /**
     * 数字人民币，关闭当前界面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void ECNYgoBack() {
        Log.v("jdoe", "数字人民币h5调用原生 返回上个界面～～～～～～～～2222");
        ((Activity) context).finish();
    }

    /**
     * 保存图片到本地相册
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void saveImageToLocalAlbum(String imageURL) {
        LogUtil.log("//商户APP 商户微信实名H5 需求 保存图片到本地相册 saveImageToLocalAlbum imageURL:" + imageURL);
        if (context instanceof WebViewActivity)
            ((WebViewActivity) context).saveImageToAlbum(imageURL);
        else
            ((AgentWebActivity) context).saveImageFromUrl(imageURL);
    }


    /**
     * 关闭当前webview 界面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void finishWebViewActivity() {
        // Only broadcasts the "finish_webview" action; closing is left to whichever receiver
        // listens for it.
        context.sendBroadcast(new Intent("finish_webview"));
    }


    /**
     * 分享店铺链接
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareShop(String title, String content, String imgUrl, String url) {
        LogUtil.log("~~~~~~~~~title" + title + "content!" + content + "imgurl~~" + imgUrl + "url!" + url);
        // Receivers read the extras under the keys title, content, imgUrl and url.
        context.sendBroadcast(new Intent("share_shop_url").putExtra("title", title).putExtra("content", content)
                .putExtra("imgUrl", imgUrl).putExtra("url", url));
    }


    /***
     * 分享微信云卡小程序
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareWXMiNi(String cardId, String appId, String originId, String url) {
        LogUtil.log("appid:" + appId + "originId:" + originId + "url:" + url + "cardId:" + cardId);
        context.sendBroadcast(new Intent("share_card_mini").putExtra("appId", appId).putExtra("originId", originId)
                .putExtra("url", url).putExtra("cardId", cardId));
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void universalMerShare(String originId, String url, String couponId) {
        LogUtil.log("originId:" + originId + "url:" + url);
        // Sends the same "share_shop_mini" action and extras as the two-argument shareWXMiNi.
        context.sendBroadcast(new Intent("share_shop_mini").putExtra("originId", originId).putExtra("url", url));
    }

    /***
     * 分享微信商城小程序
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareWXMiNi(String originId, String url) {
        LogUtil.log("originId:" + originId + "url:" + url);
        context.sendBroadcast(new Intent("share_shop_mini").putExtra("originId", originId).putExtra("url", url));
    }

    /***
     * 分享二维码
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareShopCode(String imgUrl) {
        // The bitmap loads asynchronously; only the success callback saves and broadcasts, and the
        // listener defines nothing for a failed load.
        ImageLoadUtil.loadBitmapImage(imgUrl, new ImageLoadUtil.BitmapLoadListeners.BitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                try {
                    File file = FileUtil.createImageFile(context);
                    // A null file becomes an IOException that the catch prints, so no "share_img"
                    // broadcast is sent.
                    if (file == null) {
                        throw new IOException("no folder for the picture");
                    }
                    imagePath = file.getPath();
                    // Saves with quality 80, and only then broadcasts the file path under the
                    // "path" extra.
                    FileUtil.saveBitmap(context, imagePath, bitmap, 80);
                    context.sendBroadcast(new Intent("share_img").putExtra("path", imagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /***
     * 点击打开扫码界面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void openQrCode() {
        // Starts the scanner with request code 1 and a "type" extra of "2", so the result returns
        // to the host activity's onActivityResult.
        if (context instanceof WebViewActivity)
            ((WebViewActivity) context).startActivityForResult(new Intent(context, ScanCaptureActivity.class).putExtra("type", "2"), 1);
        else
            ((AgentWebActivity) context).startActivityForResult(new Intent(context, ScanCaptureActivity.class).putExtra("type", "2"), 1);
    }



}
