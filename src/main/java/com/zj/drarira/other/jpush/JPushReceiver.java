/*
 * Handles JPush broadcasts for a merchant payment app and acts only on custom messages; every
 * other action is just logged. onReceive parses the message's extras JSON into instance fields,
 * then dispatches on msg_type. Most types re-broadcast an app-internal action and post a
 * notification. Type 1 builds an ordered list of MP3 asset names (a bank prompt, then the amount's
 * digits and units) and plays them one after another on a worker thread. Only after the last clip
 * does it send the transaction broadcast and the notification. Type 12 speaks a cancel message,
 * and type 20 shows a dialog that wipes stored login data. The payload fields, context,
 * sumMp3Names and currentPlayIndex are shared state, so the fields must be filled before any
 * notification or broadcast is built from them.
 */
package com.zj.drarira.other.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.drarira.AmountUtil;
import com.drarira.AppConfig;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.activity.LoginActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.branch.BranchBindDetailActivity;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.activity.suggestion.SuggestionDetailActivity;
import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.other.voice.VoiceBroadcaster;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.MessageDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One receiver instance carries a whole message: onReceive stores the payload in fields, and the
 * later playback chain and notification code read those same fields after onReceive has returned.
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Payload fields filled from the extras JSON. Each starts empty (orderDate starts null) and
     * keeps that value when its key is absent or when parsing stops at a JSON error.
     */
    String urlJumpType = "";
    String jumpUrl = "";
    String msgPushRecordId = "";
    String appMsgType = "";
    String orderPoint = "";
    String alertString = "";
    String keyValue = "";
    String payWayCode = "";
    String orderDate;
    String paySuccessTime = "";
    String message = "";
    String payTemplate = "";
    /**
     * -1 matches no case in the dispatch switch, so a message without msg_type does nothing beyond
     * logging.
     */
    int msgType = -1;
    String title = "";
    String url = "";

    /**
     * Counts playBankVoice calls on this instance; it is only written to the log.
     */
    int notiCount = 0;

    /**
     * Parsed with fastjson from the nested wxMiniProgramVo string when that key is present.
     */
    WxMiniProgramVo wxMiniProgramVo;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception here, for example from a missing extras bundle, ends onReceive silently,
        // and every step after the failing one is skipped.
        try {
        // Kept in a field because playNextSound and sendPushAndNavigate run after onReceive
        // returns and read the context from here, not from a parameter.
        this.context = context;
        Bundle bundle = intent.getExtras();
        // bundleToString expands the extras JSON key by key, so the log shows every payload field.
        LogUtil.log("JIGUANG-koudai", "[MyReceiver] onReceive - " + intent.getAction() +
                ", extras: " + bundleToString(bundle));

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        //取出标题
        title = bundle.getString(JPushInterface.EXTRA_TITLE);
        //取出内容
        message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        LogUtil.log("收到推送信息 text:" + message);
        //取出提示信息
        alertString = bundle.getString(JPushInterface.EXTRA_ALERT);

        LogUtil.log("收到推送信息 alertString:" + alertString);

        LogUtil.log("收到推送信息 extras:" + extras);

        // Extras are parsed only when non-empty, and each key is read only if present. This way a
        // missing key leaves its field's default rather than throwing.
        if (!StringUtil.isEmpty(extras)){
            JSONObject extraJson;
            // A malformed key type stops parsing at that key: fields read before it keep their new
            // values, later ones keep their defaults.
            try {
                extraJson = new JSONObject(extras);
                if (extraJson.has("msg_type")) {
                    msgType = extraJson.getInt("msg_type");
                }
                if (extraJson.has("key_value")) {
                    keyValue = extraJson.getString("key_value");
                }

                if (extraJson.has("urlJumpType")) {
                    urlJumpType = extraJson.getString("urlJumpType");
                }
                if (extraJson.has("wxMiniProgramVo")) {
                    wxMiniProgramVo = JSON.parseObject(extraJson.getString("wxMiniProgramVo"), WxMiniProgramVo.class);
                }
                if (extraJson.has("url")) {
                    url = extraJson.getString("url");
                    // jumpUrl always mirrors url whenever url is present.
                    jumpUrl = url;
                }
                if (extraJson.has("order_date")) {
                    orderDate = extraJson.getString("order_date");
                }
                if (extraJson.has("pay_success_time")) {
                    paySuccessTime = extraJson.getString("pay_success_time");
                }
                if (extraJson.has("pay_way_code")) {
                    payWayCode = extraJson.getString("pay_way_code");
                }
                if (extraJson.has("msg_push_record_id")) {
                    msgPushRecordId = extraJson.getString("msg_push_record_id");
                }
                if (extraJson.has("app_msg_type")) {
                    appMsgType = extraJson.getString("app_msg_type");
                }
                if (extraJson.has("orderPoint")) {
                    orderPoint = extraJson.getString("orderPoint");
                }
                if (extraJson.has("pay_template")) {
                    payTemplate = extraJson.getString("pay_template");
                    LogUtil.log("收款播报增加pay_template字段 extraJson pay_template:" + payTemplate);
                }
                if (extraJson.has("pay_success_time")) {
                    paySuccessTime = extraJson.getString("pay_success_time");
                    LogUtil.log("收款播报增加pay_success_time字段 extraJson pay_success_time:" + paySuccessTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtil.log("收到推送信息 intent.getAction():" + intent.getAction());

        // Only ACTION_MESSAGE_RECEIVED (custom messages) leads to any work. Registration,
        // notification, open, rich-push and connection actions only write to the log.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtil.log("收到推送信息 JPushInterface.ACTION_REGISTRATION_ID");
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.log("收到推送信息 JPushInterface.ACTION_MESSAGE_RECEIVED");
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收到推送下来的自定义消息: "
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            Log.v("Lumi", "收款播报增加pay_template字段 msg_type:");
            String.format("%s", msgType);
            // Dispatch on msg_type. Types 2, 3, 4, 5, 6, 7, 9 and 11 broadcast an internal action
            // and then post a notification. Type 1 starts voice playback, 12 speaks a cancel
            // message and 20 forces re-login. Any other value, including the default -1, does
            // nothing.
            switch (msgType) {

                // The notification is posted before the dialog, so the user is told even if no
                // activity is on screen to host the dialog.
                case 20:
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    showReloginDialog(context);
                    break;

                case 2:
                    context.sendBroadcast(new Intent("action.umeng.push.load"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;
                // For a payment, the transaction broadcast and the notification are sent only at
                // the end of playback. When voice or notifications are off, or the user is logged
                // out, neither is sent.
                case 1:

                    LogUtil.log("lumi ACTION_MESSAGE_RECEIVED 里的 NOTIFICATION_TYPE_TRANSACTION 时的 免费语音播报");
                    // Both preferences default to true when never set, so a fresh install plays
                    // the announcement once the user is logged in.
                    boolean isTts = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "is_tts", true);
                    boolean isNotification = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "is_notification", true);

                    if (isTts && isNotification && CommonUtil.isLogin(context)) {

                        LogUtil.log("打开 语音播报 了 需要播报");
                        //播放银行卡信息
                        String msgContent = message;
                        // The message text and template are copied into locals so the worker
                        // thread works with the values from this message.
                        String msgPlayContent = payTemplate;
                        // Playback runs on a new thread so that opening assets and the blocking
                        // MediaPlayer.prepare happen off the thread that delivered the broadcast.
                        new Thread(){
                            @Override
                            public void run() {
                                playBankVoice(context, msgContent, msgPlayContent);
                            }
                        }.start();
                    } else {
                        LogUtil.log("没打开 语音播报 不用播报");
                    }

                    break;

                case 3:
                    context.sendBroadcast(new Intent("action.umeng.push.branch"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;

                case 4:

                    context.sendBroadcast(new Intent("action.umeng.push.rong"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);

                    break;

                case 5:
                    context.sendBroadcast(new Intent("action.umeng.push.app"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;

                case 11:
                    context.sendBroadcast(new Intent("action.umeng.suggestion"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;
                case 7:
                    context.sendBroadcast(new Intent("action.umeng.cal.result"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;
                case 9:
                    context.sendBroadcast(new Intent("action.umeng.push.app"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;
                case 6:
                    context.sendBroadcast(new Intent("action.umeng.push.change"));
                    showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
                    break;

                case 12:
                    // Cancellation only speaks a phrase; it posts no notification and sends no
                    // broadcast.
                    speakCancelPayment(context);
                    break;
                default:
                    break;
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.log("收到推送信息 JPushInterface.ACTION_NOTIFICATION_RECEIVED");
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收到推送下来的通知");
            // The notification ID is read only for the log line that follows.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            LogUtil.log("lumi ACTION_NOTIFICATION_RECEIVED 里的 免费语音播报");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.log("收到推送信息 JPushInterface.ACTION_NOTIFICATION_OPENED");
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] 用户点击打开了通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.log("收到推送信息 JPushInterface.ACTION_RICHPUSH_CALLBACK");
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            LogUtil.log("收到推送信息 JPushInterface.ACTION_CONNECTION_CHANGE");
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.log("JIGUANG-koudai", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.log("收到推送信息 else");
            LogUtil.log("JIGUANG-koudai", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is attached to whatever activity getTopActivity finds. Pressing its button runs
     * logout3, which wipes the session.
     */
    public void showReloginDialog(Context context) {

        LogUtil.log("lumi 显示 重新登录 弹窗");
        MessageDialog.create(getTopActivity(), "提示", "您的账号修改了登录密码，请用新密码重新登录哦",
                "好的，我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout3();
                    }
                }).show();
    }

    /**
     * The top activity is looked up again at click time, so the one cleared and finished is
     * whichever is unpaused then.
     */
    public void logout3() {
        LogUtil.log("lumi 退出登录");
        clearUserInfo(getTopActivity());
    }
    /**
     * Wipes the user_info preferences while carrying selected keys across the wipe, then sends the
     * user to the login screen. The reads must come before clearPrefs or the preserved values
     * would be lost.
     */
    public void clearUserInfo(Activity activity){
        LogUtil.log("lumi 清除用户信息");
        //退出登录 删头像
        UserAvatarStore mAvatarStore = new UserAvatarStore(PocketApplication.getContext());
        mAvatarStore.clearAvatar();

        //退出登录 登出会话
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // Snapshot of every value that must survive the wipe: the saved account list, privacy
        // consent, account name, password and its flag, QR code address and login-service consent.
        LinkedHashMap<String, String> map = SharedPrefsUtil.loadMap(PocketApplication.getContext(), "account_list");
        Boolean privateAgree = SharedPrefsUtil.getPrefBoolean(PocketApplication.getContext(), "user_info", Context.MODE_PRIVATE, "private_agree", false);
        String str_account = SharedPrefsUtil.getPrefString(activity, "user_info", Context.MODE_PRIVATE, "merchant_account", null);
        Boolean save_pass = SharedPrefsUtil.getPrefBoolean(activity, "user_info", Context.MODE_PRIVATE, "save_password", false);
        String mer_Pass = SharedPrefsUtil.getPrefString(activity, "user_info", Context.MODE_PRIVATE, "merchant_pwd", null);
        SharedPrefsUtil.getPrefString(activity, "user_info", Context.MODE_PRIVATE, "ids", null);
        String qrCode = SharedPrefsUtil.getPrefString(activity, "user_info", Context.MODE_PRIVATE, "qr_code_address", null);
        boolean aggressLoginService = SharedPrefsUtil.getPrefBoolean(activity, "user_info", Context.MODE_PRIVATE, "aggress_login_service", false);
        // Removes this device's push alias so pushes for the old account stop arriving here; 0 is
        // the sequence number passed to JPush.
        JPushInterface.deleteAlias(activity,0);

        LogUtil.log("极光推送 删除别名 444");
        // Everything in user_info is erased here; the lines below write back only the snapshotted
        // keys.
        SharedPrefsUtil.clearPrefs(activity, "user_info", Context.MODE_PRIVATE);
        SharedPrefsUtil.saveMap(PocketApplication.getContext(), "account_list", map);
        SharedPrefsUtil.putPrefBoolean(PocketApplication.getContext(), "user_info", Context.MODE_PRIVATE, "private_agree", privateAgree);
        SharedPrefsUtil.putPrefString(activity, "user_info", Context.MODE_PRIVATE, "merchant_account", str_account);
        SharedPrefsUtil.putPrefString(activity, "user_info", Context.MODE_PRIVATE, "qr_code_address", qrCode);
        // The password and its flag are restored only when saving was enabled; otherwise both stay
        // erased.
        if (save_pass) {
            SharedPrefsUtil.putPrefBoolean(activity, "user_info", Context.MODE_PRIVATE, "save_password", save_pass);
            SharedPrefsUtil.putPrefString(activity, "user_info", Context.MODE_PRIVATE, "merchant_pwd", mer_Pass);
        }
        // Restoring the consent flag also writes login_service as "isNewapp", whether or not that
        // key existed before the wipe.
        if (aggressLoginService) {
            SharedPrefsUtil.putPrefBoolean(activity, "user_info", Context.MODE_PRIVATE, "aggress_login_service", aggressLoginService);
            SharedPrefsUtil.putPrefString(activity, "user_info", Context.MODE_PRIVATE, "login_service", "isNewapp");
        }
        // The main screen is started first and the login screen second, so login sits on top and
        // Back leads to the main screen.
        activity.startActivity(new Intent(activity, MerchantManageActivity.class));
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // The logout broadcast is sent with a permission, so only receivers holding it get the
        // notice.
        activity.sendBroadcast(new Intent("action.login.out"), "com.android.permission.RECV_ZJKJ");
        activity.finish();
    }

    //通过反射 ActivityThread 找到未暂停的 Activity
    public static Activity getTopActivity()
    {
        // Reads the process's activity records from ActivityThread by reflection and returns the
        // activity of the first record whose paused flag is false.
        try
        {
            final Class activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method getActivityThread = activityThreadClass.getMethod("currentActivityThread");
            final Object activityThread = getActivityThread.invoke(null);
            final Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            final Map activities = (Map) activitiesField.get(activityThread);
            // Records come in the map's own iteration order, so when several activities are
            // unpaused, whichever the map yields first is returned.
            for (final Object activityRecord : activities.values())
            {
                final Class activityRecordClass = activityRecord.getClass();
                final Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord))
                {
                    final Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    final Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        }
        catch (final ClassNotFoundException e){ e.printStackTrace(); }
        catch (final NoSuchMethodException e){ e.printStackTrace(); }
        catch (final IllegalAccessException e){ e.printStackTrace(); }
        catch (final InvocationTargetException e){ e.printStackTrace(); }
        catch (final NoSuchFieldException e){ e.printStackTrace(); }
        // Reached when every record is paused or when any reflection step failed.
        return null;
    }

    /**
     * Shared by onReceive, playBankVoice, playNextSound and sendPushAndNavigate; the latest
     * assignment wins.
     */
    Context context;

    /** 免费语音播报 处理推送语音播报 的逻辑*/
    private void playBankVoice(Context context, String msgContent, String msgPlayContent) {

        notiCount++;
        LogUtil.log( "lumi 免费语音播报 换播放本地音频 lumiCheckPlayContent");

        // A fresh list per payment. The order of the two calls below fixes the spoken order: bank
        // prompt, then amount.
        sumMp3Names = new ArrayList<>();

        addBankMp3Name(msgPlayContent);
        collectSumMp3Names(msgContent);

        this.context = context;
        // Resetting to 0 makes the chain begin with the bank prompt.
        currentPlayIndex = 0;

        LogUtil.log( "lumi 免费语音播报  最终处理好的 金额数组 contentList..size()："
                + sumMp3Names.size());
        LogUtil.log( "lumi 免费语音播报 最终处理好的 金额数组 contentList："
                + sumMp3Names);


        // addBankMp3Name always appends one entry, so the list holds at least the bank prompt when
        // this test runs.
        if (sumMp3Names.size() > 0) {
            LogUtil.log( "======================第七步===========================");
            LogUtil.log( "第七步 开始播放");
            playNextSound();

        } else {
            LogUtil.log( "第七步 contentList没值 无法播放");
        }
    }

    /**
     * 根据银行名称 生成 播报时所需要的银行mp3 名字
     * @param pay_template 银行名称 模板
     */
    private void addBankMp3Name(String pay_template) {
        LogUtil.log( "======================第零步===========================");
        LogUtil.log( "第零步 getBankMp3Name pay_template:" + pay_template);

        LogUtil.log( "lumi 免费语音播报 换播放本地音频 getBankMp3Name");

        // Default prompt, used when the template is null or empty or when none of the prefixes
        // below match.
        String bankMp3Name = "kdlqGathering";

        // The prefix tests are independent ifs rather than else-ifs, so if a template matched two
        // prefixes the later one would win.
        if (!(null == pay_template || pay_template.length() <= 0)) {

            if (pay_template.startsWith("工商银行收款")) {
                bankMp3Name = "gsGathering";
            }
            if (pay_template.startsWith("广东银行收款")) {
                bankMp3Name = "gdGathering";
            }
            if (pay_template.startsWith("四川银行收款")) {
                bankMp3Name = "scGathering";
            }
            if (pay_template.startsWith("广东南粤")) {
                bankMp3Name = "gdnyGathering";
            }
            if (pay_template.startsWith("浏阳农商")) {
                bankMp3Name = "lyGathering";
            }
            if (pay_template.startsWith("道县农商")) {
                bankMp3Name = "dxGathering";
            }
            if (pay_template.startsWith("张家界农商")) {
                bankMp3Name = "zjjGathering";
            }
            if (pay_template.startsWith("凉山州商业")) {
                bankMp3Name = "lszGathering";
            }
            if (pay_template.startsWith("厦门农商")) {
                bankMp3Name = "xmnsGathering";
            }
            if (pay_template.startsWith("宜宾商业")) {
                bankMp3Name = "ybGathering";
            }
            if (pay_template.startsWith("铁岭银行收款")) {
                bankMp3Name = "tlGathering";
            }
            if (pay_template.startsWith("宁乡农商")) {
                bankMp3Name = "nxnsGathering";
            }
            if (pay_template.startsWith("攀枝花市商业")) {
                bankMp3Name = "pzhGathering";
            }
            if (pay_template.startsWith("清远农商")) {
                bankMp3Name = "qynsGathering";
            }
            if (pay_template.startsWith("惠东农商")) {
                bankMp3Name = "hdnsGathering";
            }
            if (pay_template.startsWith("祁东农商")) {
                bankMp3Name = "qdnsGathering";
            }
            if (pay_template.startsWith("五华农商")) {
                bankMp3Name = "whnsGathering";
            }
            if (pay_template.startsWith("宜宾兴宜村镇")) {
                bankMp3Name = "ybxyGathering";
            }
            if (pay_template.startsWith("安化湘淮村镇")) {
                bankMp3Name = "ahGathering";
            }
            if (pay_template.startsWith("湘潭湘淮村镇")) {
                bankMp3Name = "xtxhGathering";
            }
            if (pay_template.startsWith("新余渝水湘淮村镇")) {
                bankMp3Name = "xyys";
            }
            if (pay_template.startsWith("冷水江湘淮村镇")) {
                bankMp3Name = "lsjxhGathering";
            }
            if (pay_template.startsWith("桃源湘淮村镇")) {
                bankMp3Name = "tyxhGathering";
            }
            if (pay_template.startsWith("津市湘淮村镇")) {
                bankMp3Name = "zjjGathering";
            }
            if (pay_template.startsWith("新邵湘淮村镇")) {
                bankMp3Name = "xsxh";
            }
            if (pay_template.startsWith("邵东湘淮村镇")) {
                bankMp3Name = "sdxhGathering";
            }
            if (pay_template.startsWith("龙门农商")) {
                bankMp3Name = "lmnsGathering";
            }
            if (pay_template.startsWith("阳江农商")) {
                bankMp3Name = "yjGathering";
            }
            if (pay_template.startsWith("龙川农商")) {
                bankMp3Name = "lcnsGathering";
            }
            if (pay_template.startsWith("博罗农商")) {
                bankMp3Name = "blnsGathering";
            }
            if (pay_template.startsWith("江门农商")) {
                bankMp3Name = "jmnsGathering";
            }
            if (pay_template.startsWith("吴川农商")) {
                bankMp3Name = "wcnsGathering";
            }
            if (pay_template.startsWith("衡南农商")) {
                bankMp3Name = "hnGathering";
            }
            if (pay_template.startsWith("怀集农商")) {
                bankMp3Name = "hjnsGathering";
            }
            if (pay_template.startsWith("汕头市潮阳")) {
                bankMp3Name = "stncGathering";
            }
            if (pay_template.startsWith("汕头经济特区")) {
                bankMp3Name = "stjjtqGathering";
            }
            if (pay_template.startsWith("洞口农商")) {
                bankMp3Name = "dkGathering";
            }
        }

        // The resulting name must equal an asset file name, because playNextSound opens it through
        // AssetManager.openFd.
        String bankMp3Name_mp3 = bankMp3Name + ".mp3";
        LogUtil.log("lumi 免费语音播报 换播放本地音频 最终匹配到的银行名称 bankMp3Name："
                + bankMp3Name_mp3);
        //第一个mp3 名字添加成功
        sumMp3Names.add(bankMp3Name_mp3);

        LogUtil.log(
                "lumi 免费语音播报 换播放本地音频 最终匹配到的银行名称 contentList："
                        + sumMp3Names);
    }

    /**
     * Ordered asset file names for the current announcement. The build methods append to it,
     * playNextSound reads it by currentPlayIndex, and it is cleared once the last clip has played.
     */
    List<String> sumMp3Names;

    /***
     * 把数字金额分别替换为对应的音频文件名称
     * @param amountString 要收款金额
     */
    private void collectSumMp3Names(String amountString) {
        LogUtil.log( "lumi" +
                " 免费语音播报 换播放本地音频 getSumMp3Names");
        // All amount work happens in extractAmount and the methods it calls, which append directly
        // to sumMp3Names.
        extractAmount(amountString);
    }


    private void extractAmount(String notificationContent) {

        LogUtil.log( "======================第一步===========================");
        LogUtil.log( "第一步 截取推送内容里的 金额部分 notificationContent:"+notificationContent);
        if (!StringUtil.isEmpty(notificationContent)) {
            LogUtil.log( "lumi 免费语音播报  notificationContent 有值");
            // Example: for "收款￥12.50元", start is 2 and end is 8.
            int start = notificationContent.indexOf("￥") ;
            int end = notificationContent.indexOf("元") ;
            // Needs both marks with ￥ before 元, and ￥ must not be the first character. If any test
            // fails, only the bank prompt is played.
            if (start > 0 && end > 0 && start < end) {
                // Continuing the example, substring(3, 9) is "12.50元" and removing 元 leaves
                // "12.50" for conversion.
                String content = notificationContent.substring(start + 1, end + 1).replaceAll("元", "");
                // The methods below parse this capital-numeral text. They expect 元 to separate the
                // integer part from a tail of either 整 or digits with 角/分, or no 元 at all for
                // amounts under one yuan.
                content = AmountUtil.toChineseCapital(content);
                LogUtil.log( "lumi" +
                        " 免费语音播报 getSumMp3Names content："+content);

                splitIntegerAndDecimal(content);
            }  else {
                LogUtil.log( "lumi 免费语音播报  notificationContent 有值 但是 走了 else" );
            }
        }else {
            LogUtil.log( "推送内容为空 截取推送内容里的 金额部分 失败");
        }

    }

    private void splitIntegerAndDecimal(String totalSumString) {

        LogUtil.log( "======================第二步===========================");
        LogUtil.log( "第二步 将总金额 分为 整数部分 和 小数部分 2个部分 totalSumString:"+totalSumString);

        String intSum;
        String floatSum;
        //两种情况 包含元 和 不包含元
        if (totalSumString.contains("元")) {
            LogUtil.log( "第二步 将总金额 分为 整数部分 和 小数部分 2个部分 包含 元");
            // This branch needs text after 元. split drops trailing empty strings, so a text ending
            // in 元 gives only one element.
            String[] splitString = totalSumString.split("元");
            intSum = splitString[0];
            floatSum = splitString[1];
        } else {
            // Amounts under one yuan. Example: "伍分" becomes intSum "零" and floatSum "零角伍分", which
            // is spoken as 0, dian, 0, 5, yuan.
            LogUtil.log( "第二步 将总金额 分为 整数部分 和 小数部分 2个部分 不包含 元");
            intSum = "零";
            floatSum = totalSumString;
            if (!floatSum.contains("角")) {
                floatSum = "零角" + floatSum;
            }
        }
        LogUtil.log( "第二步 将总金额 分为 整数部分 和 小数部分 2个部分 intSum:"+intSum);
        LogUtil.log( "第二步 将总金额 分为 整数部分 和 小数部分 2个部分 floatSum:"+floatSum);

        // Integer clips are added before the yuan/dian choice, so the list follows spoken order.
        addIntegerSounds(intSum);
        addYuanOrDianSound(floatSum);
    }

    private void addIntegerSounds(String intSum) {

        LogUtil.log( "======================第三步===========================");
        LogUtil.log( "第二步 将总金额 分为 整数部分 和 小数部分 2个部分 intSum:"+intSum);
        // Splits into single characters. Any empty element the split yields maps to no file in
        // addDigitSounds and is skipped.
        String[] ll = intSum.split("");
        addDigitSounds(ll);
    }

    private void addYuanOrDianSound(String floatSum) {

        LogUtil.log( "======================第四步===========================");
        LogUtil.log( "第四步 通过判断 是否 有 整 来 选择 添加 元.mp3 或 点.mp3 floatSum:"+floatSum);
        // Only a tail that is exactly "整" gives a plain yuan ending. Any other tail adds dian, its
        // digits and then yuan: "伍角" adds dian.mp3, 5.mp3, yuan.mp3.
        if ("整".equals(floatSum)) {
            LogUtil.log( "第四步 添加 元.mp3");
            sumMp3Names.add("yuan.mp3");
        } else {
            LogUtil.log( "第四步 添加 点.mp3");
            sumMp3Names.add("dian.mp3");

            addDecimalSounds(floatSum);
        }
    }

    private void addDecimalSounds(String floatSum) {

        LogUtil.log( "======================第五步===========================");
        LogUtil.log( "第五步 转化 小数部分 的mp3名字 floatSum:"+floatSum);
        // 角 and 分 are removed so only numerals are spoken. In "零角伍分" the 零 still yields 0.mp3,
        // which holds the tenths place.
        String[] chars = floatSum.replaceAll("角", "").replaceAll("分", "").split("");
        addDigitSounds(chars);

        addYuanSound();
    }

    private void addYuanSound() {

        LogUtil.log( "======================第六步===========================");
        LogUtil.log( "第六步 添加 元.mp3");
        sumMp3Names.add("yuan.mp3");
    }

    /**
     * Maps each capital numeral or unit character to its clip; characters outside the table add
     * nothing. Full trace for "壹拾贰元伍角": bank prompt, 1, shi, 2, dian, 5, yuan.
     */
    private void addDigitSounds(String[] chars) {
        for (int i = 0; i < chars.length; i++) {
            String item = chars[i];
            LogUtil.log( "lumi 免费语音播报 getSumMp3Names item："
                    + item);
            String bankMp3Name = "";

            if ("零".equals(item)) {
                bankMp3Name = "0.mp3";
            }
            if ("壹".equals(item)) {
                bankMp3Name = "1.mp3";
            }
            if ("贰".equals(item)) {
                bankMp3Name = "2.mp3";
            }
            if ("叁".equals(item)) {
                bankMp3Name = "3.mp3";
            }
            if ("肆".equals(item)) {
                bankMp3Name = "4.mp3";
            }
            if ("伍".equals(item)) {
                bankMp3Name = "5.mp3";
            }
            if ("陆".equals(item)) {
                bankMp3Name = "6.mp3";
            }
            if ("柒".equals(item)) {
                bankMp3Name = "7.mp3";
            }
            if ("捌".equals(item)) {
                bankMp3Name = "8.mp3";
            }
            if ("玖".equals(item)) {
                bankMp3Name = "9.mp3";
            }

            if ("元".equals(item)) {
                bankMp3Name = "yuan.mp3";
            }
            if ("角".equals(item)) {
                bankMp3Name = "jiao.mp3";
            }
            if ("分".equals(item)) {
                bankMp3Name = "fen.mp3";
            }
            if ("整".equals(item)) {
                bankMp3Name = "zheng.mp3";
            }

            if ("拾".equals(item)) {
                bankMp3Name = "shi.mp3";
            }
            if ("佰".equals(item)) {
                bankMp3Name = "bai.mp3";
            }
            if ("仟".equals(item)) {
                bankMp3Name = "qian.mp3";
            }
            if ("万".equals(item)) {
                bankMp3Name = "wan.mp3";
            }
            if ("亿".equals(item)) {
                bankMp3Name = "yi.mp3";
            }
            // Only mapped characters leave a name containing ".mp3", so the empty default filters
            // out unknown characters.
            if (bankMp3Name.contains(".mp3")) {
                sumMp3Names.add(bankMp3Name);
            }
        }

    }

    /**
     * Position in sumMp3Names of the clip to play next. It is advanced only by the completion
     * listener and reset to 0 when the list is exhausted.
     */
    int currentPlayIndex = 0;
    /**
     * Source of notification IDs in showNotification.
     */
    Random random = new Random();

    /**
     * Plays the clip at currentPlayIndex. Its completion listener releases the player, advances
     * the index and calls this method again, so the clips play strictly in sequence. Once the
     * index passes the end, the list is cleared and the follow-up work runs.
     */
    private void playNextSound() {

        LogUtil.log( "lumi 免费语音播报 换播放本地音频 contentList"
                + sumMp3Names);
        LogUtil.log( "lumi 免费语音播报 换播放本地音频 contentList.size()："
                + sumMp3Names.size());
        LogUtil.log( "lumi 免费语音播报 换播放本地音频 当前下标 currentPlayIndex："
                + currentPlayIndex);

        // True once every clip has finished. Resetting the index and clearing the list leaves the
        // shared state ready for the next payment.
        if (currentPlayIndex > sumMp3Names.size() - 1) {
            currentPlayIndex = 0;
            sumMp3Names.clear();

            LogUtil.log( "lumi 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 currentPlayIndex："
                    + currentPlayIndex);
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 contentList："
                    + sumMp3Names);
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 contentList.size()："
                    + sumMp3Names.size());
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 当前下标 等于 数组个数时 归零 并停止执行 notiCount："
                    + notiCount);

            // The transaction broadcast and notification are deliberately run only after the last
            // clip ends.
            sendPushAndNavigate();

            return;
        }

        String bankMp3Name = sumMp3Names.get(currentPlayIndex);
        LogUtil.log( "lumi 免费语音播报 换播放本地音频 继续执行 mp3Name："
                + bankMp3Name);

        // A new player per clip; it is released either in its completion listener or in the catch
        // block below.
        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetManager assetManager = context.getResources().getAssets();
        LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 000 assetManager："
                + assetManager);
        LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 000 mContext："
                + context);
        try {
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 000");
            // Throws IOException when no asset has this name, or when the asset cannot be opened
            // as a file descriptor.
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(bankMp3Name);

            LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 111");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 222");
            // prepare is synchronous and blocks this thread until the clip is ready.
            mediaPlayer.prepare();
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 333");
            mediaPlayer.start();
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 开始播放 444");

            // The chain continues only through this listener: each finished clip triggers the next
            // one.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.log( "lumi 免费语音播报 换播放本地音频 try 播放完毕");
                    mp.release();
                    currentPlayIndex++;
                    playNextSound();
                }
            });
        } catch (IOException e) {
            LogUtil.log( "lumi 免费语音播报 换播放本地音频 catch 播放出错 111");
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * 语音播报完成后 发送交易广播 并显示通知
     */
    private void sendPushAndNavigate() {
        LogUtil.log( "lumi 安卓部分机型不播报 问题 改为顺序执行 语音播报完成 继续剩余操作");
        // Extras come from the payload fields filled in onReceive. They still hold this message's
        // values because the same instance runs the whole chain.
        context.sendBroadcast(new Intent("action.umeng.push.transcation")
                .putExtra("msg_value", keyValue)
                .putExtra("order_date", orderDate)
                .putExtra("pay_way_code", payWayCode)
                .putExtra("pay_success_time", paySuccessTime)
                .putExtra("text", message)
        );

        // The print request is sent only when print_piao is true; it defaults to false when unset.
        Boolean print_piao = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "print_piao", false);
        if (print_piao) {
            context.sendBroadcast(new Intent("print_blue_data")
                    .putExtra("msg_value", keyValue)
                    .putExtra("order_date", orderDate));
        }
        // msgType is 1 here, so tapping the notification opens the order detail screen built in
        // getIntentForMsgType.
        showNotification(context, msgType, keyValue, title, message, url, MerchantManageActivity.class);
    }

    /**
     * Builds a log string with one line per bundle key. The notification ID is read as an int and
     * the connection flag as a boolean, and the extras JSON is expanded into one line per inner
     * key.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras add nothing to the string; only a log note is written.
                if (StringUtil.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.log("This message has no Extra data");
                    continue;
                }

                // Invalid extras JSON is logged and skipped, so the loop still goes on to the
                // remaining keys.
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.log("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same gate as type 1 (voice on, notifications on, logged in), both preferences
     * defaulting to true. The broadcaster is initialised with the context on every call before
     * speaking.
     */
    private void speakCancelPayment(Context context) {
        Boolean isTts = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "is_tts", true);
        Boolean  isNotification = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "is_notification", true);

        if (isTts && isNotification && CommonUtil.isLogin(context)) {

            VoiceBroadcaster payCancel = VoiceBroadcaster.getInstance();
            payCancel.init(context);
            payCancel.speak("用户取消支付");
        }
    }

    /**
     * 接受推送 需要 手动进行 通知栏推送
     */
    public void showNotification(Context context, int msgType, String keyValue, String title, String text, String url, Class<?> cls) {
        // Nothing is posted when notifications are turned off or nobody is logged in.
        Boolean is_notification = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "is_notification", true);
        if (!is_notification || !CommonUtil.isLogin(context)) {
            return;
        }
        NotificationManager mNotificationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 上对 Notification 进行了修改，不设置{ NotificationChannel } 将不能弹出Notification
            // Every call registers the same channel ID, so all notifications from here share one
            // channel.
            NotificationChannel channel = new NotificationChannel("koudai_channel_id",
                    "koudai_channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);//此处一定要建立通知channel
        } else {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification mNotification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context,"koudai_channel_id")
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true);

            // Building the tap intent can itself send broadcasts (types 5, 6, 7, 9 and 20). This
            // happens at post time, not when the user taps.
            Intent intent = getIntentForMsgType(context, msgType, keyValue, url, title);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(intent);
            // Two intents are launched together, the main screen first and the target second. The
            // target therefore opens over the main screen, and Back returns to it.
            android.content.Intent[] intents = new android.content.Intent[2];
            intents[0] = new android.content.Intent();
            Intent mainIntent = new Intent();
            mainIntent.setClass(context, MerchantManageActivity.class);
            intents[0] = mainIntent;
            intents[1] = intent;
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from here share one
            // PendingIntent, whose extras are replaced by the latest call.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            mNotification = builder.build();
        } else {
            //创建一个NotificationCompat.Builder 对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ic_launcher));
            // Same intent construction and broadcast side effects as the Android O branch.
            Intent intent = getIntentForMsgType(context, msgType, keyValue, url, title);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(intent);
            android.content.Intent[] intents = new android.content.Intent[2];
            intents[0] = new android.content.Intent();
            Intent mainIntent = new Intent();
            mainIntent.setClass(context, MerchantManageActivity.class);
            intents[0] = mainIntent;
            intents[1] = intent;
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            mNotification = builder.build();
            //设置为默认的声音和振动
            mNotification.defaults |= Notification.DEFAULT_SOUND;
            mNotification.defaults |= Notification.DEFAULT_VIBRATE;
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        // 显示通知
        LogUtil.log( "showCustomNotification：" + ++notificationCounter + notificationCounter++);

        // Random ID in 0–9999, so notifications usually stack. If an ID repeats, the newer
        // notification replaces the older one.
        mNotificationManager.notify(random.nextInt(10000), mNotification);
    }

    /**
     * Picks the screen a tap opens. Besides its parameters it reads payWayCode, orderDate,
     * msgPushRecordId and appMsgType from the fields parsed in onReceive.
     */
    private Intent getIntentForMsgType(Context context, int msgType, String keyValue, String url,String title) {
        Intent intent = null;
        // A logged-out user gets a bare login intent without the isNotice extra.
        if (!CommonUtil.isLogin(context)) {//是否登录
            intent = new Intent(context, LoginActivity.class);
            return intent;
        } else {
            intent = new Intent();
        }
        // Marks the launch as coming from a notification; the LoginActivity intents created for
        // type 20 and for logged-out users do not carry it.
        intent.putExtra("isNotice", true);
        switch (msgType) {
            case 1:
                //进入交易详情界面
                intent.setClass(context, OrderDetailActivity.class);
                // payWayCode defaults to "", so this comparison runs even when the key was absent.
                // Only "CNYPay" adds the type extra.
                if (payWayCode.equals("CNYPay")) {
                    intent.putExtra("type", "1");
                }
                intent.putExtra("orderId", keyValue);
                intent.putExtra("date", orderDate);
                break;
            case 3:
                intent.setClass(context, BranchBindDetailActivity.class);
                intent.putExtra("Ids", keyValue);
                intent.putExtra("newTask", true);
                intent.putExtra("msg_push_record_id",msgPushRecordId);
                break;
            case 5:
                // Types 5, 6, 7 and 9 open the main screen's notification section; only type 9
                // also passes the url.
                context.sendBroadcast(new Intent("selet_table_two"));
                intent.setClass(context, MerchantManageActivity.class);
                intent.putExtra("app_msg_type", appMsgType);
                intent.putExtra("showNotificationFragment", "flag");
                break;

            case 6:
                context.sendBroadcast(new Intent("selet_table_two"));
                intent.setClass(context, MerchantManageActivity.class);
                intent.putExtra("app_msg_type", appMsgType);
                intent.putExtra("showNotificationFragment", "flag");
                break;
            case 7:
                context.sendBroadcast(new Intent("selet_table_two"));
                intent.setClass(context, MerchantManageActivity.class);
                intent.putExtra("app_msg_type", appMsgType);
                intent.putExtra("showNotificationFragment", "flag");
                break;
            case 9:
                context.sendBroadcast(new Intent("selet_table_two"));
                intent.setClass(context, MerchantManageActivity.class);
                intent.putExtra("app_msg_type", appMsgType);
                intent.putExtra("showNotificationFragment", "flag");
                intent.putExtra("url", url);
                break;
            case 11:
                intent.setClass(context, SuggestionDetailActivity.class);
                intent.putExtra("suggestionsId", keyValue);
                intent.putExtra("msg_push_record_id",msgPushRecordId);
                break;
            // Logout push: in the foreground, a fresh login intent is returned without extras. In
            // the background, a notification_logout broadcast is sent and the tap opens the main
            // screen.
            case 20:
                LogUtil.log("lumi getIntent case NOTIFICATION_TYPE_LOGOUT");
                boolean isBackground = isAppInBackground(context);
                if (!isBackground) {
                    LogUtil.log("lumi getIntent 处于前台 跳转到 登陆页");
                    //处于前台 跳转到 登陆页
                    intent = new Intent(context, LoginActivity.class);
                    return intent;

                }else {
                    //处于后台 跳转到 首页
                    LogUtil.log("lumi getIntent 处于后台 跳转到 首页");
                    context.sendBroadcast(new Intent("notification_logout"));
                    intent.setClass(context, MerchantManageActivity.class);

                }


                break;
        }
        // Types without a case, such as 2 and 4, return the intent with only the isNotice extra
        // and no component set.
        return intent;
    }


    /**
     * Scans running processes for the one named like this package. Any importance other than
     * FOREGROUND counts as background, and when no such process is listed the method reports
     * foreground.
     */
    public static boolean isAppInBackground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo temp : tasks){
            if(temp.processName.equals(mContext.getPackageName())){
                Log.i(mContext.getPackageName(),"此appimportace ="+temp.importance+",context.getClass().getName()="+mContext.getClass().getName());
                if(temp.importance!= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    Log.i(mContext.getPackageName(),"处于后台"+temp.processName);
                    return true;
                }else{
                    Log.i(mContext.getPackageName(),"处于前台"+temp.processName);
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Used only inside the notification log line.
     */
    public int notificationCounter = 0;
    public  int defaultValue = 1;
}
