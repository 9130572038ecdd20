/*
 * Opens WeChat mini program pages and shares mini program cards through the WeChat Open SDK. Each
 * call reads the user's ids, role, merchant_id and payment values from the "user_info" preferences
 * through SharedPrefsUtil. It appends them as query parameters to a page path, builds an SDK
 * request and sends it with IWXAPI.sendReq. Card shares attach the mini_card image as a JPEG
 * thumbnail built by bitmapToJpegBytes.
 */
package com.zj.drarira.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drarira.R;
import com.zj.drarira.model.WxMiniProgramVo;

import java.io.ByteArrayOutputStream;

public class WxShareUtil {
    /**
     * vo supplies both the app id used to create the API and the original id of the target. A
     * missing ids or merchant_id makes getPrefString return null, which concatenation writes as
     * the text "null", and a missing role becomes 0.
     */
    public static void launchMiniProgram(Context context, WxMiniProgramVo vo, String url) {
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", Context.MODE_PRIVATE, "role", 0);
        LogUtil.log("getOriginId" + vo.getOriginId());
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        String payment1 = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");

        IWXAPI api = WXAPIFactory.createWXAPI(context, vo.getAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        LogUtil.log("url~~" + url + "?merchantId=" + merchantId + "&payment=" + payment1 + "&loginId=" + loginId + "&role=" + role);
        req.userName = vo.getOriginId(); // 填小程序原始id
        // Example: url "pages/home", merchant "m1", payment "", ids "u1", role 2 gives
        // "pages/home?merchant=m1&payment=&loginId=u1&role=2".
        req.path = url + "?merchant=" + merchantId + "&payment=" + payment1 + "&loginId=" + loginId + "&role=" + role;    // 拉起小程序页面的可带参路径,可为空
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版，0-正式版
        api.sendReq(req);
    }

    /**
     * Sends the card to a chat session. orgId names the mini program, and webPageUrl serves both
     * as the fallback page and as the base of the path. The path carries the user parameters plus
     * cardId and type=app.
     */
    public static void shareMiniProgramCard(Context mCtx, String cardTitle, String orgId, String webPageUrl, String cardId) {
        String loginId = SharedPrefsUtil.getPrefString(mCtx, "user_info", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getPrefInt(mCtx, "user_info", Context.MODE_PRIVATE, "role", 0);

        String merchantId = SharedPrefsUtil.getPrefString(mCtx, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        String payment1 = SharedPrefsUtil.getPrefString(mCtx, "user_info", Context.MODE_PRIVATE, "payment", "");
        LogUtil.log("url~~" + webPageUrl + "?merchantId=" + merchantId + "&payment=" + payment1 + "&loginId=" + loginId + "&role=" + role + "&cardId=" + cardId);
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(mCtx, appId);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = orgId; // 小程序原始id
        miniProgramObj.path = webPageUrl + "?merchantId=" + merchantId + "&payment=" + payment1 + "&loginId=" + loginId + "&role=" + role + "&cardId=" + cardId + "&type=app"; //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "送你卡券，快来领取吧"; // 小程序消息title
        msg.description = "送你卡券，快来领取吧"; // 小程序消息desc
        // The decoded thumbnail is recycled inside bitmapToJpegBytes because needRecycle is true,
        // so it must not be used after that call.
        Bitmap bmp = BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.mini_card, null);
        msg.thumbData = bitmapToJpegBytes(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 会话
        api.sendReq(req);
    }

    /**
     * Builds the same kind of card as shareMiniProgramCard but with a shop title and without
     * cardId or type in the path.
     */
    public static void shareShopCard(Context mCtx, String orgId, String webPageUrl) {
        String loginId = SharedPrefsUtil.getPrefString(mCtx, "user_info", Context.MODE_PRIVATE, "ids", null);
        int role = SharedPrefsUtil.getPrefInt(mCtx, "user_info", Context.MODE_PRIVATE, "role", 0);

        String merchantId = SharedPrefsUtil.getPrefString(mCtx, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        String payment1 = SharedPrefsUtil.getPrefString(mCtx, "user_info", Context.MODE_PRIVATE, "payment", "");
        LogUtil.log("url~~" + webPageUrl + "?merchantId=" + merchantId + "&payment=" + payment1 + "&loginId=" + loginId + "&role=" + role);
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(mCtx, appId);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = orgId; // 小程序原始id
        miniProgramObj.path = webPageUrl + "?merchantId=" + merchantId + "&payment=" + payment1 + "&loginId=" + loginId + "&role=" + role; //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "送你店铺，快来领取吧"; // 小程序消息title
        msg.description = "送你店铺，快来领取吧"; // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.mini_card, null);

        msg.thumbData = bitmapToJpegBytes(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 会话
        api.sendReq(req);
    }

    /**
     * Compresses the image to JPEG at quality 50 in memory. With needRecycle true the bitmap is
     * recycled right after compression, so the caller must not draw it again. The bytes are taken
     * before the stream is closed, and closing a ByteArrayOutputStream does not affect them.
     */
    public static byte[] bitmapToJpegBytes(Bitmap image, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, output);
        if (needRecycle) {
            image.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void shareWebPage(Context context, String url, boolean isTimeline, String title) {}

    public static void shareImage(Context context, String url, boolean isTimeline, String title) {}
}
