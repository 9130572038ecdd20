/*
 * Connects a MyFragment to the views of its inflated layout. The constructor looks up twenty views
 * by resource id and stores them in the fragment's fields. It also wires fifteen clickable views
 * to the fragment's single onClick method; six of those are among the twenty stored fields. The
 * clickable views are also kept in this object's own fields, because unbind() needs them to detach
 * the listeners after it has cleared the fragment's fields. The constructor must run on the UI
 * thread once the layout exists, and unbind() may be called only once, after which the fragment's
 * view fields are all null.
 */
package com.zj.drarira.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind() sets it to null and uses that null to detect a second
     * call.
     */
    private MyFragment target;

    /**
     * Each of these View fields holds one clickable view only so that unbind() can remove its
     * listener. Nine of them, from shopSignInfoView on, have no matching field in the fragment and
     * are reachable only here.
     */
    private View contactJlView;

    private View shopIntegrationView;

    private View purseView;

    private View refundHomeView;

    private View suggestionView;

    private View digitalCurrencyView;

    private View shopSignInfoView;

    private View settingView;

    private View shareView;

    private View modifyPwdView;

    private View commonQuestionView;

    private View aboutUsView;

    private View cardLayoutView;

    private View contactServiceView;

    private View privacyPolicyView;

    /**
     * source is the root of the inflated layout. Each findRequired call throws if the id is absent
     * from source, and the cast variants also throw if the view has another type. The quoted text
     * names the field or method in that error, so a layout change that drops or retypes one of
     * these ids fails here, at bind time, rather than later as a null.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.loginAccount = Utils.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", TextView.class);
        target.customServicePhone = Utils.findRequiredViewAsType(source, R.id.tvCustomServicePhone, "field 'customServicePhone'", TextView.class);
        // view is reused for each clickable lookup: it is found once, cast into the fragment field
        // where there is one, saved in this object's own field, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rlly_contact_jl, "field 'jlRelative' and method 'onClick'");
        target.jlRelative = Utils.castView(view, R.id.rlly_contact_jl, "field 'jlRelative'", RelativeLayout.class);
        contactJlView = view;
        // Every listener in this constructor forwards the tapped view to the same
        // target.onClick(v), so the fragment must branch on which view it receives.
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.te_point = Utils.findRequiredViewAsType(source, R.id.te_point, "field 'te_point'", TextView.class);
        // Same pattern as the other clickable views, but the lookup goes straight into
        // shopIntegrationView instead of through view.
        shopIntegrationView = Utils.findRequiredView(source, R.id.rlly_shop_integration, "field 'rlly_shop_integration' and method 'onClick'");
        target.rlly_shop_integration = Utils.castView(shopIntegrationView, R.id.rlly_shop_integration, "field 'rlly_shop_integration'", RelativeLayout.class);
        shopIntegrationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_purse_rel, "field 'my_purse_rel' and method 'onClick'");
        target.my_purse_rel = Utils.castView(view, R.id.my_purse_rel, "field 'my_purse_rel'", RelativeLayout.class);
        purseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
        target.pointText = Utils.findRequiredViewAsType(source, R.id.point_text, "field 'pointText'", TextView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
        // round_view is stored as a plain View, so no type check is made on it.
        target.round_view = Utils.findRequiredView(source, R.id.round_view, "field 'round_view'");
        view = Utils.findRequiredView(source, R.id.refund_home, "field 'refundhome' and method 'onClick'");
        target.refundhome = Utils.castView(view, R.id.refund_home, "field 'refundhome'", RelativeLayout.class);
        refundHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.totalPoint_text = Utils.findRequiredViewAsType(source, R.id.totalPoint_text, "field 'totalPoint_text'", TextView.class);
        target.top_relativeLayout = Utils.findRequiredViewAsType(source, R.id.top_relativeLayout, "field 'top_relativeLayout'", RelativeLayout.class);
        target.point_layout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'point_layout'", LinearLayout.class);
        target.point_rule_text = Utils.findRequiredViewAsType(source, R.id.point_rule_text, "field 'point_rule_text'", TextView.class);
        target.score_cardView = Utils.findRequiredViewAsType(source, R.id.score_cardView, "field 'score_cardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.rlly_suggestion, "field 'rlly_suggestion' and method 'onClick'");
        target.rlly_suggestion = Utils.castView(view, R.id.rlly_suggestion, "field 'rlly_suggestion'", RelativeLayout.class);
        suggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_digital_currency, "field 'rlly_digital_currency' and method 'onClick'");
        target.rlly_digital_currency = Utils.castView(view, R.id.rlly_digital_currency, "field 'rlly_digital_currency'", RelativeLayout.class);
        digitalCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views only get a click listener; the fragment keeps no field for any of
        // them.
        view = Utils.findRequiredView(source, R.id.rlly_shop_sign_info, "method 'onClick'");
        shopSignInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_modify_pwd, "method 'onClick'");
        modifyPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_common_question, "method 'onClick'");
        commonQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_about_us, "method 'onClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_layout, "method 'onClick'");
        cardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_contact_service, "method 'onClick'");
        contactServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlly_pravicy_policy, "method 'onClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every fragment field the constructor set, so the fragment holds no views once its
        // layout is gone. Any later use of these fields in the fragment sees null.
        target.ivShop = null;
        target.shopName = null;
        target.loginAccount = null;
        target.customServicePhone = null;
        target.jlRelative = null;
        target.te_point = null;
        target.rlly_shop_integration = null;
        target.my_purse_rel = null;
        target.levelImg = null;
        target.pointText = null;
        target.swiperefreshlayout = null;
        target.round_view = null;
        target.refundhome = null;
        target.totalPoint_text = null;
        target.top_relativeLayout = null;
        target.point_layout = null;
        target.point_rule_text = null;
        target.score_cardView = null;
        target.rlly_suggestion = null;
        target.rlly_digital_currency = null;

        // Each listener is an anonymous class that captures target, so removing it keeps the views
        // from holding the fragment reachable. After that, this object drops its own view
        // references.
        contactJlView.setOnClickListener(null);
        contactJlView = null;
        shopIntegrationView.setOnClickListener(null);
        shopIntegrationView = null;
        purseView.setOnClickListener(null);
        purseView = null;
        refundHomeView.setOnClickListener(null);
        refundHomeView = null;
        suggestionView.setOnClickListener(null);
        suggestionView = null;
        digitalCurrencyView.setOnClickListener(null);
        digitalCurrencyView = null;
        shopSignInfoView.setOnClickListener(null);
        shopSignInfoView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;
        commonQuestionView.setOnClickListener(null);
        commonQuestionView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        cardLayoutView.setOnClickListener(null);
        cardLayoutView = null;
        contactServiceView.setOnClickListener(null);
        contactServiceView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
