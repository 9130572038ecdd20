package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** Merchant self-registration, step 1: the form, its checks, the validation and the next step. */
@RunWith(RobolectricTestRunner.class)
public class NewRegisterActivityTest {
    private static final String DATA = "{"
            + "\"/payment/jf/api/bank/getPayment\": {\"resultCode\": \"00\", \"payment\": \"P07\", \"uploadInterfaceUrl\": \"/up\","
            + " \"upload_switch\": \"1\", \"bucket_name_pri\": \"pri\", \"secretKey\": \"sk\", \"region\": \"gz\", \"secretId\": \"si\","
            + " \"appId\": \"app\", \"regisit_pic_path\": \"/reg\", \"bucket_name_pub\": \"pub\"},"
            + "\"/manage/jf/api/bankcard/merchantMsgValidate\": {\"resultCode\": \"00\"}}";
    private Context context;
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandIn.start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The view under root showing the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the form with the store attribute saved earlier, as the screen restores it. */
    private NewRegisterActivity open(int storeAttr) {
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "store_attr", context.getString(storeAttr));
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "account_type", context.getString(R.string.account_type_1));
        return Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
    }

    /** The screen the form opened for a result answers with the data. */
    private static Intent answer(Activity activity, View field, Intent data) {
        Clicks.click(field);
        Intent request = StartChainTest.nextIntent(activity);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        return request;
    }

    /** Fills every field the checks read, up to and including the store category. */
    private static void fill(NewRegisterActivity form) {
        // picking the city clears the street address, so it comes first
        Clicks.click(form.provinceCity);
        Clicks.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        form.storeName.setText("幸福小馆餐饮店");
        form.simpleName.setText("幸福小馆");
        form.address.setText("天河路1号");
        form.realName.setText("张三");
        form.phone.setText("13800138000");
        form.idCard.setText("44010119900101123X");
        form.email.setText("wx_zhang");
        form.contactName.setText("张三");
        form.bankNum.setText("6222020012345678");
        form.saleMan.setText("李四");
        form.etSalePhone.setText("13900139000");
        answer(form, form.storeClassification, new Intent().putExtra("category", "中餐")
                .putExtra("merchant_industry", "5812").putExtra("aptitudeFile", "食品经营许可证"));
    }

    @Test
    public void aValidFormIsValidatedAndOpensTheNextStepWithItsValues() {
        NewRegisterActivity form = open(R.string.single_merchant);
        fill(form);
        assertEquals("广东省广州市天河区", form.provinceCity.getText().toString());
        Intent bankRequest = answer(form, form.bankName, new Intent().putExtra("bankName", "中国工商银行")
                .putExtra("bankId", "102").putExtra("isCooperative", "1"));
        assertEquals("广州市", bankRequest.getStringExtra("city"));
        StandIn.until(() -> "/reg".equals(SharedPrefsUtil.getPrefString(context, "user_info", 0, "regisit_pic_path", null)));
        assertEquals("中国工商银行", server.last("/payment/jf/api/bank/getPayment").params.get("bank_type"));
        Intent wayRequest = answer(form, form.calWay, new Intent().putExtra("calWay", "T+1")
                .putExtra("discountTxt", "九折").putExtra("calWayId", "W1").putExtra("discount", "0.9"));
        assertEquals("P07", wayRequest.getStringExtra("payment"));
        assertEquals("5812", wayRequest.getStringExtra("merchant_industry"));

        Clicks.click(form.findViewById(R.id.next));
        StandIn.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = StartChainTest.nextIntent(form);
        assertEquals(NextRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("幸福小馆", next.getStringExtra("simpleName"));
        assertEquals("天河区", next.getStringExtra("district"));
        assertEquals("九折,T+1", next.getStringExtra("calWay"));
        assertEquals(0, next.getIntExtra("accountType", -1));
        assertEquals("0.9", next.getStringExtra("discount"));
        MerchantServer.Request request = server.last("/manage/jf/api/bankcard/merchantMsgValidate");
        assertEquals("幸福小馆餐饮店", request.params.get("name"));
        assertEquals("广东省", request.params.get("province"));
        assertEquals("5812", request.params.get("merchant_industry"));
        assertEquals("W1", request.params.get("settle_way_ids"));
        assertEquals("wx_zhang", request.params.get("email"));

        // the next step hands back the paths of the pictures, sent along on the next submit
        shadowOf(form).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("idCardFile1Path", "/p/id1.jpg")
                .putExtra("storeFilePath", "/p/store.jpg"));
        Clicks.click(form.findViewById(R.id.next));
        StandIn.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent again = StartChainTest.nextIntent(form);
        assertEquals("/p/id1.jpg", again.getStringExtra("idCardFile1Path"));
        assertEquals("/p/store.jpg", again.getStringExtra("storeFilePath"));
    }

    @Test
    public void theFormsChecksAnswerAWrongFieldWithTheirMessage() {
        NewRegisterActivity form = open(R.string.single_merchant);
        form.storeName.setText("幸福小馆餐饮店");
        form.simpleName.setText("幸福小馆");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("所在省市未填写", ShadowToast.getTextOfLatestToast());
        fill(form);
        form.simpleName.setText("幸福小");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("门店简称不能少于4个字", ShadowToast.getTextOfLatestToast());
        form.simpleName.setText("幸福小馆");
        form.phone.setText("1380013800");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("手机号码填写错误", ShadowToast.getTextOfLatestToast());
        form.phone.setText("13800138000");
        form.idCard.setText("4401011990010112");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        form.idCard.setText("44010119900101123X");
        form.email.setText("");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("微信号未填写", ShadowToast.getTextOfLatestToast());

        // a company store asks for an email address instead of a WeChat id
        NewRegisterActivity company = open(R.string.store_company);
        assertEquals(context.getString(R.string.email), company.emailOrWeixin.getText().toString());
        fill(company);
        company.email.setText("zhang@");
        Clicks.click(company.findViewById(R.id.next));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/manage/jf/api/bankcard/merchantMsgValidate"));
        assertTrue(server.requests().isEmpty());
    }
}
