/*
 * Drives the main screen's home grid, the all-functions screen, the store information screen and
 * the password change through Robolectric, against the server that HomeTile.start sets up. setUp
 * writes the payment and role prefs, grants two permissions, starts the server and only then opens
 * the main screen, so that screen's first requests get answers. Robolectric does not start
 * activities on its own. Each test therefore taps a tile, takes the Intent the tap started from
 * Clerk.nextIntent, and builds the target screen from that Intent. What the screens sent is then
 * read back through server.last, and tearDown stops the server.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarira.ApiHttpClient;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.membership.MemberManageActivity;
import com.zj.drarira.activity.my.NewStoreInfoActivity;
import com.zj.drarira.fragment.home.HomeTile;
import com.zj.drarira.utils.EncryptUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/**
 * All functions (更多), the store information and the password change, opened from the main
 * screen against home/data.json with home/functions.json over it.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; it holds the shop
     * picture that the gallery result points at.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();
    private Context context;
    private MerchantServer server;
    private MerchantManageActivity main;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Makes the permission checks for reading storage and using the camera pass, so the
        // picture flow in the store info test reaches the chooser and the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // These prefs must be written before HomeTile.open builds the main screen, because the
        // screen reads them when it is built.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "payment", "P01");
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        // Keeps the server so the tests can read its recorded requests and tearDown can stop it.
        server = HomeTile.start("home/functions.json");
        main = HomeTile.open();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the grid up again on every call, so it always reflects the main screen's current view
     * tree.
     */
    private GridView home() {
        return main.findViewById(R.id.common_gridView);
    }

    /** Taps the tile at position of the grid, then builds the screen it opens. */
    private static <T extends Activity> T open(Activity from, GridView grid, int position, Class<T> screen) {
        // getView with a null convert view builds a fresh tile view, and performClick runs that
        // tile's click listener as a tap would.
        grid.getAdapter().getView(position, null, grid).performClick();
        // Lets the work posted by the tap run, so the screen has been started before its Intent is
        // read.
        Clerk.idle();
        Intent next = Clerk.nextIntent(from);
        // Fails early if the tile opened a different screen than the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its views and first
        // requests exist on return.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The home tab's 更多 (its last tile) opens all functions. */
    private MoreActivity more() {
        // The last tile sits at position count − 1; with 8 tiles that is position 7.
        return open(main, home(), home().getAdapter().getCount() - 1, MoreActivity.class);
    }

    private static GridView group(MoreActivity more, int i) {
        // Each child of llGroups is one group row, and the tiles sit in that row's own gvGroup
        // grid.
        return ((ViewGroup) more.findViewById(R.id.llGroups)).getChildAt(i).findViewById(R.id.gvGroup);
    }

    @Test
    public void moreShowsEachGroupWithTilesThatOpenWhatTheyOpenOnTheHomeTab() {
        MoreActivity more = more();
        ViewGroup groups = more.findViewById(R.id.llGroups);
        // Two groups are expected; index 1 is the store services group, whose two tiles are store
        // info at 0 and member management at 1.
        assertEquals(2, groups.getChildCount());
        assertEquals("门店服务", Clerk.text(groups.getChildAt(1), R.id.tvGroupName));
        assertEquals(2, group(more, 1).getAdapter().getCount());
        assertEquals("会员管理", Clerk.text(group(more, 1).getAdapter().getView(1, null, group(more, 1)), R.id.textView));
        // Only the target class is checked here; the member screen that is built is not used
        // further.
        open(more, group(more, 1), 1, MemberManageActivity.class);
        NewStoreInfoActivity info = open(more, group(more, 1), 0, NewStoreInfoActivity.class);
        // The first field row of the store info screen shows the store's full name.
        assertEquals("小王水果店", Clerk.text(((ViewGroup) info.findViewById(R.id.llFields)).getChildAt(0), R.id.tvValue));
    }

    @Test
    public void storeInfoShowsThePicturesAndChangesTheShortNameAndTheShopPicture() throws Exception {
        MoreActivity more = more();
        NewStoreInfoActivity info = open(more, group(more, 1), 0, NewStoreInfoActivity.class);
        // The fourth field row (index 3) shows the address.
        assertEquals("幸福路1号", Clerk.text(((ViewGroup) info.findViewById(R.id.llFields)).getChildAt(3), R.id.tvValue));
        GridView images = info.findViewById(R.id.gv_images);
        // Expected visibility of the tip in each of the six picture cells; cell 5, the shop
        // picture, shows its tip until a picture is uploaded.
        int[] tips = {View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < tips.length; i++) {
            assertEquals("picture " + i, tips[i], images.getAdapter().getView(i, null, images).findViewById(R.id.tvTip).getVisibility());
        }

        EditText name = info.findViewById(R.id.et_nike_name);
        assertEquals("小王水果", name.getText().toString());
        // Two characters is below the four-character minimum, so the save is refused with a toast
        // before any request is made.
        name.setText("小王");
        info.findViewById(R.id.tv_save_name).performClick();
        assertEquals("门店简称不能少于4个字", ShadowToast.getTextOfLatestToast());
        // Five characters passes the length check, so this save does reach the server.
        name.setText("小王鲜果铺");
        info.findViewById(R.id.tv_save_name).performClick();
        // The save answers asynchronously, so the test waits for the success toast rather than
        // asserting at once.
        StandIn.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小王鲜果铺", server.last("/api/jf/api/merchant/updateNikeName").params.get("nike_name"));

        // Points the upload at API_URL formatted with "upload", which the server records as
        // /api/upload.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "upload_image_address", String.format(ApiHttpClient.API_URL, "upload"));
        File photo = pictures.newFile("shop.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×30 PNG so the picked file can be decoded and uploaded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Taps cell 5 (the shop picture), which opens a chooser dialog; the chooser's item 1 leads
        // to the gallery, as the assertion below confirms.
        images.performItemClick(null, 5, 5);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        Intent gallery = Clerk.nextIntent(info);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Answers the gallery request as a finished gallery screen would, with the picture path in
        // the imgPath extra.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", photo.getPath()));
        StandIn.until(() -> "门面图已更新".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is sent as a multipart body whose file part is named imgFile.
        assertTrue(server.last("/api/upload").body.contains("name=\"imgFile\""));
        // After the upload, the screen sends the new picture path to updateShopImage as shopimage.
        assertEquals("shop/new.png", server.last("/api/jf/api/merchant/updateShopImage").params.get("shopimage"));
        // Once the shop picture is set, cell 5 hides its tip.
        assertEquals(View.GONE, images.getAdapter().getView(5, null, images).findViewById(R.id.tvTip).getVisibility());
    }

    @Test
    public void modifyPasswordChecksTheRepeatShowsTheAnswerThenSavesTheNewOneAndShowsTheResultPage() {
        // Switches to the mine tab and lets its views settle before the password row is tapped.
        main.findViewById(R.id.tab_mine).performClick();
        Clerk.idle();
        // Goes through Clicks so that a debounce left over from an earlier tap cannot swallow this
        // one.
        Clicks.click(main.findViewById(R.id.rlly_modify_pwd));
        Intent next = Clerk.nextIntent(main);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText("pass123");
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("new456");
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText("new465");
        // The new password and its repeat differ by two swapped digits, so the screen refuses
        // locally.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No request has gone out yet, so server.last has nothing recorded for this path.
        assertNull(server.last("/api/jf/api/mcerchaccount/updatePwd"));

        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText("new456");
        screen.findViewById(R.id.tv_confirm).performClick();
        // The server's first answer to updatePwd is the wrong-old-password message.
        StandIn.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The new password is sent as EncryptUtil.encrypt of the plain text, upper-cased.
        assertEquals(EncryptUtil.encrypt("new456").toUpperCase(), server.last("/api/jf/api/mcerchaccount/updatePwd").params.get("newPwd"));
        // A second tap sends the request again, and this time the answer leads to the result page.
        screen.findViewById(R.id.tv_confirm).performClick();
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent tip = Clerk.nextIntent(screen);
        assertEquals(SuccessTipActivity.class.getName(), tip.getComponent().getClassName());
        // param1 1 together with the two texts makes the tip show a success titled 修改密码.
        assertEquals(1, tip.getIntExtra("param1", 0));
        assertEquals("密码修改成功", tip.getStringExtra("param2"));
        assertEquals("修改密码", tip.getStringExtra("param3"));
        // After success the plain new password is saved in prefs under merchant_pwd.
        assertEquals("new456", SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_pwd", null));
    }
}
