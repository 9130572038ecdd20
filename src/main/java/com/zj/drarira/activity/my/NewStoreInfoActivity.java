/*
 * initViews reads the merchant from the intent and fills the read-only fields, the short-name box
 * and the captioned pictures. It also wires up the save button and the grid. Saving the short name
 * and replacing the shop picture both go through answer(), which changes the local merchant copy
 * only inside the answer callback. A picture goes through a grid tap, the helper's chooser,
 * onActivityResult and the helper's upload, then reaches onImageUploaded, which sends the uploaded
 * path to the server.
 */
package com.zj.drarira.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.MerInfoImageAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.callback.ImageUploadListener;
import com.zj.drarira.merchant.MerchantRegisterHelper;
import com.zj.drarira.model.MerInfoImageModel;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The store's information, from the merchant it is given ("merInfo"): its fields, its short name,
 * which can be changed, and its pictures; the shop picture (the last) can be replaced by a photo
 * or a gallery picture, uploaded as the merchant helper uploads pictures.
 */
public class NewStoreInfoActivity extends BaseActivity implements ImageUploadListener {

    /**
     * Set from the "merInfo" extra and changed in place after each accepted save, so later reads
     * see the new values.
     */
    private MerchantModel merchant;
    private EditText nikeName;
    /**
     * One entry per caption, in the order of the urls array; the last entry is the shop picture.
     */
    private final List<MerInfoImageModel> images = new ArrayList<>();
    private MerInfoImageAdapter imageAdapter;
    /**
     * Starts the camera or gallery chooser and uploads the chosen picture.
     */
    private final MerchantRegisterHelper photoHelper = new MerchantRegisterHelper(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_store_info;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shop_info;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // The extra must be present: it is dereferenced straight away with no null check.
        merchant = (MerchantModel) getIntent().getSerializableExtra("merInfo");
        // These values must stay in the same order as the labels in R.array.store_info_fields.
        showFields(R.array.store_info_fields, merchant.getName(), merchant.getAttribute(), merchant.getIndustry_name(),
                merchant.getAddr(), merchant.getContacts(), merchant.getPhone(), merchant.getEmail(),
                merchant.getBusinessLicenseType(), merchant.getBusinessLicenseNo(), merchant.getRegistDate(),
                merchant.getExpireDate());

        nikeName = (EditText) findViewById(R.id.et_nike_name);
        nikeName.setText(merchant.getNike_name());
        findViewById(R.id.tv_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNikeName();
            }
        });

        // The loop runs over captions, so there must be no more captions than the six urls; with
        // fewer captions, the later pictures are left out.
        String[] captions = getResources().getStringArray(R.array.store_info_images);
        String[] urls = {merchant.getId_card_image(), merchant.getId_card_opposite_image(), merchant.getBank_image(),
                merchant.getMerchant_license(), merchant.getAptitude_image(), merchant.getShopimage()};
        for (int i = 0; i < captions.length; i++) {
            MerInfoImageModel image = new MerInfoImageModel();
            image.setText(captions[i]);
            image.setImgUrl(urls[i]);
            // Every picture gets icon_defall as its default image.
            image.setImgdf(R.drawable.icon_defall);
            images.add(image);
        }
        imageAdapter = new MerInfoImageAdapter(this, images);
        GridView grid = (GridView) findViewById(R.id.gv_images);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the shop picture, reacts. Its position goes to the helper,
                // and onImageUploaded uses imageType as the index into images.
                if (position == images.size() - 1) {
                    photoHelper.showPhotoChooser(NewStoreInfoActivity.this, position);
                }
            }
        });
    }

    /** The short name follows the registration form's rule: filled, at least four characters. */
    private void saveNikeName() {
        // Trimmed before both checks, so spaces alone count as empty and surrounding spaces do not
        // count toward the four characters.
        final String name = nikeName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast("门店简称未填写");
            return;
        }
        // For example, "ab cd" is 5 characters and passes, while "abc" is refused.
        if (name.length() < 4) {
            showToast("门店简称不能少于4个字");
            return;
        }
        showLoading();
        // The local merchant keeps the old name until the answer callback runs; name is final so
        // the Runnable can read it.
        MerchantApi.updateNikeName(this, name, answer(new Runnable() {
            @Override
            public void run() {
                merchant.setNike_name(name);
            }
        }));
    }

    /** Request 0 is the camera and 1 the gallery, as the helper starts them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns early, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera branch does not read data; the gallery branch takes the picked file's path
        // from the "imgPath" extra.
        if (requestCode == 0) {
            photoHelper.uploadCameraPhoto(this);
        } else if (requestCode == 1) {
            photoHelper.uploadPickedPhoto(this, data.getStringExtra("imgPath"));
        }
    }

    /** The uploaded picture's server path becomes the shop picture. */
    @Override
    public void onImageUploaded(final String path, final int imageType) {
        showLoading();
        MerchantApi.updateShopImage(this, path, answer(new Runnable() {
            @Override
            public void run() {
                // The merchant, the grid entry and the adapter are updated together so the grid
                // matches the stored copy.
                merchant.setShopimage(path);
                images.get(imageType).setImgUrl(path);
                imageAdapter.notifyDataSetChanged();
            }
        }));
    }

    /** An answer of the merchant API: on "00" runs done; the server's message is shown either way. */
    private ResultHandler answer(final Runnable done) {
        // Only onAnswer is overridden. done runs before the toast, so the state is already updated
        // when the message shows.
        return new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject jsonObject) {
                done.run();
                showToast(jsonObject.optString("msg"));
            }
        };
    }
}
