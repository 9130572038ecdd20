/*
 * Fetches the path of the merchant's payment QR image from the server, loads that image into the
 * screen and lets the user save it to storage. initViews wires the save button and then starts the
 * request; on result code "00" the path is appended to the image base URL and loaded, and the
 * loaded bitmap is kept in qrBitmap. Saving needs that bitmap; on API 23 and above it first checks
 * write permission and asks with request code 1, and onRequestPermissionsResult resumes the save
 * when it is granted. The loading indicator is dismissed when the request fails, the reply is
 * rejected, or the image load completes or fails.
 */
package com.zj.drarira.activity.yore;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarira.AppConfig;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class YoreECNYqrcodeActivity extends BaseActivity {
    //权限字符串
    private static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Both fields are filled by the generated binding class before initViews runs.
     */
    @BindView(R.id.ECNY_ImageView)
    ImageView ECNY_ImageView;//收款二维码图标

    @BindView(R.id.ECNY_bottom_layout)
    RelativeLayout ECNY_bottom_layout;//保存到手机按钮 的容器

    private UserAvatarStore bitmapSaver;
    /**
     * Null until the image load completes, so a save tapped before then only shows the failure
     * toast.
     */
    Bitmap qrBitmap;//获取了 网络图片的生成的 二维码图片

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_ecnyqrcode;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ecny_qrcode;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        LogUtil.log("来到 数字人民币收款二维码 界面");

        //初始化控件
        initView();

        //获取二维码图片
        loadQrCode();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        bitmapSaver = new UserAvatarStore(this.getApplicationContext());
        //保存到手机按钮 的监听
        ECNY_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("数字人民币收款二维码 界面 保存到手机 按钮 点击");

                checkPermissionAndSave();
            }
        });
    }

    /**
     * 检查权限，并进行图片保存
     */
    public void checkPermissionAndSave() {
        // Below API 23 storage permissions are granted at install, so the save runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only write permission decides whether to ask, though both storage permissions are
            // requested together.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请存储文件权限
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
            } else {
                saveToGallery();
            }
        } else {
            saveToGallery();
        }
    }

    public void saveToGallery() {
        if (qrBitmap != null) {
            try {
                // The same path goes to saveBitmap and then to notifyMediaScanner; an IOException
                // from either step skips the success toast and shows the failure one.
                File appDir = FileUtil.getSaveDir("");

                String fileName = "";
                fileName = appDir.getPath();

                FileUtil.saveBitmap(this, fileName, qrBitmap);

                FileUtil.notifyMediaScanner(this, fileName);

                CommonUtil.showToastMessage(YoreECNYqrcodeActivity.this, "保存成功");
            } catch (IOException e) {
                showToast("保存失败");

                e.printStackTrace();
            }
        } else {
            showToast("保存失败");
        }
    }

    /**
     * 获取二维码图片
     */
    private void loadQrCode() {
        // Shown before the request; each branch below that ends the flow has to call
        // dismissLoading.
        showLoading();
        MerchantApi.getMerchantQrCode(YoreECNYqrcodeActivity.this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, result keeps the raw body text and is parsed
                            // as JSON unchanged.
                            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("getQR----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            // "data" holds a path joined directly to IMAGE_BASE_URL with no
                            // separator added, so a returned "x.png" is loaded from the base URL
                            // followed immediately by "x.png".
                            String qrUrl = jsonObject.getString("data");

                            //生成二维码图片并展示出来
                            LogUtil.error("完整的图片url为：" + AppConfig.IMAGE_BASE_URL + qrUrl);
                            ImageLoadUtil.loadImage(ECNY_ImageView, AppConfig.IMAGE_BASE_URL + qrUrl, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    dismissLoading();
                                    showToast("加载图片失败，请稍候重试");
                                }

                                /**
                                 * 记录加载到的图片
                                 * @param imageUri 图片地址
                                 * @param view 展示图片的控件
                                 * @param loadedImage 加载到的图片
                                 */
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // Keeping the bitmap is what lets saveToGallery work later; a
                                    // failed or cancelled load leaves it null.
                                    qrBitmap = loadedImage;

                                    // showQrBitmap sets the bitmap on the ImageView, which is
                                    // also passed to loadImage separately.
                                    showQrBitmap(qrBitmap);

                                    dismissLoading();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        } else {
                            dismissLoading();
                            showToast(msg);
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks "resultCode", "msg" or
                        // "data", ends here with a generic failure toast.
                        dismissLoading();
                        showToast("加载图片失败，请稍候重试");
                        e.printStackTrace();
                    }
                } else {
                    // A null body only hides the loading indicator, with no message to the user.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                // The error body text is shown to the user as it is; with no body the failure is
                // silent apart from hiding the loading indicator.
                if (responseBody != null) {
                    LogUtil.error(new String(responseBody));
                    showToast(new String(responseBody));
                }
            }
        });
    }

    /**
     * 把加载到的图片展示到 ECNY_ImageView
     *
     * @param qrBitmap 加载到的二维码图片
     */
    private void showQrBitmap(Bitmap qrBitmap) {
        ECNY_ImageView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the one checkPermissionAndSave requests with; an empty result array, as
            // when the request is interrupted, is treated as a denial.
            case 1://请求存储文件权限
                // Only grantResults[0] is read, which answers the first requested permission,
                // READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveToGallery();
                } else {
                    CommonUtil.showToastMessage(this, "存储文件权限被拒绝");
                }
                break;
            default:
                // Other request codes go to the base class untouched.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
