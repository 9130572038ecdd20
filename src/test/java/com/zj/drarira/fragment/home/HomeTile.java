package com.zj.drarira.fragment.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.model.MenuVos;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.MerchantServer;

/** Test helper: a screen as its tile on the home grid opens it. */
public final class HomeTile {

    private HomeTile() {
    }

    /**
     * Starts the stand-in with the home's data (home/data.json) and the members of the data file
     * NAME over it (the home grid's menus with the tile, and the screen's answers).
     */
    public static MerchantServer start(String name) throws IOException {
        JSONObject data = read("home/data.json");
        data.putAll(read(name));
        return StandIn.start(data.toJSONString());
    }

    /** With a saved session, opens the main screen as login does, once its home grid is filled. */
    public static MerchantManageActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L9");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M9");
        SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "private_agree", true);
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class,
                new Intent(context, MerchantManageActivity.class).putExtra("isLogin", false)).setup().get();
        GridView grid = main.findViewById(R.id.common_gridView);
        StandIn.until(() -> main.mPresenter.getMerchant() != null && grid.getAdapter().getCount() > 1);
        return main;
    }

    /** Opens the main screen, taps the tile of CODE and returns the screen it starts. */
    public static Intent tap(String code) {
        MerchantManageActivity main = open();
        GridView grid = main.findViewById(R.id.common_gridView);
        grid.getAdapter().getView(position(grid, code), null, grid).performClick();
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Clerk.nextIntent(main);
    }

    private static int position(GridView grid, String code) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (code.equals(((MenuVos) grid.getAdapter().getItem(i)).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject read(String name) throws IOException {
        try (InputStream in = HomeTile.class.getClassLoader().getResourceAsStream(name)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
