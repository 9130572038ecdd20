/*
 * Keeps one list of pictures that every step reads or writes. initViews builds it from PATHS, the
 * caption array and any paths passed in; onImageUploaded replaces one entry's path after an
 * upload; returnPaths copies all paths into the activity result; register sends them together with
 * the step 1 form read from this screen's own intent. Index i means the same picture in PATHS, in
 * the list and in the grid's rows. An upload has two halves: a tap opens the helper's chooser, and
 * onActivityResult passes the camera or gallery answer back to the helper.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.MerInfoImageAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.callback.ImageUploadListener;
import com.zj.drarira.merchant.MerchantRegisterHelper;
import com.zj.drarira.model.MerInfoImageModel;
import com.zj.drarira.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registration, step 2: the seven pictures of the merchant, each taken or picked and uploaded
 * through MerchantRegisterHelper (a tap on a picture), then the registration of the merchant with
 * the form of step 1 and the pictures' paths (MerchantApi.registerMerchant). The paths go back to
 * step 1 under the keys it reads, so a later visit starts with them. A registration the server
 * takes closes step 1 too and shows the result page.
 */
public class NextRegisterActivity extends BaseActivity implements ImageUploadListener {
    /** The extras of the pictures' paths, in the order of their captions (R.array.register_pictures). */
    private static final String[] PATHS = {"idCardFile1Path", "idCardFile2Path", "bankImgFilePath", "busiLicenseFilePath",
            "cateLicenseFilePath", "storeFilePath", "bankPermitsPath"};
    /**
     * Created with this activity; onActivityResult hands it the camera and gallery results to
     * upload.
     */
    private final MerchantRegisterHelper helper = new MerchantRegisterHelper(this);
    /**
     * One entry per PATHS key, in PATHS order; the adapter shows this list instance, so it is only
     * changed in place.
     */
    private final List<MerInfoImageModel> pictures = new ArrayList<>();
    private MerInfoImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.register_next;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // The caption array needs at least as many entries as PATHS, or captions[i] throws.
        String[] captions = getResources().getStringArray(R.array.register_pictures);
        for (int i = 0; i < PATHS.length; i++) {
            MerInfoImageModel picture = new MerInfoImageModel();
            picture.setText(captions[i]);
            // A path that step 1 did not pass stays null.
            picture.setImgUrl(getIntent().getStringExtra(PATHS[i]));
            picture.setImgdf(R.drawable.icon_defall);
            pictures.add(picture);
        }
        // the industry licence the store's category asks for
        if (!StringUtil.isEmpty(getIntent().getStringExtra("aptitudeTip"))) {
            // Index 4 is the picture stored under cateLicenseFilePath; only its caption changes.
            pictures.get(4).setText(getIntent().getStringExtra("aptitudeTip"));
        }
        // Runs once before any upload so that leaving at once still hands step 1 the paths it came
        // with, rather than no result.
        returnPaths();
        GridView grid = (GridView) findViewById(R.id.gvPictures);
        adapter = new MerInfoImageAdapter(this, pictures);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is passed as the picture's index; onImageUploaded indexes
                // pictures by the imageType it receives, so the two must match.
                helper.showPhotoChooser(NextRegisterActivity.this, position);
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    @Override
    public void onImageUploaded(String path, int imageType) {
        // imageType must lie in 0..6; for example, 2 updates the entry saved under
        // bankImgFilePath.
        pictures.get(imageType).setImgUrl(path);
        adapter.notifyDataSetChanged();
        // The result is refreshed after every upload so step 1 gets the latest paths whenever this
        // screen closes.
        returnPaths();
    }

    private void returnPaths() {
        Intent paths = new Intent();
        for (int i = 0; i < PATHS.length; i++) {
            paths.putExtra(PATHS[i], pictures.get(i).getImgUrl());
        }
        // RESULT_OK is set even when no picture changed.
        setResult(RESULT_OK, paths);
    }

    /** The camera (request 0) or the gallery (request 1) the helper opened has the picture. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the picture as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            helper.uploadCameraPhoto(this);
        } else if (requestCode == 1 && data != null) {
            // The gallery result must carry imgPath; the camera branch passes no path and leaves
            // that to the helper.
            helper.uploadPickedPhoto(this, data.getStringExtra("imgPath"));
        }
    }

    private String path(int picture) {
        return pictures.get(picture).getImgUrl();
    }

    private void register() {
        Intent form = getIntent();
        showLoading();
        // Pictures go in by index, not in PATHS order: 0, 3, 1, 2 and 4 in one run, 5 after
        // calWayId and 6 last, so reordering PATHS or the captions changes which picture is sent
        // in which argument. accountType falls back to -1 when step 1 passed none.
        MerchantApi.registerMerchant(this, form.getStringExtra("storeName"), form.getStringExtra("simpleName"), form.getStringExtra("address"),
                form.getStringExtra("province"), form.getStringExtra("city"), form.getStringExtra("district"), form.getStringExtra("merchant_industry"),
                (float) StringUtil.toDouble(form.getStringExtra("discount")), -1, form.getStringExtra("phone"), form.getStringExtra("saleManPhone"),
                form.getStringExtra("contactName"), -1, -1, form.getStringExtra("idCard"), form.getStringExtra("bankName"),
                form.getStringExtra("contactName"), form.getStringExtra("bankNum"), form.getStringExtra("email"), form.getStringExtra("saleMan"),
                form.getStringExtra("storeAttr"), path(0), path(3), path(1), path(2), path(4), form.getStringExtra("bankId"),
                form.getStringExtra("calWayId"), path(5), form.getStringExtra("payment"), form.getIntExtra("accountType", -1),
                form.getStringExtra("licenseNum"), form.getStringExtra("licenseType"), form.getStringExtra("isCooperative"),
                form.getStringExtra("bankBranch"), path(6), new ResultHandler(this) {
                    @Override
                    protected void onAnswer(JSONObject jsonObject) {
                        sendBroadcast(new Intent("action.finish.register.activity"));
                        showSuccess(jsonObject, getString(R.string.register));
                    }
                });
    }
}
