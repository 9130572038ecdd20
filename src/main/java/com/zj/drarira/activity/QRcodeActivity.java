/*
 * Shows the merchant's payment QR image and lets the user save it to the gallery. initViews reads
 * the saved address, user ids and union-pay flags from the "user_info" preferences, and every path
 * ends in fetchQrCode. fetchQrCode decides whether to show a spinner, requests the QR path from
 * MerchantApi, decrypts and parses the reply, and loads the image into ivQrcode. A completed load
 * puts the bitmap in qrBitmap, writes it to the local store, and records the current user ids and
 * the first-union-pay marker, which the next visit reads when deciding on the spinner. Saving goes
 * through a storage permission check, and request code 1 links saveQrcode to
 * onRequestPermissionsResult.
 */
package com.zj.drarira.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.drarira.AppConfig;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.userdb.RequestHelper;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.base.BaseActivity;
import com.drarira.MerchantApi;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class QRcodeActivity extends BaseActivity {

    /**
     * Requested together when saving on Android M and later; grantResults in
     * onRequestPermissionsResult follows the order of this array.
     */
    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;

    /**
     * qrBitmap is assigned in the image-load completion callbacks; saveToGallery uses
     * pendingBitmap first when it is non-null and otherwise falls back to qrBitmap.
     */
    Bitmap qrBitmap, pendingBitmap;
    private RequestHelper requestHelper;
    /**
     * Local store for the last loaded QR bitmap; fetchQrCode only checks whether it holds data
     * when deciding on the spinner.
     */
    private UserAvatarStore qrCodeStore;
    /**
     * Read once in initViews from the "user_info" preferences. unionPayFlag and firstUnionPayFlag
     * default to an empty string and the others to null. Later preference writes in the load
     * callbacks do not update these fields.
     */
    String qrCodeAddress, userIds, unionPayFlag, firstUnionPayFlag, lastLoginId;

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shop_qrcode;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initViews() {
        this.requestHelper = new RequestHelper();
        this.qrCodeStore = new UserAvatarStore(this.getApplicationContext());
        this.qrCodeAddress = SharedPrefsUtil.getPrefString(this, "user_info", 0, "qr_code_address", null);
        this.userIds = SharedPrefsUtil.getPrefString(this, "user_info", 0, "ids", null);
        this.lastLoginId = SharedPrefsUtil.getPrefString(this, "user_info", 0, "last_loginId", null);
        LogUtil.error("log" + lastLoginId + "da" + userIds);
        this.unionPayFlag = SharedPrefsUtil.getPrefString(PocketApplication.getContext(), "user_info", 0, "unionpay", "");
        this.firstUnionPayFlag = SharedPrefsUtil.getPrefString(PocketApplication.getContext(), "user_info", 0, "firstunionpay", "");

        // Both flags are compared by content. With unionPayFlag "true" and firstUnionPayFlag
        // "firstunionpay", or with union pay off, it goes through loadQrCode; otherwise it calls
        // fetchQrCode directly. Either way it reaches the same network request.
        if (!StringUtil.isEmpty(unionPayFlag) && unionPayFlag.equals("true")) {
            if (!StringUtil.isEmpty(firstUnionPayFlag) && firstUnionPayFlag.equals("firstunionpay")) {
                loadQrCode();
            } else {
                this.fetchQrCode();
            }
        } else {
            loadQrCode();
        }
    }

    /**
     * Public entry that runs the full fetch, including the spinner decision and the network
     * request.
     */
    public void loadQrCode() {
        this.fetchQrCode();
    }

    /**
     * Persists the loaded bitmap through the store, so a later visit finds saved data in the
     * spinner check.
     */
    private void cacheBitmap(Bitmap bitmap) {
        this.qrCodeStore.saveAvatar(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveToGallery();
        } else {
            CommonUtil.showToastMessage(this, "存储文件权限被拒绝");
        }
    }

    /**
     * Bound to the save button. Runtime permission checks exist only from Android M; below that
     * the grant from install time is assumed and the image is saved at once. Any result other than
     * 0 (PERMISSION_GRANTED) triggers the request, and the save then continues from
     * onRequestPermissionsResult.
     */
    @OnClick(R.id.tvSave)
    public void saveQrcode() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
            } else {
                saveToGallery();
            }
        } else {
            saveToGallery();
        }

    }

    /**
     * Writes the bitmap to a new image file and asks the gallery to scan that path so the picture
     * shows up there. A null file from createImageFile is turned into an IOException, so it lands
     * in the same catch as a failed write and shows the save-failed toast. With no bitmap at all,
     * for example when save is tapped before the image has loaded, the same toast appears.
     */
    public void saveToGallery() {
        if (this.pendingBitmap != null) {
            try {
                File file = FileUtil.createImageFile("");
                if (file == null) {
                    throw new IOException("no folder for the picture");
                }
                // The same path is given to the write and to the gallery refresh, so the scan
                // targets the file just written.
                String path = file.getPath();
                FileUtil.saveBitmap(this, path, this.pendingBitmap);
                FileUtil.refreshGallery(this, path);
                CommonUtil.showToastMessage(this, "保存成功");
            } catch (IOException ex) {
                this.showToast("保存失败");
                ex.printStackTrace();
            }
        } else if (this.qrBitmap != null) {
            try {
                File file = FileUtil.createImageFile("");
                if (file == null) {
                    throw new IOException("no folder for the picture");
                }
                String path = file.getPath();
                FileUtil.saveBitmap(this, path, this.qrBitmap);
                FileUtil.refreshGallery(this, path);
                CommonUtil.showToastMessage(this, "保存成功");
            } catch (IOException ex) {
                this.showToast("保存失败");
                ex.printStackTrace();
            }

        } else {
            this.showToast("保存失败");
        }
    }

    /**
     * First decides whether to show the spinner, then always sends the request. The spinner is
     * skipped only when a QR address is saved, the store holds a bitmap, and lastLoginId equals
     * userIds. For example, with a saved address, a stored bitmap and both ids "7", no spinner is
     * shown; with userIds "8" it is. When unionPayFlag is "true" but the first-union-pay marker is
     * not yet saved, the spinner is always shown.
     */
    private void fetchQrCode() {
        if (!StringUtil.isEmpty(unionPayFlag) && unionPayFlag.equals("true")) {
            if (!StringUtil.isEmpty(firstUnionPayFlag) && firstUnionPayFlag.equals("firstunionpay")) {
                // Loaded only to test whether a cached bitmap exists; its bytes are not displayed
                // here.
                byte[] savedAvatar = this.qrCodeStore.loadAvatar();
                if (StringUtil.isEmpty(this.qrCodeAddress)) {
                    this.showLoading();
                } else if (lastLoginId != null && savedAvatar != null) {
                    if (!lastLoginId.equals(userIds)) {
                        this.showLoading();
                    }
                } else {
                    this.showLoading();
                }
            } else {
                this.showLoading();
            }
        } else {
            byte[] savedAvatar = this.qrCodeStore.loadAvatar();
            if (StringUtil.isEmpty(this.qrCodeAddress)) {
                this.showLoading();
            } else if (lastLoginId != null && savedAvatar != null) {
                if (!lastLoginId.equals(userIds)) {
                    this.showLoading();
                }
            } else {
                this.showLoading();
            }
        }

        // Whatever the spinner decision, the QR path is fetched from the server on each start, and
        // the image is reloaded from it.
        MerchantApi.getMerchantQr(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        // If decryption throws, the raw response text is kept and parsed as is. A
                        // body that is not valid JSON then ends in the JSONException handler.
                        String e = new String(responseBody);
                        try {
                            e = CryptoUtil.decrypt(e, "YOUR_RESPONSE_KEY");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        LogUtil.log("getQR----" + e);

                        JSONObject jsonObject = new JSONObject(e);
                        // getString throws JSONException when resultCode, msg or qr_url is
                        // missing. Because msg is read before the code is checked, a success reply
                        // without msg still ends in the load-failed toast.
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        // Only "00" counts as success. Any other code clears the spinner and shows
                        // the server's msg.
                        if ("00".equals(resultCode)) {
                            String qr_url = jsonObject.getString("qr_url");
                            LogUtil.error("llllllll" + AppConfig.IMAGE_BASE_URL + qr_url);
                            // A non-empty path that does not start with "/appPic" is appended to
                            // AppConfig.IMAGE_BASE_URL. An empty path or one under "/appPic" is
                            // loaded over http from the host stored in the cos_PATH_PUB
                            // preference.
                            if (!StringUtil.isEmpty(qr_url) && !qr_url.startsWith("/appPic")) {
                                // The address is saved before the image loads, so the next visit's
                                // spinner check sees an address even if this load fails.
                                SharedPrefsUtil.putPrefString(QRcodeActivity.this, "user_info", 0, "qr_code_address", AppConfig.IMAGE_BASE_URL + qr_url);
                                ImageLoadUtil.loadImage(QRcodeActivity.this.ivQrcode, AppConfig.IMAGE_BASE_URL + qr_url, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        QRcodeActivity.this.dismissLoading();
                                        QRcodeActivity.this.showToast("加载图片失败，请稍候重试");
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        SharedPrefsUtil.putPrefString(QRcodeActivity.this, "user_info", 0, "last_loginId", QRcodeActivity.this.userIds);
                                        QRcodeActivity.this.qrBitmap = loadedImage;
                                        cacheBitmap(QRcodeActivity.this.qrBitmap);
                                        if (!StringUtil.isEmpty(unionPayFlag) && unionPayFlag.equals("true")) {
                                            SharedPrefsUtil.putPrefString(QRcodeActivity.this, "user_info", 0, "firstunionpay", "firstunionpay");
                                        }
                                        QRcodeActivity.this.dismissLoading();
                                    }

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }
                                });
                            } else {
                                //加载cos图片
                                String cos_PATH_PUB = SharedPrefsUtil.getPrefString(QRcodeActivity.this, "user_info", 0, "cos_PATH_PUB", null);
                                LogUtil.error("llllllllhttp://" + cos_PATH_PUB + qr_url);
                                SharedPrefsUtil.putPrefString(QRcodeActivity.this, "user_info", 0, "qr_code_address", AppConfig.IMAGE_BASE_URL + qr_url);
                                ImageLoadUtil.loadImage(QRcodeActivity.this.ivQrcode, "http://" + cos_PATH_PUB + qr_url, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        QRcodeActivity.this.dismissLoading();
                                        QRcodeActivity.this.showToast("加载图片失败，请稍候重试");
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        SharedPrefsUtil.putPrefString(QRcodeActivity.this, "user_info", 0, "last_loginId", QRcodeActivity.this.userIds);
                                        QRcodeActivity.this.qrBitmap = loadedImage;
                                        cacheBitmap(QRcodeActivity.this.qrBitmap);
                                        if (!StringUtil.isEmpty(unionPayFlag) && unionPayFlag.equals("true")) {
                                            SharedPrefsUtil.putPrefString(QRcodeActivity.this, "user_info", 0, "firstunionpay", "firstunionpay");
                                        }
                                        QRcodeActivity.this.dismissLoading();
                                    }

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }
                                });
                            }
                        } else {
                            QRcodeActivity.this.dismissLoading();
                            QRcodeActivity.this.showToast(msg);
                        }
                    } catch (JSONException e) {
                        // Unparsable replies and missing keys get the same generic load-failed
                        // toast.
                        QRcodeActivity.this.dismissLoading();
                        QRcodeActivity.this.showToast("加载图片失败，请稍候重试");
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                QRcodeActivity.this.dismissLoading();
                if (responseBody != null) {
                    LogUtil.error(new String(responseBody));
                    QRcodeActivity.this.showToast(new String(responseBody));
                }
            }
        });

    }
}
