/*
 * Tests the tree picker in two modes against a MerchantServer loaded from tree.json: type "1"
 * shows the company tree without a search bar, and type "2" shows a searchable role tree. open()
 * waits until four rows are laid out. check() taps a row, and header_right returns the checked
 * rows. Type 1 returns them as an ids string in which each id ends with a comma, and type 2 as a
 * serialized list of account models with its size.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.model.McerchAccountModel;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The trade-target / level picker: the company tree (type "1") or the searchable role tree. */
@RunWith(RobolectricTestRunner.class)
public class TreeCashierActivityJavaTest {
    private MerchantServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Clerk.start("tree.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TreeCashierActivityJava open(String type) {
        // The type is read when the activity is created, so it goes on the Intent before building.
        Intent intent = new Intent(context, TreeCashierActivityJava.class).putExtra("type", type);
        TreeCashierActivityJava picker = Robolectric.buildActivity(TreeCashierActivityJava.class, intent).setup().get();
        StandIn.until(() -> picker.recyclerView.getChildCount() == 4);
        return picker;
    }

    /**
     * Tapping a row checks it, and the confirm button then reports it.
     */
    private static void check(TreeCashierActivityJava picker, int row) {
        Clerk.click(picker.recyclerView, row);
    }

    @Test
    public void companyTreeReturnsTheCheckedNodes() {
        TreeCashierActivityJava picker = open("1");
        assertEquals(View.GONE, picker.search_rel.getVisibility());
        // Confirming with nothing checked shows the toast and keeps the picker open.
        picker.findViewById(R.id.header_right).performClick();
        assertEquals("请先选择层级", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        check(picker, 1);
        picker.findViewById(R.id.header_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Checking row 1 returns two ids, each followed by a comma, so the string ends in a comma.
        assertEquals("7,C2,", shadowOf(picker).getResultIntent().getStringExtra("ids"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void roleTreeSearchesAndReturnsTheCheckedClerks() {
        TreeCashierActivityJava picker = open("2");
        // Searching with an empty field shows a toast.
        picker.search.performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        picker.etSearch.setText("李");
        picker.search.performClick();
        // The search sends the typed text as userName, and the answer cuts the tree to two items.
        // The second wait lets those rows lay out before one is clicked.
        StandIn.until(() -> picker.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("李", server.last("/tool/jf/api/merchantrole/merchantRoleTree").params.get("userName"));
        StandIn.until(() -> picker.recyclerView.getChildCount() == 2);

        check(picker, 0);
        picker.findViewById(R.id.header_right).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // models holds the checked clerks as a serialized List, and size equals its length, 1
        // here.
        List<McerchAccountModel> models = (List<McerchAccountModel>) result.getSerializableExtra("models");
        assertEquals(1, models.size());
        assertEquals("C2", models.get(0).getIds());
        assertEquals("李四", models.get(0).getUsername());
        assertEquals(1, result.getIntExtra("size", 0));
    }
}
