package com.zj.drarira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.callback.ImageUploadListener;
import com.zj.drarira.merchant.MerchantRegisterHelper;
import com.zj.drarira.model.MarketModel;
import com.zj.drarira.utils.ImageLoadUtil;

import org.json.JSONObject;

/**
 * 活动详情: the activity of a row of the official activities or of a page of the marketing
 * activities (extra "MarketModel"). An official one ("isOfficial") is applied for: the merchant's
 * qualification is checked, then a picture the merchant takes or picks is uploaded and goes with
 * the application. A marketing activity is joined at once. Success shows on SuccessTipActivity.
 */
public class ActivityInfoActivity extends BaseActivity implements ImageUploadListener {

    private MarketModel model;
    private final MerchantRegisterHelper pictures = new MerchantRegisterHelper(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_info;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.activity_info;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        model = (MarketModel) getIntent().getSerializableExtra("MarketModel");
        final boolean official = getIntent().getBooleanExtra("isOfficial", false);
        ImageLoadUtil.loadImage((ImageView) findViewById(R.id.iv_activity), model.getImageUrl(), R.drawable.default_yx_activity);
        ((TextView) findViewById(R.id.tv_activity_name)).setText(model.getName());
        ((TextView) findViewById(R.id.tv_activity)).setText(model.getActivityProfile());
        TextView takePart = (TextView) findViewById(R.id.tv_take_part);
        takePart.setText(official ? R.string.activity_apply : R.string.activity_join);
        takePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (official) {
                    MerchantApi.checkActivityApply(ActivityInfoActivity.this, model.getId(), new ResultHandler(ActivityInfoActivity.this) {
                        @Override
                        protected void onAnswer(JSONObject json) {
                            pictures.showPhotoChooser(ActivityInfoActivity.this, 0);
                        }
                    });
                } else {
                    MerchantApi.joinActivity(ActivityInfoActivity.this, model.getId(), done());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            pictures.uploadCameraPhoto(this);
        } else if (requestCode == 1) {
            pictures.uploadPickedPhoto(this, data.getStringExtra("imgPath"));
        }
    }

    @Override
    public void onImageUploaded(String path, int imageType) {
        showLoading();
        MerchantApi.applyActivity(this, path, model.getId(), done());
    }

    /** The answer of the application or the joining: its msg on the result tip. */
    private ResultHandler done() {
        return new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                showSuccess(json, model.getName());
            }
        };
    }
}
