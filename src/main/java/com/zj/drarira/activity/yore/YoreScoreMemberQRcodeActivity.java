/*
 * Lets the user save one of two QR code images shown on screen to the device. Tapping either row
 * records which image was chosen in selectedIndex and then requests storage permissions. The
 * permission callback reads that index, takes the bitmap from the matching ImageView, writes it to
 * a new image file through FileUtil, and stores the file's path in shared preferences.
 * selectedIndex is the only state linking the tap to the later callback.
 */
package com.zj.drarira.activity.yore;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.IOException;

public class YoreScoreMemberQRcodeActivity extends BaseActivity {


    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_score_member_qrcode;
    }

    @Override
    protected int getTitleResId() {
        return R.string.score_rule;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @BindView(R.id.yore_member_qrcode_first_imageview)
    ImageView yore_member_qrcode_first_imageview;

    @BindView(R.id.yore_member_qrcode_first_linearlayout)
    LinearLayout yore_member_qrcode_first_linearlayout;

    @BindView(R.id.yore_member_qrcode_second_imageview)
    ImageView yore_member_qrcode_second_imageview;

    @BindView(R.id.yore_member_qrcode_second_linearlayout)
    LinearLayout yore_member_qrcode_second_linearlayout;



    /**
     * 0 stands for the first image and 1 for the second; it is set before the permission request
     * so the callback knows which image to save.
     */
    int selectedIndex=0;
    private final int permissionRequestCode=1;

    @Override
    protected void initViews() {
        LogUtil.log("来到 积分规则 界面");
        bindClickListeners();
    }

    /**
     * 注册点击监听
     */
    private void bindClickListeners() {
        yore_member_qrcode_first_linearlayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                LogUtil.log("第一个 二维码保存 按钮 点击");
                selectedIndex=0;
                requestStoragePermission();
            }
        });
        yore_member_qrcode_second_linearlayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                LogUtil.log("第二个 二维码保存 按钮 点击");
                selectedIndex=1;
                requestStoragePermission();
            }
        });
    }

    /*
     * 弹出读写权限请求框
     */
    private void requestStoragePermission() {
        // Asks for three permissions under request code 1; the result arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
        }, permissionRequestCode);
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0], the WRITE_EXTERNAL_STORAGE result, is checked. An empty array, as
        // when the request is cancelled, falls through to the denial toast. The requestCode is not
        // compared, so any permission result on this activity takes this path.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (selectedIndex == 0) {
                saveFirstQrCode();
            }
            if (selectedIndex == 1) {
                saveSecondQrCode();
            }
        } else {
            Toast.makeText(this, "读写权限拒绝，无法保存到本地", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void saveFirstQrCode(){
        LogUtil.log("保存第一张 二维码");
        // The cast needs the ImageView to hold a BitmapDrawable; another drawable type throws
        // ClassCastException, and no drawable at all leads to a NullPointerException on getBitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) yore_member_qrcode_first_imageview.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        saveBitmapToAlbum(bitmap);
    }

    private void saveSecondQrCode(){
        LogUtil.log("保存第二张 二维码");
        BitmapDrawable bitmapDrawable = (BitmapDrawable) yore_member_qrcode_second_imageview.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        saveBitmapToAlbum(bitmap);
    }

    private void saveBitmapToAlbum(Bitmap bitmap) {
        try {
            // A null file is turned into an IOException so it ends in the same catch as a failed
            // write.
            File file = FileUtil.createImageFile("");
            if (file == null) {
                throw new IOException("no folder for the picture");
            }
            String path = file.getPath();
            // Written with quality 80.
            FileUtil.saveBitmap(this, path, bitmap, 80);
            // Stores the path under "img_path" in the "user_info" preferences, replacing any path
            // saved before.
            SharedPrefsUtil.putPrefString(this, "user_info",0, "img_path", path);

            Toast.makeText(this, "成功保存到相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
