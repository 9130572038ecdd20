/*
 * Tests the dishes screen opened through HomeTile's M116 tile, with a MerchantServer seeded from
 * dishes/data.json. It waits for two categories and two dishes, then shelves the first dish and
 * deletes the second through their row buttons. Each action is checked both by the rows the screen
 * shows and by the request parameters the server recorded. Picking the second category then loads
 * that category's single dish.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.fragment.home.HomeTile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MerchantServer;

/** The dishes (the grid's M116), against the stand-in (src/test/resources/dishes/data.json). */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {
    /**
     * Prefix of the shelve and delete endpoints whose last requests are checked.
     */
    private static final String DISHES = "/order/jf/api/dishesSystemDishes/";
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTileListsCategoriesAndAPickedOnesDishesWhichAreShelvedAndDeleted() throws Exception {
        server = HomeTile.start("dishes/data.json");
        OrderInfoActivity screen = Robolectric.buildActivity(OrderInfoActivity.class, HomeTile.tap("M116")).setup().get();
        RecyclerView categories = screen.findViewById(R.id.category_list);
        RecyclerView goods = screen.findViewById(R.id.goods_list);
        // Both lists load asynchronously, so the test waits for both adapters before reading rows.
        StandIn.until(() -> categories.getAdapter().getItemCount() == 2 && goods.getAdapter().getItemCount() == 2);
        assertEquals("饮品", Clerk.text(Clerk.row(categories, 1), R.id.classification));
        assertEquals("鱼香肉丝", Clerk.text(Clerk.row(goods, 1), R.id.dishes_name));

        // Waits for the second row to be laid out, since its view holder is used for the delete
        // below.
        StandIn.until(() -> goods.findViewHolderForAdapterPosition(1) != null);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_ground).performClick();
        StandIn.until(() -> Clerk.text(Clerk.row(goods, 0), R.id.tv_grounding).equals("上架"));
        // The shelve request sends the dish as JSON in dishes_info, and its dishes_status must be
        // "1".
        assertEquals("1", JSON.parseObject(server.last(DISHES + "dishesShelves").params.get("dishes_info")).getString("dishes_status"));

        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_delete).performClick();
        // Deleting asks for confirmation; ok sends dishesDel with the dish id, and the row leaves
        // the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("D2", server.last(DISHES + "dishesDel").params.get("dishes_ids"));

        // Clicking the second category replaces the dishes with that category's single dish.
        Clerk.click(categories, 1);
        StandIn.until(() -> Clerk.text(Clerk.row(goods, 0), R.id.dishes_name).equals("酸梅汤"));
        assertEquals(1, goods.getAdapter().getItemCount());
    }
}
