/*
 * Builds the merchant's personal page: it shows or hides menu rows from values stored under the
 * "user_info" shared preferences and from the merchant held by the hosting MerchantManageActivity,
 * then asks the server for the merchant's points. loadPoints decrypts and parses the reply and
 * either expands the header through showPointsCard and fills in the level art, or shrinks it
 * through hidePointsCard; a pull-to-refresh reruns the same request, guarded by refreshState. Row
 * clicks open activities or web pages whose query strings are built from stored preferences. The
 * digital currency row first queries the server and keeps the returned status fields in instance
 * fields, which openDigitalCurrencyPage then puts into the page URL. initView must run before
 * onResume, onHiddenChanged and onClick, because those read merchantActivity, which is only
 * assigned there.
 */
package com.zj.drarira.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.ApiHttpClient;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.AccountManagerActivity;
import com.zj.drarira.activity.AgentWebActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.ModifyPwdActivity;
import com.zj.drarira.activity.NewSettingActivity;
import com.zj.drarira.activity.QuestionsActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.ZXingActivity;
import com.zj.drarira.activity.digital_currency.DigitalCurrencyActivity;
import com.zj.drarira.activity.suggestion.SuggestionActivity;
import com.zj.drarira.activity.yore.YoreScoreMemberQRcodeActivity;
import com.zj.drarira.base.BaseFragment;
import com.zj.drarira.model.Point;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.WxShareUtil;
import com.zj.drarira.view.ConfirmDialog;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements
        SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.loginAccount)
    TextView loginAccount;
    @BindView(R.id.rlly_contact_jl)
    RelativeLayout jlRelative;
    @BindView(R.id.rlly_shop_integration)
    RelativeLayout rlly_shop_integration;
    /**
     * Assigned in initView by casting the host activity, so the fragment must be hosted by a
     * MerchantManageActivity; later callbacks read the merchant and its salesman info through
     * tabBadgeCounter.
     */
    public MerchantManageActivity merchantActivity;
    @BindView(R.id.tvCustomServicePhone)
    TextView customServicePhone;
    @BindView(R.id.rlly_suggestion)
    RelativeLayout rlly_suggestion;
    @BindView(R.id.te_point)
    TextView te_point;
    /**
     * Built once in initView from the stored payment and payment name, and appended after the '#'
     * of the sign-info page URL in onClick.
     */
    String bankName;


    private String uploadImageAddress ;
    // 客服未读消息
    @BindView(R.id.round_view)
    View round_view;

    @BindView(R.id.refund_home)
    RelativeLayout refundhome;

    @BindView(R.id.my_purse_rel)
    RelativeLayout my_purse_rel;


    /** 积分面板 */
    @BindView(R.id.score_cardView)
    CardView score_cardView;
    @BindView(R.id.totalPoint_text)
    TextView totalPoint_text;// 超过累计积分
    @BindView(R.id.level_img)
    ImageView levelImg;// 等级标志
    @BindView(R.id.point_text)
    TextView pointText;// 当前可用积分
    @BindView(R.id.point_layout)
    LinearLayout point_layout;
    @BindView(R.id.point_rule_text)
    TextView point_rule_text;

    @BindView(R.id.rlly_digital_currency)
    RelativeLayout rlly_digital_currency;//数字人民币选项
    /**
     * status, remark, walletId and email come from the digital currency query; merchantId, token,
     * userStoreName, uploadImageAddress and cnyContractUrl are re-read from preferences each time
     * a digital currency page is opened.
     */
    private String status;//审核状态
    private String remark;
    private String userStoreName;
    private String merchantId;
    private String walletId;
    private String email;//数字人民共参数
    private String token;//数字人民共参数
    private String cnyContractUrl;

    @BindView(R.id.top_relativeLayout)
    RelativeLayout top_relativeLayout;

    /**
     * Zero means not captured yet; showPointsCard records the header height the first time it sees
     * a non-zero value and keeps it, so repeated refreshes do not stack extra height.
     */
    private int originalHeight; // 原始高度
    /**
     * Number of 210px units in the header, captured once in the same way as originalHeight; a zero
     * means it is computed again on the next showPointsCard.
     */
    private int heightTimes; // 一共加了几倍高度
    /**
     * Raw "data" text of the last digital currency reply; the JSONException branch compares it to
     * "null" to decide whether to open the not-yet-activated page.
     */
    private String dataString;


    public static MyFragment newInstance() {
        return new MyFragment();
    }


    /**
     * Called from both loadPoints callbacks, so the spinner stops and onRefresh accepts a new pull
     * whether the request succeeded or failed.
     */
    public void resetRefreshState(){
        this.hideRefreshing();
        refreshState = 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    private final String TAG = "MyFragment";

    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;

    @Override
    protected void initView(View view) {

        // The suggestion row is hidden here unconditionally, even though onClick still handles it.
        rlly_suggestion.setVisibility(View.GONE);

        //下拉刷新
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //只设置下拉
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Only the top direction is enabled, so a pull down calls onRefresh on this fragment.
        swiperefreshlayout.setOnRefreshListener(this);

        // The wallet row is shown only when the stored flag is exactly "true"; any other value
        // leaves the row with its layout's default visibility.
        String isDeposit = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "isDeposit", "");
        if(isDeposit.equals("true")){
            my_purse_rel.setVisibility(View.VISIBLE);
        }



        merchantActivity = (MerchantManageActivity) getActivity();

        // The banner keeps a 750:450 ratio; on a 1080px-wide screen its height is 1080*450/750 =
        // 648px, and multiplying before dividing keeps integer truncation to a single step.
        int screenWidth = CommonUtil.getScreenWidth(getActivity());

        // ImageView 图片 尺寸比例 为 750x450   , 根据 ImageView 图片 尺寸比例动态修改 ImageView 控件高度

        RelativeLayout.LayoutParams ivShopParams = new RelativeLayout.LayoutParams(screenWidth,screenWidth*450/750);



        ivShop.setLayoutParams(ivShopParams);


        // The stored name defaults to null, so with payment "X" and no name the formatted text is
        // "X_null" before it is passed to StringUtil.encode.
        bankName = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "payment_name", null);
        String payment1 = SharedPrefsUtil
                .getPrefString(getActivity(),
                        "user_info", 0, "payment",
                        "");
        bankName = StringUtil.encode(String.format("%s_%s", payment1, bankName));

        LogUtil.log("bankname" + bankName);

        // The account-manager row is hidden when there is no salesman info or no mobile number, so
        // the rlly_contact_jl click can read that mobile number.
        if (merchantActivity.tabBadgeCounter.getMerchant().getSalesManInfo() == null) {
            jlRelative.setVisibility(View.GONE);
        } else {
            String mobile = merchantActivity.tabBadgeCounter.getMerchant().getSalesManInfo().getMobile();

            if (mobile == null) {

                jlRelative.setVisibility(View.GONE);

            }
        }

        //设置默认 会员积分信息
        ivShop.setImageResource(R.drawable.general_member_bg);
        // Default member art and a zero point count are shown until the points reply arrives.
        levelImg.setBackground(getResources().getDrawable(R.drawable.general_icon));
        pointText.setText("0");


        String can_refund = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "can_refund", "");
        // The refund row is visible only when can_refund equals "A"; an empty or any other value
        // hides it. onHiddenChanged repeats the same check.
        if(can_refund==null||StringUtil.isEmpty(can_refund)){
            refundhome.setVisibility(View.GONE);
        }else{
            if(can_refund.equals("A")){
                //可以退款
                refundhome.setVisibility(View.VISIBLE);

            }else{
                refundhome.setVisibility(View.GONE);
            }

        }

        //数字人民币显示 与 去除判断

        String isCnyPay = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "isCnyPay", "");
        // The role defaults to 0 here, so the digital currency row appears only when isCnyPay is
        // "true" and a role of 1 is stored.
        int role = SharedPrefsUtil.getPrefInt(getActivity(),
                "user_info", 0, "role", 0);
        Log.v("Dev", "数字人民币选项是否显示判断 isCnyPay:");
        String.format("%s", isCnyPay);
        Log.v("Dev", "数字人民币选项是否显示判断 role:");
        String.format("%s", role);

        if(isCnyPay.equals("true")&&role==1){
            rlly_digital_currency.setVisibility(View.VISIBLE);
            Log.v("Dev", "显示 数字人民币选项");
        }else{
            rlly_digital_currency.setVisibility(View.GONE);
            Log.v("Dev", "隐藏 数字人民币选项");
        }


        // The first points load runs with refreshState still 0, so a pull during this request
        // starts a second one.
        loadPoints();


    }

    @Override
    public void onResume() {

        super.onResume();
        // Shop name and account label are refreshed on every resume; the stored account defaults
        // to null when absent.
        shopName.setText(merchantActivity.tabBadgeCounter.getMerchant().getName());
        String accessIds = SharedPrefsUtil.getPrefString(this.getActivity(),
                "user_info", 0, "merchant_account",
                null);
        loginAccount.setText("账号:" + accessIds);

        // 判断有没有新的客服消息，如果有显示红点，否则隐藏红点
        int unReadMsgCount = ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER").unreadMessagesCount();
        if (unReadMsgCount > 0) {
            round_view.setVisibility(View.VISIBLE);
        } else {
            round_view.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the merchant's points; the success callback decrypts the body, parses the JSON and
     * chooses between the expanded card with level art and the collapsed header.
     */
    private void loadPoints(){

        MerchantApi.getMerchantPoints(getActivity(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The refresh state is reset before any early return, so every success path
                // re-enables pulling.
                resetRefreshState();

                // A null body leaves the card and the header as they already are.
                if (responseBody == null) {
                    return;
                }
                if (responseBody == null) {


                    return;
                }
                try {
                    String result = new String(responseBody);
                    // The body is ciphertext decrypted with a 16-character key; if decryption
                    // throws, result keeps the raw body and parsing still runs, and a parse
                    // failure lands in the JSONException branch.
                    String keyHexStr = "YOUR_16_CHAR_KEY";// 密钥 16位
                    try {
                        result = CryptoUtil.decrypt(result, keyHexStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    LogUtil.log("dev 商户积分 新接口 result:" + result);


                    JSONObject jsonData = new JSONObject(result);
                    String code = jsonData.getString("code");

                    LogUtil.log("777!");

                    // "00" means success; any other code, or JSON that fails to parse, hides the
                    // points card.
                    if (code.equals("00")) { // 返回成功

                        LogUtil.log("dev 商户积分 新接口 code == 00 ");


                        // 解析返回的data


                        Point point = JSON.parseObject(jsonData.getString("data"), Point.class);

                        // When the data parses to null the default art is restored and the card is
                        // not expanded.
                        if(point==null){

                            LogUtil.log("!!!!");

                            ivShop.setImageResource(R.drawable.general_member_bg);
                            levelImg.setBackground(getResources().getDrawable(R.drawable.general_icon));
                            pointText.setText("0");
                            return;
                        }


                        // The card is expanded before the numbers are filled in; showPointsCard
                        // also resets the badge to the regular icon, which the switch below
                        // replaces.
                        showPointsCard();

                        pointText.setText(point.getCurrentPoint());

                        totalPoint_text.setText(point.getTotalPoint());


                        String levelName = point.getLevelName();

                        // Four level names each map to a banner and a badge; any other name keeps
                        // the regular badge set by showPointsCard and whatever banner was already
                        // shown.
                        switch (levelName){
                            case "普通会员" :{

                                ivShop.setImageResource(R.drawable.general_member_bg);
                                levelImg.setBackground(getResources().getDrawable(R.drawable.yore_member_regular));

                            }break;

                            case "白银会员" :{

                                ivShop.setImageResource(R.drawable.silver_member);
                                levelImg.setBackground(getResources().getDrawable(R.drawable.yore_member_silver));

                            }break;

                            case "黄金会员" :{

                                ivShop.setImageResource(R.drawable.gold_member_bg);
                                levelImg.setBackground(getResources().getDrawable(R.drawable.yore_member_golden));

                            }break;

                            case "钻石会员" :{

                                ivShop.setImageResource(R.drawable.diamond_member_bg);
                                levelImg.setBackground(getResources().getDrawable(R.drawable.yore_member_diomand));

                            }break;

                            default:break;

                        }

                    } else { // 返回失败



                        LogUtil.log("dev 商户积分 新接口 code != 00 ");

                        hidePointsCard();

                        jsonData.has("message");


                    }

                } catch (JSONException e) {
                    LogUtil.log("dev 商户积分 新接口 解析出错 ");
                    hidePointsCard();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                LogUtil.log("dev 商户积分 新接口 请求失败 ");
                // A failed request collapses the card first and then stops the spinner.
                hidePointsCard();

                resetRefreshState();

            }

        });
    }
    /**
     * Grows the header to make room for the points row, counting its height in 210px units rounded
     * up; for example, a measured height of 500 gives 2 units with a remainder of 80, so 3 units,
     * and the new height is 500 + 70*3 = 710.
     */
    public void showPointsCard() {

        ViewGroup.LayoutParams topLayoutParams = top_relativeLayout
                .getLayoutParams();

        int X = top_relativeLayout.getMeasuredHeight() /  210;
        double YU = top_relativeLayout.getMeasuredHeight() %  210;

        System.out.println("dev 商户积分 yue : "+YU);

        // Any remainder rounds the unit count up; an exact multiple such as 420 stays at 2 units.
        if(YU!=0){
            X = X+1;
        }

        // Only the first non-zero measurement is kept; later calls measure the already expanded
        // header, so reusing the stored base keeps the height at 710 instead of growing again.
        if(originalHeight==0){

            originalHeight = top_relativeLayout.getMeasuredHeight(); // 当前高度，包括加了几倍高度
        }


        if(heightTimes==0){

            heightTimes = X; // 一共加了几倍高度
        }

        System.out.println("dev 商户积分 top_relativeLayout_originalHeight : "+originalHeight);
        System.out.println("dev 商户积分 top_relativeLayout_times : "+heightTimes);


        // The header height is always rebuilt from the stored base and unit count, so calling this
        // repeatedly gives the same result.
        topLayoutParams.height = originalHeight+(70*heightTimes); // 加上滚动条的高度

        top_relativeLayout.setLayoutParams(topLayoutParams);


        score_cardView.setVisibility(View.VISIBLE);


        DisplayMetrics dm = getResources().getDisplayMetrics();


        System.out.println("屏幕 heigth2 : "+dm.heightPixels);
        System.out.println("屏幕 width2 : "+dm.widthPixels);

        ViewGroup.LayoutParams linearLayoutParams = point_layout.getLayoutParams();
        // The points row width is the screen width less 372px, for example 1080 - 372 = 708px.
        linearLayoutParams.width = dm.widthPixels - 372 ;
        point_layout.setLayoutParams(linearLayoutParams);

        point_layout.setVisibility(View.VISIBLE);

        levelImg.setBackground(getResources().getDrawable(R.drawable.yore_member_regular));


        // The underline flag is ORed into the existing paint flags, so the other flags are kept.
        point_rule_text.getPaint().setFlags(point_rule_text.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // 详情-点击监听
        point_rule_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("会员规则 点击");

                openPointsRules();

            }
        });


        // 横幅-点击监听
        score_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("积分面板 点击");

                openScoreQrCode();

            }
        });


    }



    private void openScoreQrCode(){

        LogUtil.log("//dev 积分增加公众号二维码下载 去往二维码界面");
        // The QR-code screen receives the type extra "10".
        startActivity(new Intent(getActivity(),YoreScoreMemberQRcodeActivity.class).putExtra("type","10"));

    }



    /**
     * Collapses the header to the largest multiple of 210px that fits its measured height, for
     * example 710 becomes 3*210 = 630; originalHeight and heightTimes are kept, so the next
     * expansion starts from the same base.
     */
    public void hidePointsCard(){

        ViewGroup.LayoutParams topLayoutParams = top_relativeLayout
                .getLayoutParams();


        int X = top_relativeLayout.getMeasuredHeight() /  210;

            topLayoutParams.height = 210*X; // 倍数X

        top_relativeLayout.setLayoutParams(topLayoutParams);

        score_cardView.setVisibility(View.GONE);
        point_layout.setVisibility(View.GONE);


    }

    /**
     * Opens the fixed points-rules web page in WebViewActivity.
     */
    public void openPointsRules() {

        String rulesStr = "https://www.merchant-host.example/app-h5/agreement/pointsRules.html?appType=shapp"; // 积分规则


        LogUtil.log("跳转到 积分规则 H5页面 网址：" + rulesStr);
        startActivity(WebViewActivity.createIntent(getActivity(),rulesStr,true,false));



    }



    private void reloadPoints() {
        loadPoints();
    }
    /**
     * Set to 1 while a pull-triggered load is running and back to 0 by resetRefreshState;
     * onRefresh ignores pulls while it is 1.
     */
    int refreshState = 0;

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Runs on both hide and show; it rechecks the refund row and the unread dot, but it only hides
     * the account-manager row and never shows it again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        String can_refund = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "can_refund", "");


        if(can_refund==null||StringUtil.isEmpty(can_refund)){
            refundhome.setVisibility(View.GONE);
        }else{
            if(can_refund.equals("A")){
                //可以退款
                refundhome.setVisibility(View.VISIBLE);

            }else{
                refundhome.setVisibility(View.GONE);
            }

        }

        // 动态检测是否显示 客户经理

        if (merchantActivity.tabBadgeCounter.getMerchant().getSalesManInfo() == null) {

            jlRelative.setVisibility(View.GONE);
        }

        // 判断有没有新的客服消息，如果有显示红点，否则隐藏红点
        int unReadMsgCount = ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER").unreadMessagesCount();
        if (unReadMsgCount > 0) {
            round_view.setVisibility(View.VISIBLE);
        } else {
            round_view.setVisibility(View.GONE);
        }


    }

    /**
     * The annotation binds raw numeric ids while the switch compares against R.id constants; any
     * id without a matching case falls to default and does nothing.
     */
    @OnClick({2131297640, 2131297630, 2131296920, 2131297626, 2131297616, 2131297611, 2131296507, 2131297641,
            2131297489, 2131297618, 2131297638, 2131297617, 2131297293, 2131297619, 2131297628})
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.refund_home:
                // The refund row opens the scanner screen with the type extra "10".
                startActivity(new Intent(getActivity(), ZXingActivity.class).putExtra("type","10"));
                break;


            case R.id.rlly_setting:
                startActivity(new Intent(getActivity(), NewSettingActivity.class));
                break;
            case R.id.rlly_modify_pwd:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.rlly_common_question:
                startActivity(new Intent(getActivity(), QuestionsActivity.class));
                break;

            case R.id.rlly_about_us: {

                String url = "https://www.merchant-host.example/WxO2O/merchant/faq/about_us.html";
                startActivity(WebViewActivity.createIntent(getActivity(), url, true, false));
            }
            break;

            case R.id.rlly_pravicy_policy: {
                String url = "https://www.merchant-host.example/WxO2O/merchant/deal/deal_private.html";
                startActivity(WebViewActivity.createIntent(getActivity(), url, true, false));
            }

            break;
            case R.id.rlly_contact_service:

                // An earlier customer-service login opens the chat at once; otherwise it first
                // logs in with the stored "ids" value and opens the chat only after the login
                // succeeds.
                if (ChatClient.getInstance().isLoggedInBefore()) {

                    LogUtil.log("loginid3");

                    // 如果已经登录过客服sdk，开启要咨询的服务。
                    Intent intent = new IntentBuilder(getActivity())
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                            .setShowUserNick(true)
                            .setTitleName("口袋客服")
                            .build();
                    startActivity(intent);
                } else {
                    String accessIds = SharedPrefsUtil.getPrefString(getActivity(),
                            "user_info", 0, "ids",
                            null);

                    LogUtil.log("loginid" + accessIds);

                    ChatClient.getInstance().login(accessIds, "YOUR_IM_PASSWORD", new Callback() {
                        @Override
                        public void onSuccess() {
                            // 登录成功后开启咨询服务
                            Intent intent = new IntentBuilder(getActivity())
                                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                    .setShowUserNick(true)
                                    .setTitleName("口袋客服")
                                    .build();
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int i, String s) {
                            // The error callback builds the dialog through runOnUiThread, because
                            // dialogs must be created on the main thread; its confirm button opens
                            // the dialer with the number filled in rather than placing the call.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ConfirmDialog.create(getActivity(), "确定", "取消", "在线客服联系失败，请拨打客服电话：4000000000", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 确定
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:4000000000");
                                            intent.setData(data);
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
                break;
            case R.id.rlly_contact_jl:
                // Reads the salesman's mobile number again; initView hides this row when that info
                // or the number is missing.
                startActivity(new Intent(getActivity(),
                        AccountManagerActivity.class).putExtra("phone",
                        merchantActivity.tabBadgeCounter.getMerchant().getSalesManInfo().getMobile()));
                break;


            case R.id.my_purse_rel://我的钱包

                String payment1 = SharedPrefsUtil
                        .getPrefString(getActivity(),
                                "user_info", 0, "payment",
                                "");
                String accessIds = SharedPrefsUtil.getPrefString(getActivity(),
                        "user_info", 0, "ids", null);
                // The wallet page URL carries the stored ids and payment values as plain
                // concatenated text, so a missing ids value appears as "null".
                String purse = "https://www.merchant-host.example/webapps/fund_costody/#/home?operatorId="
                        + accessIds + "&payment=" + payment1;
                startActivity(AgentWebActivity.newIntent(getActivity(), purse, false, "3"));
                break;


            case R.id.card_layout:


                String payment2 = SharedPrefsUtil
                        .getPrefString(getActivity(),
                                "user_info", 0, "payment",
                                "");

                String bankId = SharedPrefsUtil.getPrefString(
                        getActivity(), "user_info", 0, "bank_id",
                        "");

                // The role defaults to -1 here, unlike initView where it defaults to 0; the card
                // page receives the role together with seven other stored values, and any missing
                // one is concatenated as "null".
                int role = SharedPrefsUtil.getPrefInt(getActivity(),
                        "user_info", 0, "role", -1);


                String token = SharedPrefsUtil.getPrefString(getActivity(),
                        "user_info", 0,
                        "token", null);
                String loanAnyangPhone = SharedPrefsUtil.getPrefString(getActivity(),
                        "user_info", 0,
                        "loan_anyang_phone", null);

                String merchantId = SharedPrefsUtil.getPrefString(getActivity(),
                        "user_info", 0,
                        "merchant_id", null);
                String ids = SharedPrefsUtil.getPrefString(getActivity(),
                        "user_info", 0, "ids", null);

                String purse2 = "https://miniapp-test.merchant-host.example/merchantcard/merchant/#/?loginId=" + ids
                        +"&merchantId=" + merchantId +"&tellphone=" + loanAnyangPhone + "&accessToken=" + token+"&bankId=" +bankId
                        +"&payment=" + payment2 +"&role="+role+"&type=1";
                startActivity(AgentWebActivity.newIntent(getActivity(), purse2, true, "3"));

                break;

            case R.id.rlly_shop_sign_info:
                // bankName from initView is placed after the '#', so it reaches the page as the
                // URL fragment.
                String url = "https://www.merchant-host.example/WxO2O/merchant/deal/list.html#"
                        + bankName;
                startActivity(WebViewActivity.createIntent(getActivity(), url, true, false));
                LogUtil.log("urlhttps://www.merchant-host.example/WxO2O/merchant/deal/list.html#"
                        + bankName);
                break;
            case R.id.rlly_suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.ivShare:

                // The shared page is identified by the merchant's ids.
                WxShareUtil.shareWebPage(getActivity(),null,false,merchantActivity.tabBadgeCounter.getMerchant().getIds());

                break;


            case R.id.rlly_digital_currency://数字人民币
                queryDigitalCurrency();

                break;



            default:
                break;
        }
    }
    /**
     * Queries the merchant's digital currency status; a success with resultCode "00" stores
     * status, remark, walletId and email and opens the status page, another code shows the
     * server's msg, and a JSON null data opens the not-yet-activated page through the catch
     * branch.
     */
    public void queryDigitalCurrency() {
        MerchantApi.queryCnyMerchant(getActivity(),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        Log.v("dev", "dev 有开始请求吗？111");
                        Log.v("dev", "dev 查询数字人民币商户 请求成功：result");
                        String result1 = responseBody == null ? null : new String(responseBody);
                        try {
                            // The loading indicator is dismissed before the null check, so it
                            // closes even when the body is empty.
                            dismissLoading();
                            if (responseBody == null) {
                                return;
                            }
                            String result = new String(responseBody);
                            String keyHexStr = "YOUR_16_CHAR_KEY";// 密钥 16位
                            try {
                                result = CryptoUtil.decrypt(result, keyHexStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JSONObject jsonData = new JSONObject(result);
                            Log.v("dev", "dev 查询数字人民币商户 请求成功：result" );
                            if ("00".equals(jsonData.getString("resultCode"))) {
                                String dataObject = jsonData.getString("data");

                                // The data text is saved before it is parsed, so the catch branch
                                // can still inspect it after a failure.
                                dataString = jsonData.getString("data");
                                if (dataObject ==null){
                                    Log.v("dev", "改用户尚未开通" );
                                    showToast("该用户尚未开通");
                                    return;
                                }


                                //保存审核状态
                                logString(dataObject);
                                // org.json returns a JSON null as the text "null"; parsing that
                                // text throws here, and the catch then sees dataString equal to
                                // "null" and opens the unactivated page.
                                JSONObject jsonData2 = new JSONObject(dataObject);
                                // A missing key also throws JSONException, but then dataString is
                                // not "null", so the catch only logs.
                                status = jsonData2.getString("status");
                                remark = jsonData2.getString("remark");
                                walletId = jsonData2.getString("walletId");
                                email = jsonData2.getString("email");
                                // The page is opened only after all four fields have been set from
                                // this reply.
                                openDigitalCurrencyPage();
                            } else {
                                showToast(jsonData.getString("msg"));
                                Log.v("dev", "dev 查询数字人民币商户 请求失败： 1111" );
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.v("dev", "dev 有开始请求吗？222 dataString：" );
                            if("null".equals(dataString)){
                                Log.v("dev", "该用户尚未开通"  );
                                openUnactivatedPage();
                            }else{
                                Log.v("dev", "请求失败" );
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                        dismissLoading();
                        if (responseBody != null) {
                            String result = new String(responseBody);
                            // On failure the raw response body, if present, is shown as a toast.
                            showToast(result);
                        }
                        Log.v("dev", "dev 查询数字人民币商户 请求失败： 2222" );

                    }

                });


    }

    /**
     * 打印String
     */
    public void logString(String datas) {

        Log.v("dev", "dev 打印String：" );

    }

    /**
     跳转数字人民币商户页面
     */
    public void openDigitalCurrencyPage() {

        // Re-reads the merchant id, token, store name, upload address and contract URL from
        // preferences on each call, so the URL reflects the current login.
        merchantId = SharedPrefsUtil.getPrefString(
                getActivity(), "user_info", 0,
                "merchant_id", null);
        token = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "token", null);
        userStoreName = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "user_store_name", null);
        uploadImageAddress = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "upload_image_address", null);

        cnyContractUrl = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "cnyContractUrl", null);

        if (uploadImageAddress != null) uploadImageAddress.replace("/", "_").replace(":", "*").replace(".", "%");

        if (cnyContractUrl != null) cnyContractUrl.replace("/", "_").replace(":", "*").replace(".", "%");

        // A missing or empty upload address stops here with a long toast and opens no page.
        if(uploadImageAddress==null||uploadImageAddress.length()==0){

            Toast.makeText(getActivity(),"图片上传接口为null,请联系后台工作人员",Toast.LENGTH_LONG).show();
            return;
        }

        String baseUrl = ApiHttpClient.CNY_H5_URL;
        // 生成URL链接


        LogUtil.log("数字人民币 当前审核状态：" + status);
        String placeholder = "";
        // Status "P" selects the success page, "A" and "R" select the process page, and any other
        // status leaves the path empty, so the base URL is used as it is.
        if (status.equals("P")) {
            placeholder = "pages/index/success";
        }
        if (status.equals("A")) {
            placeholder = "pages/index/process";
        }
        if (status.equals("R")) {
            placeholder = "pages/index/process";
        }
        // Ten values fill the template in order: base URL, path, store name, token, merchant id,
        // status, remark, wallet id, email and upload address; they are inserted as they are, so
        // null values appear as "null".
        String signWithLinksUrl = String.format("%s%s?userStoreName=%s&accessToken=%s&merchantId=%s&status=%s&remark=%s&walletId=%s&email=%s&uploadInterfaceUrl=%s", baseUrl, placeholder,userStoreName,token,merchantId,status,remark,walletId,email,uploadImageAddress);

        Intent intent = new Intent(getActivity(), DigitalCurrencyActivity.class).putExtra("FULL_URL",  signWithLinksUrl);
        // The page is opened in WebViewActivity with the built URL.
        startActivity(WebViewActivity.createIntent(getActivity(), signWithLinksUrl, true, false));



    }

    /**
     跳转未开通页面
     */
    public void openUnactivatedPage() {

        Log.v("Dev","用户尚未开通跳转"  );

        // Builds the not-yet-activated entry page from stored values only; unlike the status page
        // it sends no status, remark, wallet id or email.
        merchantId = SharedPrefsUtil.getPrefString(
                getActivity(), "user_info", 0,
                "merchant_id", null);
        token = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "token", null);
        userStoreName = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "user_store_name", null);
        uploadImageAddress = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "upload_image_address", null);

        cnyContractUrl = SharedPrefsUtil.getPrefString(getActivity(),
                "user_info", 0, "cnyContractUrl", null);

        if (uploadImageAddress != null) uploadImageAddress.replace("/", "_").replace(":", "*").replace(".", "%");

        if (cnyContractUrl != null) cnyContractUrl.replace("/", "_").replace(":", "*").replace(".", "%");
        if(uploadImageAddress==null||uploadImageAddress.length()==0){
            Toast.makeText(getActivity(),"图片上传接口为null,请联系后台工作人员",Toast.LENGTH_LONG).show();

            return;
        }


        String baseUrl = ApiHttpClient.CNY_H5_URL;
        // 生成URL链接


        String placeholder = "pages/index/index";

        // Six values fill the template in order: base URL, the fixed index path, store name,
        // token, merchant id and upload address.
        String signWithLinksUrl = String.format("%s%s?userStoreName=%s&accessToken=%s&merchantId=%s&uploadInterfaceUrl=%s", baseUrl, placeholder,userStoreName,token,merchantId,uploadImageAddress);
        startActivity(WebViewActivity.createIntent(getActivity(), signWithLinksUrl, true, false));



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 3 and 4 copy a returned extra into the shared merchant object only on
        // RESULT_OK; code 4 also switches the banner to the default image.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    merchantActivity.tabBadgeCounter.getMerchant().setUndiscount(
                            data.getStringExtra("undiscount"));
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    merchantActivity.tabBadgeCounter.getMerchant().setShopimage(
                            data.getStringExtra("shopimage"));
                    ivShop.setImageResource(R.drawable.icon_my_bg);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    merchantActivity.tabBadgeCounter.getMerchant().setContents(
                            data.getStringExtra("contents"));
                }
                break;
            default:
                break;
        }
        // The superclass is called after the switch for every request code, including unmatched
        // ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Disabling the layout while the spinner shows blocks further pulls until hideRefreshing
     * enables it again; a null layout makes the call do nothing.
     */
    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing(){
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    /**
     * A pull starts a reload only when no pull-triggered load is running; it sets refreshState to
     * 1, which resetRefreshState clears when the points request finishes.
     */
    @Override
    public void onRefresh() {
        LogUtil.log("onRefresh 222");
        if(refreshState != 1){


            this.showRefreshing();

            refreshState = 1;

            reloadPoints();

        }
    }

}
