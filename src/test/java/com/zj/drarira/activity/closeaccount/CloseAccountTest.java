/*
 * Drives the account-closing screens under Robolectric against a local server that answers four
 * endpoint paths with canned JSON. setUp stores a token and merchant id in the "user_info"
 * preferences the screens read. Each test starts its own server and tearDown stops it. The main
 * test walks notice, ID card, phone code and success screen in order, moving between them with
 * next() and checking the bodies and params the server recorded. The other two cover a refusal and
 * an expired session, and a server that can't be reached.
 */
package com.zj.drarira.activity.closeaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.LoginActivity;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** Closing the account from the settings screen: notice, ID card, phone code, removal. */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountTest {
    /**
     * Replies are keyed by these paths, and server.last looks up the latest recorded request to
     * the same path.
     */
    private static final String INFO = "/tool/jf/api/mcerchaccount/getRemoveAccountInfo";
    private static final String IDENT = "/tool/jf/api/mcerchaccount/verifyMerchantByIdent";
    private static final String CODE = "/api/jf/api/verifycode/getCode";
    private static final String REMOVE = "/tool/jf/api/mcerchaccount/removeAccount";
    /**
     * An 18-character number that the ID screen accepts and sends unchanged as idCardNo; the
     * 3-character "123" used below is refused before any request.
     */
    private static final String ID_CARD = "11010119900307123X";
    private Context context;
    /**
     * Assigned inside each test rather than in setUp, because each test needs different replies;
     * tearDown calls stop on it, so every test must set it.
     */
    private MerchantServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The screens read the token and merchant id from here, and assertLoggedOut expects logout
        // to remove the token.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M9");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the intent that the given activity started next, checks its target class, then builds
     * and sets up that activity from the same intent so its extras carry over.
     * getNextStartedActivity consumes the intent, so this can only be called once per start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void assertLoggedOut(Activity from) {
        // Runs the tasks pending on the main looper first, so work posted by the logout click has
        // started LoginActivity before the check. The token is then read back with a null default,
        // so a cleared entry reads as null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
    }

    @Test
    public void noticeThenIdCardThenPhoneCodeThenRemovalLogsOut() throws Exception {
        // Every reply succeeds with code "00"; the verify-code endpoint uses "code" and "message"
        // keys, while the other three use "resultCode" and "msg".
        server = StandIn.start("{"
                + "\"" + INFO + "\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"title\": \"注销须知\", \"line1\": \"余额将清零\", \"line2\": \"不可恢复\"},"
                + "\"" + IDENT + "\": {\"resultCode\": \"00\", \"msg\": \"ok\"},"
                + "\"" + CODE + "\": {\"code\": \"00\", \"message\": \"ok\"},"
                + "\"" + REMOVE + "\": {\"resultCode\": \"00\", \"msg\": \"ok\"}}");
        CloseDetailActivity notice = Robolectric.buildActivity(CloseDetailActivity.class).setup().get();
        StandIn.until(() -> text(notice, R.id.line_2).equals("不可恢复"));
        assertEquals("余额将清零", text(notice, R.id.line_1));

        notice.findViewById(R.id.sure_text).performClick();
        IDCardActivity idCard = next(notice, IDCardActivity.class);
        // A too-short number only raises the id_card_desc toast: the request count stays at 1,
        // which is the notice's INFO call.
        type(idCard, R.id.card_edit, "123");
        idCard.findViewById(R.id.sure_text).performClick();
        assertEquals(idCard.getString(R.string.id_card_desc), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().size());
        type(idCard, R.id.card_edit, ID_CARD);
        idCard.findViewById(R.id.sure_text).performClick();
        // peekNextStartedActivity looks without consuming, so the next() call below can still take
        // the same intent.
        StandIn.until(() -> shadowOf(idCard).peekNextStartedActivity() != null);
        assertEquals(ID_CARD, new JSONObject(server.last(IDENT).body).getString("idCardNo"));

        PhoneActivity phone = next(idCard, PhoneActivity.class);
        TextView getCode = phone.findViewById(R.id.number_text);
        type(phone, R.id.phone_number, "13800000000");
        // Tapping get-code sends type "B07" and the typed phone as params. It also starts a
        // countdown that shows 60秒 with the button disabled; waiting for 59秒 proves the countdown
        // ticks.
        getCode.performClick();
        StandIn.until(() -> getCode.getText().toString().equals("60秒"));
        assertFalse(getCode.isEnabled());
        assertEquals("B07", server.last(CODE).params.get("type"));
        assertEquals("13800000000", server.last(CODE).params.get("phone"));
        StandIn.until(() -> getCode.getText().toString().equals("59秒"));

        // The typed code and the earlier phone number both travel in the JSON body of the removal
        // request, as phone and verifyCode.
        type(phone, R.id.card_edit, "246810");
        phone.findViewById(R.id.sure_text).performClick();
        StandIn.until(() -> shadowOf(phone).peekNextStartedActivity() != null);
        JSONObject removal = new JSONObject(server.last(REMOVE).body);
        assertEquals("13800000000", removal.getString("phone"));
        assertEquals("246810", removal.getString("verifyCode"));

        SuccessActivity done = next(phone, SuccessActivity.class);
        // The success screen's button ends the flow by logging out.
        done.findViewById(R.id.target_button).performClick();
        assertLoggedOut(done);
    }

    @Test
    public void aWrongIdCardAnswersWithTheServersMessageAndAnExpiredSessionLogsOut() throws Exception {
        // INFO answers "RL", which leads to the logout dialog below. IDENT answers "01", and its
        // msg reaches the user verbatim as a toast.
        server = StandIn.start("{"
                + "\"" + INFO + "\": {\"resultCode\": \"RL\", \"msg\": \"登录失效\"},"
                + "\"" + IDENT + "\": {\"resultCode\": \"01\", \"msg\": \"身份证号与商户不符\"}}");
        IDCardActivity idCard = Robolectric.buildActivity(IDCardActivity.class).setup().get();
        type(idCard, R.id.card_edit, ID_CARD);
        idCard.findViewById(R.id.sure_text).performClick();
        StandIn.until(() -> "身份证号与商户不符".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the ID screen starts nothing.
        assertNull(shadowOf(idCard).getNextStartedActivity());

        CloseDetailActivity notice = Robolectric.buildActivity(CloseDetailActivity.class).setup().get();
        // The dialog appears only after the INFO reply, hence the wait. It can't be cancelled, so
        // confirming it is the only way out, and confirming logs out.
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOut(notice);
    }

    @Test
    public void theNoticeOpenedWhileTheServerCantBeReachedStaysQuiet() throws Exception {
        // A stopped server leaves an address that nothing answers, so the notice's request fails.
        // The log is cleared so that only this activity's "drarira" lines count, and the test then
        // expects the failure to be logged while the screen stays open.
        server = StandIn.start("{}");
        server.stop();
        ShadowLog.clear();
        CloseDetailActivity notice = Robolectric.buildActivity(CloseDetailActivity.class).setup().get();
        StandIn.until(() -> ShadowLog.getLogsForTag("drarira").stream().anyMatch(log -> log.msg.startsWith("result----")));
        assertFalse(notice.isFinishing());
    }
}
