/*
 * Drives merchant self-registration through NewRegisterActivity and then NextRegisterActivity,
 * against DATA, which answers each path the flow uses. Robolectric starts no screens, so the
 * helpers bridge each hop. opened() builds a child screen from the Intent the form started,
 * pickFirst() taps a row and hands the child's result back, and answer() returns a result straight
 * to the form. The valid test walks through bank, settle way, validation, two picture uploads and
 * registration. The other test trips each check in turn and confirms nothing reached the server.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarira.ApiHttpClient;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** Merchant self-registration: the form, its checks, the bank and settle way pickers, the pictures and the registration. */
@RunWith(RobolectricTestRunner.class)
public class NewRegisterActivityTest {
    /**
     * /api/up answers in order: first with the bank card path, then with the ID card path,
     * matching the order the test uploads them.
     */
    private static final String DATA = "{"
            + "\"/payment/jf/api/bank/getPayment\": {\"resultCode\": \"00\", \"payment\": \"P07\", \"uploadInterfaceUrl\": \"/up\","
            + " \"upload_switch\": \"1\", \"bucket_name_pri\": \"pri\", \"secretKey\": \"sk\", \"region\": \"gz\", \"secretId\": \"si\","
            + " \"appId\": \"app\", \"regisit_pic_path\": \"/reg\", \"bucket_name_pub\": \"pub\"},"
            + "\"/manage/jf/api/bankcard/merchantMsgValidate\": {\"resultCode\": \"00\"},"
            + "\"/pocket/jf/api/bankOutlet/bankQuery\": {\"resultCode\": \"00\", \"bankList\": [{\"ids\": \"102\", \"name\": \"中国工商银行\", \"bank_flag\": \"1\"}]},"
            + "\"/api/jf/api/settleWay/getSettleWays\": {\"resultCode\": \"00\","
            + " \"settleWays\": [{\"ids\": \"W1\", \"name\": \"T+1\", \"discountTxt\": \"九折\", \"discount\": \"0.9\"}]},"
            + "\"/api/up\": {\"$sequence\": [{\"resultCode\": \"00\", \"msg\": \"ok\", \"path\": \"reg/card.jpg\"},"
            + " {\"resultCode\": \"00\", \"msg\": \"ok\", \"path\": \"reg/id1.jpg\"}]},"
            + "\"/api/jf/api/merchant/register\": {\"resultCode\": \"00\", \"msg\": \"提交成功\"}}";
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
        // Checks the root first, then each child depth first, and returns the first match; it
        // returns null when no TextView under root has exactly that text.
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
        // The store attribute is stored as the text of its string resource; together with the
        // account type, the form reads it when built.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "store_attr", context.getString(storeAttr));
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "account_type", context.getString(R.string.account_type_1));
        return Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
    }

    /** The screen the form opened for a result answers with the data. */
    private static void answer(Activity activity, View field, Intent data) {
        Clicks.click(field);
        // Needs the click to have started a screen; that started Intent is the request the result
        // answers.
        shadowOf(activity).receiveResult(StartChainTest.nextIntent(activity), Activity.RESULT_OK, data);
    }

    /** Fills every field the checks read, up to and including the store category. */
    private static void fill(NewRegisterActivity form) {
        // picking the city clears the street address, so it comes first
        Clicks.click(form.provinceCity);
        // Confirms the city picker as it first opens; the valid test then reads 广东省广州市天河区 from the
        // field.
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
        // The category's merchant_industry is sent later in the settle-way request.
        answer(form, form.storeClassification, new Intent().putExtra("category", "中餐")
                .putExtra("merchant_industry", "5812").putExtra("aptitudeFile", "食品经营许可证"));
    }

    /** The screen the form opened, built from its request as Android would. */
    private static <T extends Activity> T opened(Activity form, Class<T> type) {
        Intent request = StartChainTest.nextIntent(form);
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** The screen picks its first row; its answer goes back to the form. */
    private static void pickFirst(Activity form, Activity screen, int list) {
        ListView rows = screen.findViewById(list);
        // The list fills from the server asynchronously, and exactly one row is expected.
        StandIn.until(() -> rows.getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // Passes the child's own request Intent, result code and result data to the form, as a
        // finished child would.
        shadowOf(form).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps the picture and the chooser's source (0 camera, 1 gallery); returns the screen the helper opens. */
    private static Intent picture(Activity step, int picture, int source) {
        ((GridView) step.findViewById(R.id.gvPictures)).performItemClick(null, picture, picture);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        // getNextStartedActivity takes the Intent off the queue, so a later call sees only newer
        // starts.
        return shadowOf(step).getNextStartedActivity();
    }

    private static void photo(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes an 800×600 JPEG so the picked file decodes as a real picture.
            Bitmap.createBitmap(800, 600, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aValidFormGoesThroughBankSettleWayAndPicturesToTheRegistration() throws Exception {
        NewRegisterActivity form = open(R.string.single_merchant);
        fill(form);
        assertEquals("广东省广州市天河区", form.provinceCity.getText().toString());
        Clicks.click(form.bankName);
        pickFirst(form, opened(form, BankActivity.class), R.id.lvBank);
        // The bank query is filtered by the city chosen in the picker.
        assertEquals("广州市", server.last("/pocket/jf/api/bankOutlet/bankQuery").params.get("city"));
        assertEquals("中国工商银行", form.bankName.getText().toString());
        // Picking a bank triggers getPayment; the stored regisit_pic_path proves its answer was
        // handled.
        StandIn.until(() -> "/reg".equals(SharedPrefsUtil.getPrefString(context, "user_info", 0, "regisit_pic_path", null)));
        assertEquals("中国工商银行", server.last("/payment/jf/api/bank/getPayment").params.get("bank_type"));
        Clicks.click(form.calWay);
        pickFirst(form, opened(form, CalculateWayActivity.class), R.id.lvCalWay);
        MerchantServer.Request ways = server.last("/api/jf/api/settleWay/getSettleWays");
        // bank_id and bank_flag come from the picked bank row, and merchant_industry from the
        // category.
        assertEquals("102", ways.params.get("bank_id"));
        assertEquals("1", ways.params.get("bank_flag"));
        assertEquals("5812", ways.params.get("merchant_industry"));
        // The field joins the way's discountTxt and name with a comma.
        assertEquals("九折,T+1", form.calWay.getText().toString());

        // next first asks merchantMsgValidate and opens the picture step only after that answer.
        Clicks.click(form.findViewById(R.id.next));
        StandIn.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        NextRegisterActivity next = opened(form, NextRegisterActivity.class);
        MerchantServer.Request request = server.last("/manage/jf/api/bankcard/merchantMsgValidate");
        assertEquals("幸福小馆餐饮店", request.params.get("name"));
        assertEquals("广东省", request.params.get("province"));
        assertEquals("W1", request.params.get("settle_way_ids"));

        // the bank card from the gallery, then the ID card's front from the camera, each uploaded to
        // the address the bank's provider gave
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A mounted external storage lets the camera branch write its output file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Formatting API_URL with "up" sends the uploads to the /api/up path answered in DATA.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "upload_image_address", String.format(ApiHttpClient.API_URL, "up"));
        File card = new File(context.getFilesDir(), "card.jpg");
        photo(card);
        // Picture 2 is taken from the gallery, chooser item 1.
        Intent gallery = picture(next, 2, 1);
        shadowOf(next).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", card.getPath()));
        // The first upload answer's path is placed in the step's result as bankImgFilePath.
        StandIn.until(() -> "reg/card.jpg".equals(shadowOf(next).getResultIntent().getStringExtra("bankImgFilePath")));
        // FileProvider keeps the folders it read first, an earlier test's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Picture 0 is taken with the camera, chooser item 0; the Intent's EXTRA_OUTPUT Uri names
        // the file the screen expects.
        Intent camera = picture(next, 0, 0);
        photo(new File(Environment.getExternalStorageDirectory(),
                "koudai/camera/" + ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        // A camera result carries no data; the screen reads the file written at the Uri's name.
        shadowOf(next).receiveResult(camera, Activity.RESULT_OK, null);
        StandIn.until(() -> "reg/id1.jpg".equals(shadowOf(next).getResultIntent().getStringExtra("idCardFile1Path")));
        // Hands the picture step's result back to the form, which takes idCardFile1Path from it.
        shadowOf(form).receiveResult(next.getIntent(), Activity.RESULT_OK, shadowOf(next).getResultIntent());
        assertEquals("reg/id1.jpg", form.idCardFile1Path);

        Clicks.click(next.findViewById(R.id.tvSubmit));
        // Submitting sends the registration and finishes the step once the answer arrives.
        StandIn.until(next::isFinishing);
        MerchantServer.Request register = server.last("/api/jf/api/merchant/register");
        // Each form value is sent under a merinfo. prefix; area is the district from the picker,
        // discount comes from the settle way and wx_no from the email field.
        assertEquals("幸福小馆", register.params.get("merinfo.nike_name"));
        assertEquals("天河区", register.params.get("merinfo.area"));
        assertEquals("reg/id1.jpg", register.params.get("merinfo.id_card_image"));
        assertEquals("reg/card.jpg", register.params.get("merinfo.bank_image"));
        assertEquals("102", register.params.get("merinfo.bank_outlets_ids"));
        assertEquals("W1", register.params.get("merinfo.settle_way_ids"));
        assertEquals("0.9", register.params.get("merinfo.discount"));
        assertEquals("wx_zhang", register.params.get("merinfo.wx_no"));
        assertEquals("0", register.params.get("merinfo.account_type"));
        assertEquals(SuccessTipActivity.class.getName(), StartChainTest.nextIntent(next).getComponent().getClassName());
        // After success both the step and the form finish, and the step opens the success tip.
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormsChecksAnswerAWrongFieldWithTheirMessage() {
        NewRegisterActivity form = open(R.string.single_merchant);
        form.storeName.setText("幸福小馆餐饮店");
        form.simpleName.setText("幸福小馆");
        // With only the two names set, the first check to fail is the missing province and city.
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("所在省市未填写", ShadowToast.getTextOfLatestToast());
        fill(form);
        // Three characters fails the four-character minimum.
        form.simpleName.setText("幸福小");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("门店简称不能少于4个字", ShadowToast.getTextOfLatestToast());
        form.simpleName.setText("幸福小馆");
        // Ten digits fails the phone number check.
        form.phone.setText("1380013800");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("手机号码填写错误", ShadowToast.getTextOfLatestToast());
        form.phone.setText("13800138000");
        // Sixteen characters fails the ID number format check.
        form.idCard.setText("4401011990010112");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        form.idCard.setText("44010119900101123X");
        // A single merchant must give a WeChat id, so leaving the field empty is refused.
        form.email.setText("");
        Clicks.click(form.findViewById(R.id.next));
        assertEquals("微信号未填写", ShadowToast.getTextOfLatestToast());

        // a company store asks for an email address instead of a WeChat id
        NewRegisterActivity company = open(R.string.store_company);
        assertEquals(context.getString(R.string.email), company.emailOrWeixin.getText().toString());
        fill(company);
        // A company store's email field must look like an address, so "zhang@" is refused.
        company.email.setText("zhang@");
        Clicks.click(company.findViewById(R.id.next));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/manage/jf/api/bankcard/merchantMsgValidate"));
        // No request at all reached the server, because every failed check stopped the flow before
        // validation.
        assertTrue(server.requests().isEmpty());
    }
}
