package com.zj.drarira.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseFragmentActivity;
import com.zj.drarira.fragment.home.NotificationCapitalFragment;
import com.zj.drarira.fragment.home.MyFragment;
import com.zj.drarira.fragment.home.NewHomeFragment;
import com.zj.drarira.merchant.UserSession;
import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.utils.CryptoUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the home, messages and mine tabs, switched by hiding and showing their
 * fragments, with the unread count on the messages tab. Back goes to the launcher.
 */
public class MerchantManageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /** The session of the logged-in merchant; the fragments reach it under both names. */
    public UserSession mPresenter = new UserSession();
    public UserSession tabBadgeCounter = mPresenter;

    private final Fragment[] tabs = new Fragment[3];
    private final int[] tabViews = {R.id.tab_home, R.id.tab_message, R.id.tab_mine};
    private TextView badge;
    /** Whether a tab's fragment has been added yet. */
    private boolean shown;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_merchant_manage;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        setHeaderVisible(true);
        exitToHome = true;
        // Whatever ends this screen hands the login screen the SDK state it was given.
        setResult(RESULT_OK, new Intent().putExtra("isSDKinit", getIntent().getBooleanExtra("isSDKinit", false)));
        badge = (TextView) findViewById(R.id.tv_message_badge);
        for (int id : tabViews) {
            findViewById(id).setOnClickListener(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("selet_table_two");
        filter.addAction("notification_logout");
        filter.addAction("action.finish.main_activity");
        filter.addAction("not_read_msg_num");
        registerReceiver(receiver, filter, "com.android.permission.RECV_ZJKJ", null);
        boolean openMessages = getIntent().hasExtra("showNotificationFragment") || getIntent().getBooleanExtra("isNotice", false);
        onFragmentSelected(openMessages ? 1 : 0);
    }

    /** The tab's fragment: the home tab gets what this screen was opened with. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0: {
                Intent intent = getIntent();
                return NewHomeFragment.Companion.newInstance(intent.getBooleanExtra("isLogin", true),
                        (WxMiniProgramVo) intent.getSerializableExtra("wxMiniProgramVo"), intent.getStringExtra("url"),
                        intent.getStringExtra("urlJumpType"), intent.getStringExtra("overTimeMsg"),
                        intent.getStringExtra("isWantModifyPassword"));
            }
            case 1:
                // "" asks for messages of every kind: the list shows each kind in its own cell.
                return NotificationCapitalFragment.newInstance("");
            case 2: return MyFragment.newInstance();
            default:
                return null;
        }
    }

    public void onFragmentSelected(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            findViewById(tabViews[i]).setSelected(i == index);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
        }
        if (tabs[index] == null) {
            return;
        }
        if (!shown) {
            addFragment(tabs[index], R.id.fl_tab_content);
            shown = true;
        } else {
            switchFragment(tabs[index], R.id.fl_tab_content, true);
        }
    }

    public void updateBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The unread count the messages tab shows. */
    public int getBadgeCount() {
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** Ends the main screen after the session was cleared. */
    public void logOut() {
        finish();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v.getId()) {
                onFragmentSelected(i);
            }
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "selet_table_two":
                    onFragmentSelected(1);
                    break;
                case "notification_logout":
                    mPresenter.logoutAndClearSession(MerchantManageActivity.this);
                    break;
                case "not_read_msg_num":
                    loadUnreadCount();
                    break;
                case "action.finish.main_activity":
                    // Login sends this right after opening a new main screen: only the older ones close.
                    if (!getIntent().getBooleanExtra("isFromLoginActivity", false)) {
                        finish();
                    }
                    break;
            }
        }
    };

    /** The unread count from the server, shown on the messages tab: a read message lowers it. */
    private void loadUnreadCount() {
        MerchantApi.getUnreadMerchantMessages(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    result = CryptoUtil.decrypt(result, "YOUR_AES_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if ("00".equals(json.optString("resultCode"))) {
                        updateBadgeCount(json.getInt("not_read_msg_num"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
