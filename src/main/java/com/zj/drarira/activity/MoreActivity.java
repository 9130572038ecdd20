package com.zj.drarira.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.adapter.MenuAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.merchant.UserSession;
import com.zj.drarira.model.Menu;

import java.util.List;

/**
 * All function menus (the grid's 更多): each group of the menus ("menu") under its name, its tiles
 * through the home grid's MenuAdapter with the session ("mPresenter"), so each opens what it opens
 * on the home tab.
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_more;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        UserSession presenter = (UserSession) getIntent().getSerializableExtra("mPresenter");
        List<Menu> menus = (List<Menu>) getIntent().getSerializableExtra("menu");
        LinearLayout groups = (LinearLayout) findViewById(R.id.llGroups);
        for (Menu menu : menus) {
            View group = LayoutInflater.from(this).inflate(R.layout.layout_more_group, groups, false);
            ((TextView) group.findViewById(R.id.tvGroupName)).setText(menu.getName());
            ((GridView) group.findViewById(R.id.gvGroup)).setAdapter(new MenuAdapter(this, menu.getAppMenuVos(), presenter, menus));
            groups.addView(group);
        }
    }
}
