/*
 * Checks the store management grid. Its tiles are enabled by the function codes in the
 * moreMenuInfo extra, and some of their targets depend on the role stored in user_info. tap clicks
 * one tile and reads back the class it started, if any. The test goes through the tiles one by one
 * and changes the role in preferences between taps on the same screen.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.drarira.R;
import com.zj.drarira.activity.branch.StoreManagementActivity;
import com.zj.drarira.activity.my.NewStoreInfoActivity;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The store management grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreManageActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** The screen name of the tile's target, or null when the tap opens nothing. */
    private static String tap(Activity screen, int tile) {
        GridView grid = screen.findViewById(R.id.mCustomGridView);
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        Intent next = StartChainTest.nextIntent(screen);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachTileIsEnabledByItsFunctionCodeAndOpensItsScreen() {
        MerchantModel merchant = new MerchantModel();
        merchant.setName("幸福小馆");
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        // Four codes give six tiles, of which 1 and 4 are disabled. The merchant model is passed
        // so the store info tile can forward it.
        Activity screen = Robolectric.buildActivity(StoreManageActivity.class, new Intent(context, StoreManageActivity.class)
                .putExtra("moreMenuInfo", "M17,M03,M28,M33").putExtra("merInfo", merchant)).setup().get();
        ListAdapter tiles = ((GridView) screen.findViewById(R.id.mCustomGridView)).getAdapter();
        // Expected enabled state for each tile position from 0 to 5.
        boolean[] enabled = {true, false, true, true, false, true};
        for (int i = 0; i < enabled.length; i++) {
            GridView grid = screen.findViewById(R.id.mCustomGridView);
            assertEquals("tile " + i, enabled[i], tiles.getView(i, null, grid).findViewById(R.id.menu_name).isEnabled());
        }

        // Disabled tiles start no screen.
        assertNull(tap(screen, 1));
        assertNull(tap(screen, 4));
        assertEquals(StoreManagementActivity.class.getName(), tap(screen, 0));
        // With role 1, tile 2 opens JToolsManagerActivity, which is named here as a string.
        assertEquals("com.zj.drarira.activity.JToolsManagerActivity", tap(screen, 2));
        assertEquals(GHCalculateProductActivity.class.getName(), tap(screen, 5));
        GridView grid = screen.findViewById(R.id.mCustomGridView);
        // Tile 3 is clicked with a null view and still opens store info, with the merchant passed
        // on under the same merInfo extra.
        grid.performItemClick(null, 3, 3);
        Intent info = StartChainTest.nextIntent(screen);
        assertEquals(NewStoreInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("幸福小馆", ((MerchantModel) info.getSerializableExtra("merInfo")).getName());

        // Tile 2 reads the role at each tap. Role 5 opens SignInActivity, and role 3 opens nothing
        // and shows the "暂无权限" toast.
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 5);
        assertEquals("com.zj.drarira.activity.SignInActivity", tap(screen, 2));
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 3);
        assertNull(tap(screen, 2));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }
}
