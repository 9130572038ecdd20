/*
 * Pages through marketing activities in a ViewPager, building one list_holiday_activity view per
 * MarketModel when the pager asks for it. Each page shows the activity's name, profile and image,
 * and the participant count when that is enabled. instantiateItem adds the page to the container
 * and returns the same view as the page key, which isViewFromObject matches by identity and
 * destroyItem removes. A tap on the page's at_layout follows the model's jump type: it opens a
 * WeChat mini program, sends a points-mall login request through MerchantApi, or opens
 * ActivityInfoActivity with the model attached.
 */
package com.zj.drarira.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.ActivityInfoActivity;
import com.zj.drarira.model.MarketModel;
import com.zj.drarira.model.TzModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.WxShareUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPagerAdapter extends PagerAdapter {

    private List<MarketModel> models;
    private Activity activity;

    public MarketPagerAdapter(List<MarketModel> models, Activity activity) {
        this.models = models;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count is the size of the list given to the constructor, so that list must not
        // be null.
        return models.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed from the
        // pager directly.
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        final MarketModel model = models.get(position);
        View view = View.inflate(activity, R.layout.list_holiday_activity, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_activity);
        TextView textViewA = (TextView) view.findViewById(R.id.tv_activity);
        TextView joinUserCount = (TextView) view.findViewById(R.id.join_user_count);
        LinearLayout atClick = (LinearLayout) view.findViewById(R.id.at_layout);
        ImageView stataImage = (ImageView) view.findViewById(R.id.iv_status);
        TextView endact = (TextView) view.findViewById(R.id.end_bg);
        textViewA.setText(model.getActivityProfile());
        TextView textViewB = (TextView) view.findViewById(R.id.tv_activity_name);
        textViewB.setText(model.getName());

        // 根据字段 merchantNumDisplay（1:显示 0：不显示）显示参与人数
        if (model.getMerchantNumDisplay() != null
                && model.getMerchantNumDisplay().equals("1")) {
            joinUserCount.setVisibility(View.VISIBLE);
            joinUserCount.setText(String.format("%s%s",
                    activity.getString(R.string.join_user), model.getMerchantNum()));
        } else {
            joinUserCount.setVisibility(View.GONE);
        }

        // Measuring with UNSPECIFIED specs gives the image view's own preferred size before the
        // pager lays it out.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int imgHeight = imageView.getMeasuredHeight();
        // Integer arithmetic keeps a 573:623 width-to-height ratio: a measured width of 573 gives
        // 623, and a width of 1146 gives 1246. The product is taken before the division, so the
        // fraction is dropped only once.
        int imageHeight = imageView.getMeasuredWidth() * 623 / 573;//保持比例换算高度

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        // The same params object is applied to the image and to the end_bg overlay, so both take
        // the computed height.
        imageView.setLayoutParams(lp);
        endact.setLayoutParams(lp);
        // default_yx_activity is passed as the drawable argument, and a load that completes with a
        // null bitmap also falls back to that drawable.
        ImageLoadUtil.loadImage(imageView, model.getImageUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage == null) {
                            imageView.setImageResource(R.drawable.default_yx_activity);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                },
                R.drawable.default_yx_activity);

        atClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The model is looked up again by the captured position; this gives the outer
                // model unless the list has changed since the page was built.
                final MarketModel model = models.get(position);

                String url_Type = model.getUrlJumpType();
                // A null or empty jump type, or any unmatched value, opens the activity detail
                // screen.
                if (!StringUtil.isEmpty(url_Type) && url_Type.equals("third_mini_program_wx")){
                    WxShareUtil.launchMiniProgram(activity, model.getWxMiniProgramVo(),model.getUrl());
                }else if (!StringUtil.isEmpty(url_Type) && url_Type.equals("third_integral_mall")){
                    loginToLoanPartner(activity,model.getUrl());
                }else {
                    // The model is passed as the "MarketModel" extra, so MarketModel must be
                    // Serializable or Parcelable.
                    activity.startActivity(new Intent(activity, ActivityInfoActivity.class)
                    .putExtra("MarketModel", model));
                }
            }
        });

        ((ViewGroup) container).addView(view);

        return view;
    }

    /**
     * Sends a points-mall login request for the phone stored under loan_anyang_phone in the
     * user_info preferences; the phone is null when that key is absent. A wait dialog is shown
     * before the call, and both the success and the failure callback hide it.
     */
    private void loginToLoanPartner(final Activity activity, final String url) {
        String phone = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "loan_anyang_phone", null);

        CommonUtil.showWaitDialog(activity,"");
        MerchantApi.accessPointsLogin(activity, phone, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    try {
                        String data = new String(responseBody);
                        // A body that is not JSON, or that lacks resultCode or data, makes the
                        // constructor or getString throw JSONException, which the catch below
                        // handles after the dialog is already hidden.
                        JSONObject json = new JSONObject(data);
                        LogUtil.error("data~"+data);
                        // Success needs resultCode "00" and non-empty data; the data string is
                        // then parsed into a TzModel with fastjson. Any other case shows the
                        // server's msg as a toast, if the response has one.
                        if ("00".equals(json.getString("resultCode"))) {
                            String info = json.getString("data");
                            if (!TextUtils.isEmpty(info)) {
                                TzModel tzModel = JSON.parseObject(info, TzModel.class);
                            } else {
                                if (json.has("msg")) {
                                    CommonUtil.showToastMessage(activity, json.getString("msg"));
                                }
                            }

                        } else {
                            if (json.has("msg")) {
                                CommonUtil.showToastMessage(activity, json.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Pages are keyed by their own view, so the identity check is enough.
        return view == object;
    }
}
