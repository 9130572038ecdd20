/*
 * Tests the store category picker against a MerchantServer holding one class-list answer. That
 * answer has two top categories, the first with one child and the second with two. The picker
 * loads the list, highlights the first top category by itself after a short delay and fills its
 * grid with that category's children. Confirming returns the picked child's text, value and
 * aptitude_file to the caller, and the registration form stores them. Confirming before a child is
 * picked is refused in both tests.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The store category picker, opened by the registration form for its category field. */
@RunWith(RobolectricTestRunner.class)
public class StoreClassificationActivityTest {
    /**
     * Index 0 has one child and index 1 has two. The first test picks the second child of index 1,
     * value 5411.
     */
    private static final String DATA = "{\"/pocket/jf/api/proclass/list\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"classList\": ["
            + "{\"text\": \"餐饮\", \"children\": [{\"text\": \"中餐\", \"value\": \"5812\", \"aptitude_file\": \"食品经营许可证\"}]},"
            + "{\"text\": \"零售\", \"children\": [{\"text\": \"便利店\", \"value\": \"5499\", \"aptitude_file\": \"\"},"
            + " {\"text\": \"超市\", \"value\": \"5411\", \"aptitude_file\": \"营业执照\"}]}]}}";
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

    /**
     * The text view of a top-category row. Its text colour shows whether the row is selected.
     */
    private static TextView row(StoreClassificationActivity picker, int position) {
        return picker.topCategoryList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.classification);
    }

    @Test
    public void topCategoryThenSubCategoryThenConfirmFillsTheRegistrationForm() {
        NewRegisterActivity form = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        // The form's category field opens the picker. The request Intent is kept so the result can
        // be handed back against it later.
        Clicks.click(form.storeClassification);
        Intent request = StartChainTest.nextIntent(form);
        StoreClassificationActivity picker = Robolectric.buildActivity(StoreClassificationActivity.class, request).setup().get();
        StandIn.until(() -> picker.topCategoryList.getAdapter() != null);
        // Half a second of main-looper time lets the default selection of row 0 happen,
        // highlighting it and filling the grid with its one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(context.getColor(R.color.color_eb8c24), row(picker, 0).getCurrentTextColor());
        assertEquals("中餐", picker.subCategoryGrid.getAdapter().getItem(0));

        // Even with row 0 highlighted, confirming without a picked child is refused with a toast.
        picker.findViewById(R.id.header_right).performClick();
        assertEquals("请选择一个门店分类", ShadowToast.getTextOfLatestToast());

        // Choosing row 1 moves the highlight and fills the grid with its two children. Grid item 1
        // is 超市, with value 5411 and its aptitude_file.
        picker.topCategoryList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(context.getColor(R.color.main_black), row(picker, 0).getCurrentTextColor());
        assertEquals(context.getColor(R.color.color_eb8c24), row(picker, 1).getCurrentTextColor());
        picker.subCategoryGrid.getAdapter().getView(1, null, picker.subCategoryGrid).performClick();
        picker.findViewById(R.id.header_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("超市", result.getStringExtra("category"));
        assertEquals("5411", result.getStringExtra("merchant_industry"));
        assertEquals("营业执照", result.getStringExtra("aptitudeFile"));

        // The form puts the category text into its field and saves the value under
        // merchant_industry_register.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("超市", form.storeClassification.getText().toString());
        assertEquals("5411", SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_industry_register", null));
    }

    @Test
    public void confirmBeforeTheDefaultSelectionAsksForACategory() {
        // Built without the form's Intent. Once the adapter exists, confirming at once gives the
        // same toast.
        StoreClassificationActivity picker = Robolectric.buildActivity(StoreClassificationActivity.class).setup().get();
        StandIn.until(() -> picker.topCategoryList.getAdapter() != null);
        picker.findViewById(R.id.header_right).performClick();
        assertEquals("请选择一个门店分类", ShadowToast.getTextOfLatestToast());
    }
}
