/*
 * Manages one bound smart device, identified by the "snNo" extra. It can open push settings,
 * adjust the volume, and unbind the device after the user confirms. Volume changes first check
 * that the device is online (checkDeviceOnline). Then a bottom popup opens (showVolumePopup), and
 * each minus or plus press, or each release of the seek bar, sends one setVolume request. A
 * successful unbind returns RESULT_OK with the "position" extra to the caller. Every response is
 * decrypted, falling back to the raw body if that throws, and is then parsed as JSON; "resultCode"
 * "00" means success.
 */
package com.zj.drarira.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsManagerActivity extends BaseActivity {

    @BindView(R.id.adjust_rel)
    RelativeLayout adjust_rel;

    /**
     * Device serial number, sent with every request on this screen.
     */
    String snNo;
    /**
     * Caller's list position, echoed back only in the unbind result.
     */
    String position;
    /**
     * Model string; it must be present, because initViews calls equals and startsWith on it
     * without a null check.
     */
    String machineType;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_manager_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tools_manager;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        snNo = getIntent().getStringExtra("snNo");
        position = getIntent().getStringExtra("position");
        machineType = getIntent().getStringExtra("machineType");
        LogUtil.log("position~~" + position);

        // 是否 显示  音量调节
        if (machineType.equals("VB76") || machineType.equals("VB73") || machineType.startsWith("ZKC") || machineType.startsWith("MD702") || machineType.startsWith("NS20") || machineType.startsWith("ALI_IOT")) {
            // For VB76 and VB73 exactly, and for any model starting with ZKC, MD702, NS20 or
            // ALI_IOT, the volume row is hidden, so its click never reaches checkDeviceOnline.
            adjust_rel.setVisibility(View.GONE);
        }

    }

    /**
     * One handler serves three views and routes by view id.
     */
    @OnClick({R.id.push_setting, R.id.adjust_rel, R.id.unbind_rel})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.push_setting://消息推送
                startActivity(new Intent(ToolsManagerActivity.this, ToolsPushSetting.class).putExtra("snNo", snNo));
                break;
            case R.id.adjust_rel:
                // The clicked row is passed on as the anchor view for the volume popup.
                checkDeviceOnline(snNo, v);
                break;

            case R.id.unbind_rel:
                // The unbind request is sent only from the dialog's confirm button; cancel does
                // nothing.
                ConfirmDialog.create(ToolsManagerActivity.this, "确定", "取消", "确定解绑该智能设备？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindDevice(snNo);
                    }
                }).show();
                break;
        }
    }

    /**
     * 解除设备与账户绑定
     */
    private void unbindDevice(String snNo) {
        showLoading();
        MerchantApi.deleteMachine(ToolsManagerActivity.this, snNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    try {
                        String json = new String(bytes);
                        try {
                            json = CryptoUtil.decrypt(json, "YOUR_DECRYPT_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtools~~~~666" + json);
                        JSONObject jo = new JSONObject(json);
                        // On success the result intent carries "position" so the caller can drop
                        // that entry. setResult returns it to whichever activity started this one,
                        // regardless of the class named in the intent.
                        if (jo.getString("resultCode").equals("00")) {
                            Intent intent = new Intent(ToolsManagerActivity.this, JToolsManagerActivity.class);
                            intent.putExtra("position", position);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // The error text prefers "msg" and falls back to "resultMsg".
                            if (jo.has("msg")) {
                                showToast(jo.getString("msg"));

                            } else {
                                showToast(jo.getString("resultMsg"));

                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, so the user sees the loading view vanish
                        // with no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("接口请求失败，请稍后重试");
            }
        });
    }


    /**
     * v is kept only to anchor the popup if the device turns out to be online.
     */
    private void checkDeviceOnline(String snNo , View v) {
        showLoading();
        MerchantApi.getDeviceOnlineState(ToolsManagerActivity.this, snNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dismissLoading();

                // result 为 0 时弹出音量调节框，为 1 或 2 时提示 msg
                if (bytes != null) {
                    try {
                        String json = new String(bytes);
                        try {
                            json = CryptoUtil.decrypt(json, "YOUR_DECRYPT_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("云喇叭在线~~" + json);
                        JSONObject jo = new JSONObject(json);
                        if (jo.getString("resultCode").equals("00")) {
                            // result "0" opens the popup with the device's current "machineVol".
                            // Results "1" and "2" show "msg", and any other value shows nothing.
                            if (jo.getString("result").equals("0")) {
                                String machineVol = jo.getString("machineVol");
                                showVolumePopup(v,machineVol,snNo);
                            } else if (jo.getString("result").equals("1")) {
                                showToast(jo.getString("msg"));

                            } else if (jo.getString("result").equals("2")) {
                                showToast(jo.getString("msg"));
                            }
                        } else {
                            showToast(jo.getString("msg"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("请求失败,请稍后重试");
            }
        });

    }

    /**
     * The popup widgets and the current volume are fields so that the button, seek bar and dismiss
     * listeners can all update them.
     */
    PopupWindow soundPopup;
    TextView soundText;
    String volumeText;
    int volume;
    SeekBar volumeBar;
    private int maxVolume = 100;

    //显示设置音量的对话框
    private void showVolumePopup(View v,String machineVol,String snNo) {
        // Any popup already showing is closed first, which also fires its dismiss listener and
        // restores the window alpha before it is dimmed again.
        if (soundPopup != null && soundPopup.isShowing()) { // 关闭当前popup
            soundPopup.dismiss();
        }
        View soundView = LayoutInflater.from(this).inflate(
                R.layout.adjust_sound_pop, null);
        soundText = (TextView) soundView.findViewById(R.id.sound_text);
        ImageView soundImg = (ImageView) soundView.findViewById(R.id.img_sound);
        ImageView minus = (ImageView) soundView.findViewById(R.id.minus_button);
        ImageView plus = (ImageView) soundView.findViewById(R.id.add_button);

        playAnimation(soundImg, 0.5f, 1.0f, 0.5f, 1000);//音量调节图标 Scale/Rotate  Animation
        volumeBar = (SeekBar) soundView.findViewById(R.id.bar_kk1);
        // The starting volume comes from the label text. For example, machineVol "35" sets "35%",
        // which is stripped to "35" and parsed to 35. If machineVol is empty, whatever text the
        // layout holds is parsed instead.
        if (!StringUtil.isEmpty(machineVol)) {
            soundText.setText(machineVol + "%");
        }
        volumeText = soundText.getText().toString()
                .replace("%", "");
        volume = Integer.parseInt(volumeText);
        // Dividing by 1.0 and casting back gives the same integer, so progress equals volume.
        volumeBar.setProgress((int) (volume / 1.0));

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 0. Each press sends its own request, for example 35 → label
                // "34%", bar 34, request "34".
                if (volume > 0) {
                    volume--;
                    soundText.setText(volume + "%");
                    volumeBar.setProgress((int) (volume / 1.0));
                    volumeText = soundText.getText().toString()
                            .replace("%", "");
                    volume = Integer.parseInt(volumeText);
                    setVolume(snNo, volume+"");
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus stops at 100. Like minus, it updates the label, bar and volume and then
                // sends a request at once.
                if (volume < 100) {
                    volume++;
                    soundText.setText(volume + "%");
                    volumeBar.setProgress((int) (volume / 1.0));
                    volumeText = soundText.getText().toString()
                            .replace("%", "");
                    volume = Integer.parseInt(volumeText);
                    setVolume(snNo, volume+"");
                }
            }
        });

        volumeBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Only user drags are handled here. setProgress calls from the buttons
                        // arrive with fromUser false, so they do not rewrite the label.
                        if (fromUser) {
                            // The "0" pattern prints the progress as a whole number, for example
                            // 42 → "42".
                            DecimalFormat rawrateformat = new DecimalFormat("0");
                            String rawrate = rawrateformat
                                    .format(1.0 * progress);
                            soundText.setText(rawrate + "%");
                            volumeText = soundText.getText().toString()
                                    .replace("%", "");
                            volume = Integer.parseInt(volumeText);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // The request is sent only when the drag ends, so dragging from 20 to 60
                        // sends a single request, "60".
                        setVolume(snNo, volume+"");
                    }
                });

        // The popup spans the full width at the bottom, and a touch outside it closes it. The
        // activity window stays dimmed to 0.7 until the dismiss listener resets it to 1.
        soundPopup = new PopupWindow(soundView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        soundPopup.setOutsideTouchable(true);
        soundPopup.setAnimationStyle(R.style.timepopwindow_anim_style); // 设置动画
        soundPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);

        //popup关闭时 recover
        soundPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

    }

    // 设置 音量调节图标 Scale/Rotate  Animation
    private void playAnimation(View targetView, float fromScale, float toScale,
                               float angle, long duration) {
        // With the arguments used here, the icon grows from half to full size over 1000 ms. At the
        // same time it rocks between −0.5° and +0.5° around its centre in 100 ms swings, played 11
        // times in reverse order, for about 1100 ms in all.
        Animation anim = new ScaleAnimation(fromScale, toScale, fromScale,
                toScale);
        Animation rotateAnimation = new RotateAnimation(-1f * angle, 1f * angle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(duration);
        rotateAnimation.setDuration(duration / 10);

        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(10);

        // false keeps each animation's own interpolator instead of sharing one across the set.
        AnimationSet animationSet = new AnimationSet(false); // false 表示不共享简单的插值器。
        animationSet.addAnimation(anim);
        animationSet.addAnimation(rotateAnimation);
        targetView.startAnimation(animationSet); // start animation
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, so 0.7 dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 跟换音量档位
     */
    private void setVolume(String snNo, String volume) {
        // Each press or seek release starts a separate request with its own loading indicator, and
        // every response shows its own toast.
        showLoading();

        MerchantApi.changeVolume(this, snNo, volume, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    try {
                        String json = new String(bytes);
                        try {
                            json = CryptoUtil.decrypt(json, "YOUR_DECRYPT_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jo = new JSONObject(json);
                        // Success only shows a toast; the popup, bar and label keep the value the
                        // user already picked.
                        if (jo.getString("resultCode").equals("00")) {
                            showToast("调节成功");
                        } else {
                            showToast(jo.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("请求失败,请稍后重试");

            }
        });


    }

}
