/*
 * Gathers the photos a merchant registration needs, uploads them, and submits the registration
 * form. showPhotoChooser stores the image type, then starts either the camera with request code 0
 * or GalleryActivity with request code 1. openCamera records the target file in cameraPhotoPath,
 * and uploadCameraPhoto reads it back. uploadCameraPhoto and uploadPickedPhoto each turn their
 * source file into a thumb_ copy and pass it to uploadImage, which reports the server path and the
 * current imageType to the ImageUploadListener. submitMerchant checks a MerchantModel holding
 * those paths, posts it, and finishes the activity on success.
 */
package com.zj.drarira.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.zj.drarira.activity.GalleryActivity;
import com.zj.drarira.callback.ImageUploadListener;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantRegisterHelper {
    /**
     * Set once in the constructor; it is called only from uploadImage, and only when the server
     * answers with resultCode "00".
     */
    private ImageUploadListener uploadListener;
    private static String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Slot set by the latest showPhotoChooser call. uploadImage reads it when the response
     * arrives, not when the upload starts.
     */
    public int imageType;
    /**
     * Absolute path the camera was told to write to. openCamera sets it before the capture starts;
     * it is not cleared after an upload.
     */
    public String cameraPhotoPath;

    public MerchantRegisterHelper(ImageUploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast naming it. The
     * order is: attribute, phone, email present, email format, ID card front, ID card back, bank
     * card image, business license. The request is sent only when all of them pass.
     */
    public void submitMerchant(final Context context, MerchantModel merchant) {
        if (CommonUtil.isEmpty(merchant.getAttribute())) {
            CommonUtil.showToastMessage(context, "请选择商店属性");
            return;
        }

        if (CommonUtil.isEmpty(merchant.getPhone())) {
            CommonUtil.showToastMessage(context, "请填写客服电话");
            return;
        }

        if (CommonUtil.isEmpty(merchant.getEmail())) {
            CommonUtil.showToastMessage(context, "请填写电子邮箱");
            return;
        }

        if (!CommonUtil.checkEmail(merchant.getEmail())) {
            CommonUtil.showToastMessage(context, "邮箱格式不正确");
            return;
        }

        if (CommonUtil.isEmpty(merchant.getId_card_image())) {
            CommonUtil.showToastMessage(context, "身份证正面照片未上传");
            return;
        }

        if (CommonUtil.isEmpty(merchant.getId_card_opposite_image())) {
            CommonUtil.showToastMessage(context, "身份证反面照片未上传");
            return;
        }

        if (CommonUtil.isEmpty(merchant.getBank_image())) {
            CommonUtil.showToastMessage(context, "银行卡照片未上传");
            return;
        }

        if (CommonUtil.isEmpty(merchant.getMerchant_license())) {
            CommonUtil.showToastMessage(context, "营业执照未上传");
            return;
        }

        // The aptitude image and the salesman are optional, so an empty value is replaced by an
        // empty string instead of stopping the submit.
        if (CommonUtil.isEmpty(merchant.getAptitude_image())) {
            merchant.setAptitude_image("");
        }
        if (CommonUtil.isEmpty(merchant.getSalesman())) {
            merchant.setSalesman("");
        }
        // The aptitude image is passed before the business license in this argument list.
        MerchantApi.updateMerchantInfo(context, merchant.getAttribute(), merchant.getPhone(), merchant.getEmail(), merchant.getId_card_image(),
                merchant.getId_card_opposite_image(), merchant.getBank_image(),merchant.getAptitude_image(), merchant.getMerchant_license(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The wait dialog is hidden on every success response. A null body then ends
                // handling with no message.
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        // Starts as the raw body, so if decryption throws, the plain text is
                        // parsed as JSON instead.
                        String aesResult = result;
                        try {
                            aesResult = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(aesResult);
                        // A body that is not JSON, or that lacks resultCode or msg, throws
                        // JSONException. That exception is only printed, so the user sees no
                        // message.
                        JSONObject jsonObject = new JSONObject(aesResult);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        // "00" means accepted: a toast is shown, action.notification_read is
                        // broadcast, and the context, which must be an Activity, is finished. Any
                        // other code shows the server's msg as a toast.
                        if ("00".equals(resultCode)) {
                            CommonUtil.showToastMessage(context, "提交成功");
                            context.sendBroadcast(new Intent("action.notification_read"));
                            ((Activity) context).finish();
                        }else{
                            CommonUtil.showToastMessage(context,msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only logs the body; no toast is shown here.
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    LogUtil.log(result);
                }
            }

        });
    }

    /**
     * Shows a wait dialog, so context must be an Activity, then posts the file. Unlike the other
     * responses, this reply is parsed as plain JSON without decryption. On "00" the returned path
     * field goes to the listener together with imageType.
     */
    public void uploadImage(final Context context, final File file) {
        CommonUtil.showWaitDialog((Activity) context, "正在上传图片，请稍后");
        MerchantApi.uploadImageRate(context, file, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    CommonUtil.hideWaitDialog();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        LogUtil.log(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            String path = jsonObject.getString("path");
                            uploadListener.onImageUploaded(path,imageType);
                        }
                        else{
                            CommonUtil.showToastMessage(context,"图片上传失败");
                        }
                    }
                    // Runs after a parsed reply of any resultCode and also when the body is null.
                    // It is skipped when parsing throws and on network failure, so the thumbnail
                    // then stays on disk and the upload methods reuse it through their exists
                    // check.
                    file.delete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    // On network failure the raw body text itself becomes the toast.
                    CommonUtil.showToastMessage(context, result);
                }
            }
        });
    }
    /**
     * imageType is stored before the dialog opens so the later upload can report which slot it was
     * for. Item 0 is the camera and item 1 the gallery; cancel only closes the dialog.
     */
    public void showPhotoChooser(final Context context,int imageType){
        this.imageType = imageType;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onChoiceSelected((Activity) context,which);
            }
        });
        builder.setNegativeButton("取消", null);

        builder.show();
    }

    /**
     * which is the tapped item index. Each target opens only when CommonUtil.isCameraPermission
     * returns true for the matching code 0 or 1.
     */
    private void onChoiceSelected(Activity context, int which) {
        switch (which) {
            case 0:
                if (CommonUtil.isCameraPermission(context, 0)) {
                    openCamera(context);
                }
                break;
            case 1:
                if (CommonUtil.isCameraPermission(context, 1)) {
                    openGallery(context);
                }
                break;
        }
    }

    /**
     * Builds a timestamped .jpg path in the koudai/camera folder of external storage and creates
     * the folder if needed. It shares that file through the com.zj.drarira.fileprovider authority
     * as EXTRA_OUTPUT and starts the system camera with request code 0.
     */
    public void openCamera(Activity context) {
        String sdStatus = Environment.getExternalStorageState();
        String path = "";
        // When external storage is not mounted the path stays empty, so the capture is not started
        // and only a console message is printed.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)){
        }else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }
        if (path == null || "".equals(path)) {
            System.out.println("无法保存照片，请检查SD卡是否挂载");
        } else {
            // yyyyMMddHHmmss yields a 14-digit name, to which .jpg is appended.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = df.format(new Date()) + ".jpg";
            Uri fileUri = FileProvider.getUriForFile(context, "com.zj.drarira.fileprovider", new File(path, fileName));
            // The camera writes straight to the shared URI, so the plain file path is kept here
            // for uploadCameraPhoto to read after the result comes back.
            cameraPhotoPath = path + fileName;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            context.startActivityForResult(intent, 0);
        }
    }

    /**
     * The single flag is set true and request code 1 matches the chooser's gallery index.
     */
    public void openGallery(Activity context){
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("single", true);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Does nothing when no camera path was recorded or when FileUtil.decodeSampledBitmap with 500
     * and 350 returns null. Otherwise it uploads a thumb_ prefixed copy saved at quality 90. A
     * thumbnail already on disk under that name is uploaded as is, not rewritten.
     */
    public void uploadCameraPhoto(final Context context) {

        if (!CommonUtil.isEmpty(cameraPhotoPath)) {
            Bitmap thumbBtm = FileUtil.decodeSampledBitmap(cameraPhotoPath, 500, 350);
            if (thumbBtm != null) {
                String picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                // Example: a cameraPhotoPath ending in /koudai/camera/a.jpg gives filename a.jpg
                // and thumbPath …/koudai/camera/thumb_a.jpg.
                String filename = cameraPhotoPath.substring(cameraPhotoPath.lastIndexOf(File.separator) + 1);
                String filePath = picPath + filename;
                String thumbName = "thumb_" + filename;
                String thumbPath = picPath + thumbName;

                File uploadFile = null;

                if (new File(thumbPath).exists()) {
                    uploadFile = new File(thumbPath);
                } else {
                    // If saving throws, the exception is printed and uploadFile stays null, so no
                    // upload starts.
                    try {
                        FileUtil.saveThumbnail(context, cameraPhotoPath, thumbPath, thumbBtm, 90);
                        uploadFile = new File(thumbPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (uploadFile != null) {
                    uploadImage(context, uploadFile);
                }
            }
        }
    }

    /**
     * Same thumbnail and upload steps as uploadCameraPhoto, applied to a path chosen in the
     * gallery.
     */
    public void uploadPickedPhoto(final Context context, String pickedPhoto) {

        if (!CommonUtil.isEmpty(pickedPhoto)) {
            Bitmap thumbBtm = FileUtil.decodeSampledBitmap(pickedPhoto, 500, 350);
            if (thumbBtm != null) {
                String picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koudai/camera/";
                // Only the picked file's name is kept. The thumbnail always goes into
                // koudai/camera, wherever the picked file lives.
                String filename = pickedPhoto.substring(pickedPhoto.lastIndexOf(File.separator) + 1);
                String thumbName = "thumb_" + filename;
                String thumbPath = picPath + thumbName;

                File uploadFile = null;

                if (new File(thumbPath).exists()) {
                    uploadFile = new File(thumbPath);
                } else {
                    try {
                        FileUtil.saveThumbnail(context, pickedPhoto, thumbPath, thumbBtm, 90);
                        uploadFile = new File(thumbPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (uploadFile != null) {
                    uploadImage(context, uploadFile);
                }
            }
        }
    }
}
