/*
 * Fills the rate details from the "rateInfo" extra, then collects pictures. Each picture from the
 * chooser comes back through onActivityResult and is uploaded; on success its server path goes
 * into paths and a thumbnail into llPictures. submit() needs at least one uploaded path. It sends
 * the special rate id, the stored merchant id and the joined paths as one JSON string.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.merchant.MerchantRegisterHelper;
import com.zj.drarira.model.RateInfo;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费率详情: the preferential rate kind ("title", "specialId") with what the rate-application answer
 * says of it ("rateInfo"). The merchant adds the application's pictures, each taken or picked and
 * uploaded through uploadSpecialRateImage, and submits the application; success shows on
 * SuccessTipActivity.
 */
public class RateDetailActivity extends BaseActivity {

    /** Only its chooser is used: the pictures go up through uploadSpecialRateImage, not its upload. */
    private final MerchantRegisterHelper pictures = new MerchantRegisterHelper(null);
    /**
     * Server paths in the order their uploads were answered; an upload that fails adds nothing
     * here and shows no thumbnail.
     */
    private final List<String> paths = new ArrayList<>();
    private LinearLayout llPictures;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_detail;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.rate_detail;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // The screen needs the "rateInfo" extra, since its fields are read below without a null
        // check.
        RateInfo info = (RateInfo) getIntent().getSerializableExtra("rateInfo");
        ((TextView) findViewById(R.id.tv_rate_type)).setText(getString(R.string.rate_detail_type, getIntent().getStringExtra("title")));
        ((TextView) findViewById(R.id.tv_rate_industry)).setText(getString(R.string.rate_detail_industry, info.getIndustryName()));
        ((TextView) findViewById(R.id.tv_rate_value)).setText(getString(R.string.rate_detail_rate, info.getRate()));
        ((TextView) findViewById(R.id.tv_rate_material)).setText(getString(R.string.rate_detail_material, info.getApplyMaterial()));
        llPictures = (LinearLayout) findViewById(R.id.ll_pictures);
        findViewById(R.id.tv_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's answer arrives in onActivityResult.
                pictures.showPhotoChooser(RateDetailActivity.this, 0);
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns here without uploading anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 is read as a camera shot stored at cameraPhotoPath. Any other code is
        // read as a pick whose path is in the "imgPath" extra of data.
        final File file = new File(requestCode == 0 ? pictures.cameraPhotoPath : data.getStringExtra("imgPath"));
        showLoading();
        MerchantApi.uploadSpecialRateImage(this, file, new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) throws JSONException {
                // getString throws JSONException if "path" is absent, before any thumbnail is
                // added, so paths and the shown pictures stay in step.
                paths.add(json.getString("path"));
                ImageView picture = new ImageView(RateDetailActivity.this);
                int size = CommonUtil.dip2px(RateDetailActivity.this, 80);
                // The local file, not the uploaded copy, is decoded at the requested 80 dp square
                // size it is shown in.
                picture.setImageBitmap(FileUtil.decodeSampledBitmap(file.getPath(), size, size));
                llPictures.addView(picture, new LinearLayout.LayoutParams(size, size));
            }
        });
    }

    private void submit() {
        if (paths.isEmpty()) {
            showToast(getString(R.string.rate_picture_missing));
            return;
        }
        // LinkedHashMap keeps the keys in insertion order in the JSON, e.g.
        // {"specialId":…,"merchantId":…,"imgUrls":"a.jpg,b.jpg"} for the paths a.jpg and b.jpg.
        Map<String, String> application = new LinkedHashMap<>();
        application.put("specialId", getIntent().getStringExtra("specialId"));
        // Read from the "user_info" preferences with a null default. fastjson skips null map
        // values by default, so an unset id leaves merchantId out of the JSON.
        application.put("merchantId", SharedPrefsUtil.getPrefString(this, "user_info", 0, "merchant_id", null));
        application.put("imgUrls", TextUtils.join(",", paths));
        showLoading();
        MerchantApi.saveSpecialRateApplication(this, JSON.toJSONString(application), new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                showSuccess(json, getIntent().getStringExtra("title"));
            }
        });
    }
}
