package com.talvaro.dawenxue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.UserInfoManager;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.SignActivity;
import com.talvaro.dawenxue.ui.adapter.BookShelfCoverAdapter;
import com.talvaro.dawenxue.ui.fragment.BookCaseFragment;
import com.talvaro.dawenxue.ui.fragment.BookShelfFragment;
import com.talvaro.dawenxue.ui.fragment.PersonCenterFragment;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts and profile (J35-J44), run from the person tab of MainActivity as a user does; the helpers of step 13 */
public class AccountTest extends Harness {
    /**
     * Set by personTab(). loginScreen, ownBooksOnTheShelf and the tests read it, so personTab()
     * must run first.
     */
    static MainActivity main;

    /** MainActivity on its person tab; the tab's view */
    static View personTab() {
        // Each call starts a new MainActivity and replaces main.
        main = start(MainActivity.class, null);
        click(main, R.id.tab_person_tv);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonCenterFragment) {
                return f.getView();
            }
        }
        // Null when no PersonCenterFragment is attached.
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After the click, queued main-looper work runs, so the listeners' posted tasks have finished.
     * Returns the root for further lookups.
     */
    static View click(Object o, int id) {
        root(o).findViewById(id).performClick();
        idle();
        return root(o);
    }

    static void type(Object o, int id, String text) {
        ((EditText) root(o).findViewById(id)).setText(text);
    }

    static String sp(String key) {
        return SharedPreferencesUtil.getInstance().getString(key);
    }

    /** waits until the view id under o shows text (o null: the latest toast does; an activity, id 0: it finishes) */
    static void waitText(final Object o, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A null o checks the latest toast. An Activity with id 0 checks that it is
                // finishing. Anything else compares the view's text.
                return o == null ? text.equals(ShadowToast.getTextOfLatestToast()) : o instanceof Activity && id == 0
                        ? ((Activity) o).isFinishing() : text.equals(text(o, id));
            }
        });
    }

    static void waitToast(String text) throws Exception {
        waitText(null, 0, text);
    }

    static void waitFinish(Activity a) throws Exception {
        // The text is not read when an Activity is given with id 0.
        waitText(a, 0, null);
    }

    static void waitVisibility(final Object o, final int id, final int visibility) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root(o).findViewById(id).getVisibility() == visibility;
            }
        });
    }

    /** asks for an SMS code with the screen's button and types in the code the stand-in sent */
    static void sms(Object o, String phone) throws Exception {
        click(o, R.id.get_verify_code_tv);
        waitToast("验证码已发送");
        // This is the code sent to that phone, so the toast must appear first.
        type(o, R.id.verify_code_et, server().smsCode(phone));
    }

    static LoginActivity loginScreen(View tab) throws Exception {
        click(tab, R.id.login_status_tv);
        // Uses main, so personTab() must have run.
        return next(main);
    }

    static BookServer.Account account() {
        // The account behind the stored uid, or null after logging out.
        return server().accounts.get(sp("uid"));
    }

    // J35: the person tab's login link; the password way: empty fields get the service's "no account" and the offer
    // of the register tab, a wrong password its message; then the SMS way logs in, and the tab shows the account
    @Test
    public void j35LogsIn() throws Exception {
        View tab = personTab();
        assertEquals("未登录", text(tab, R.id.user_name_tv));
        LoginActivity login = loginScreen(tab);
        // The first toggle switches to the password way. The second toggle further down switches
        // back to SMS.
        View f = click(login.loginFragment.getView(), R.id.switch_login_tv);
        click(f, R.id.login_tv);
        waitToast("账号不存在");
        assertEquals("该手机号尚未注册，是否去注册？", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        // The register tab is item 0 and the login tab is item 1.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.viewPager)).getCurrentItem());
        type(f, R.id.phone_et, "13800138000");
        type(f, R.id.password_et, "654321");
        click(f, R.id.login_tv);
        waitToast("密码错误");
        click(f, R.id.switch_login_tv);
        type(f, R.id.verify_phone_et, "13800138000");
        sms(f, "13800138000");
        click(f, R.id.login_tv);
        waitFinish(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The account behind 13800138000 has uid 10000 and nickname 老书虫.
        assertEquals("10000", sp("uid"));
        waitText(tab, R.id.user_name_tv, "老书虫");
        assertEquals(View.GONE, tab.findViewById(R.id.login_status_tv).getVisibility());
    }

    // J36: a registered phone goes to the login tab, filled in; a new phone registers and is logged in, and the
    // reading preference kept on the device is sent and kept
    @Test
    public void j36Registers() throws Exception {
        // Stored before the screen opens, so registering sends it.
        SharedPreferencesUtil.getInstance().putString("preference", "female");
        View tab = personTab();
        LoginActivity login = loginScreen(tab);
        find(login.findViewById(R.id.tabLayout), "注册").performClick();
        View f = login.registerFragment.getView();
        type(f, R.id.phone_et, "13800138000");
        click(f, R.id.get_verify_code_tv);
        waitToast("该手机号已注册");
        assertEquals(1, ((ViewPager) login.findViewById(R.id.viewPager)).getCurrentItem());
        // The registered phone is copied into the login tab's field.
        assertEquals("13800138000", text(login.loginFragment.getView(), R.id.phone_et));

        // Back to the register tab. f is still the register fragment's view.
        find(login.findViewById(R.id.tabLayout), "注册").performClick();
        type(f, R.id.phone_et, "13713000001");
        sms(f, "13713000001");
        type(f, R.id.password_et, "abc123");
        click(f, R.id.register_tv);
        waitFinish(login);
        final BookServer.Account a = account();
        assertEquals("13713000001", a.phone);
        assertEquals("abc123", a.pwd);
        waitText(tab, R.id.user_name_tv, a.nickName);
        // The preference reaches the account after login finishes, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "female".equals(a.preference);
            }
        });
        assertEquals("female", sp("preference"));
    }

    // J37: the QQ icon of the login tab and the Baidu icon of the register tab sign in through the stand-ins
    @Test
    public void j37LogsInThroughQqAndBaidu() throws Exception {
        View tab = personTab();
        LoginActivity login = loginScreen(tab);
        click(login.loginFragment.getView(), R.id.qq_login_iv);
        waitFinish(login);
        assertEquals("QQ", sp("platformName"));
        assertEquals("OAuth1_qq-openid", account().account);
        waitText(tab, R.id.user_name_tv, "QQ用户");
        // Logs out. The idle lets the tab catch up before the next login.
        UserInfoManager.getInstance().clearUserInfo();
        idle();
        login = loginScreen(tab);
        click(login.registerFragment.getView(), R.id.bd_login_iv);
        waitFinish(login);
        assertEquals("BaiDu", sp("platformName"));
        assertEquals("OAuth3_baidu-openid", account().account);
    }

    // J38: "forgot password" on the login tab sets a new password with an SMS code; it then logs in
    @Test
    public void j38ResetsAForgottenPassword() throws Exception {
        BookServer.Account a = login();
        // Logged out so that the login screen opens from the tab.
        UserInfoManager.getInstance().clearUserInfo();
        LoginActivity login = loginScreen(personTab());
        click(login.loginFragment.getView(), R.id.forget_password_tv);
        Activity forget = next(login);
        type(forget, R.id.phone_et, a.phone);
        sms(forget, a.phone);
        type(forget, R.id.password_et, "reset1");
        click(forget, R.id.confirm_tv);
        waitFinish(forget);
        assertEquals("reset1", a.pwd);
        // Toggles to the password way.
        View f = click(login.loginFragment.getView(), R.id.switch_login_tv);
        type(f, R.id.phone_et, a.phone);
        type(f, R.id.password_et, "reset1");
        click(f, R.id.login_tv);
        waitFinish(login);
        assertEquals(a.uid, sp("uid"));
    }

    // J39: profile -> change password (a phone account is not asked the old one); two that differ are refused
    @Test
    public void j39ChangesThePassword() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.person_info_rl);
        Activity info = next(main);
        click(info, R.id.change_password_rl);
        Activity change = next(info);
        // A phone account is not asked for its old password.
        assertEquals(View.GONE, change.findViewById(R.id.old_password_ll).getVisibility());
        type(change, R.id.new_password_et, "change1");
        type(change, R.id.check_password_et, "change2");
        click(change, R.id.confirm_tv);
        waitToast("两次输入的密码不一致");
        type(change, R.id.check_password_et, "change1");
        click(change, R.id.confirm_tv);
        waitFinish(change);
        assertEquals("change1", a.pwd);
    }

    // J40: a third-party account binds a phone, with a password, from the person tab's link, which then goes
    @Test
    public void j40BindsAPhone() throws Exception {
        Map<String, String> map = AbsHashParams.getMap();
        // "2" is the same key J41's Weibo binding fills. This account has no phone yet.
        map.put("oType", "2");
        map.put("open_id", "j40-weibo");
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().thirdLogin(map).toBlocking().first());
        BookServer.Account a = account();
        View tab = personTab();
        click(tab, R.id.bind_phone_tv);
        // Peeked before next() takes it, so the result can be handed back to main by hand.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        Activity bind = next(main);
        type(bind, R.id.phone_et, "13713000002");
        sms(bind, "13713000002");
        type(bind, R.id.password_et, "bind12");
        click(bind, R.id.confirm_tv);
        waitFinish(bind);
        assertEquals("13713000002", a.phone);
        assertEquals("bind12", a.pwd);
        // An OK result makes the tab reload and hide the bind link.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitVisibility(tab, R.id.bind_phone_tv, View.GONE);
    }

    // J41: account binding shows what the service has bound; tapping Weibo binds it through the stand-in
    @Test
    public void j41BindsAThirdPartyAccount() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.bind_account_rl);
        Activity bind = next(main);
        waitVisibility(bind, R.id.sina_unbind_ll, View.VISIBLE);
        click(bind, R.id.sina_rl);
        waitToast("绑定成功");
        assertEquals("sinaweibo-openid", a.openIds.get("2"));
        waitVisibility(bind, R.id.sina_bind_tv, View.VISIBLE);
    }

    // J42: the profile from the person tab: an album picture, one the camera turned (EXIF 90°) and, after a denied
    // permission asked again, a camera photo, each cropped, become the avatar; the nickname screen and the gender
    // sheet change the account
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 相片像在真机上一样解码
    public void j42EditsTheProfile() throws Exception {
        final BookServer.Account a = login();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Needed so that the album pick can read the file.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(personTab(), R.id.person_info_rl);
        Activity info = next(main);
        waitText(info, R.id.use_id_tv, a.uid);

        // Orientation 0 means the picture carries no rotation.
        cropsToTheAvatar(info, album(info, 0), a, new byte[]{1, 2, 3});
        Uri turned = album(info, ExifInterface.ORIENTATION_ROTATE_90);
        cropsToTheAvatar(info, turned, a, new byte[]{4, 5, 6});
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        InputStream in = info.getContentResolver().openInputStream(turned);
        BitmapFactory.decodeStream(in, null, size);
        in.close();
        // 40x20 with ROTATE_90 reads back as 20x40, so the stored picture was turned upright.
        assertEquals("20x40", size.outWidth + "x" + size.outHeight);

        click(info, R.id.avatar_rl);
        click(info, R.id.photograph_tv); // AndPermission's screen asks the system; the user says no
        next(info);
        // With the rationale set, the second request shows its dialog before asking the system.
        shadowOf(info.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Request code 1. -1 is PERMISSION_DENIED.
        next(info).onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        waitToast("权限被拒绝，请在设置中开启");
        click(info, R.id.photograph_tv); // asked again: the rationale dialog first, then the system, and yes
        next(info);
        // button1 is the positive button.
        click(ShadowDialog.getLatestDialog(), android.R.id.button1);
        app.grantPermissions(Manifest.permission.CAMERA);
        // 0 is PERMISSION_GRANTED.
        next(info).onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = shadowOf(info).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera was told to, as a camera would.
        jpeg(info.getContentResolver().openOutputStream(photo));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        cropsToTheAvatar(info, photo, a, new byte[]{7, 8, 9});

        click(info, R.id.nickname_rl);
        Intent intent = shadowOf(info).peekNextStartedActivity();
        Activity nickname = next(info);
        type(nickname, R.id.nickname_et, "新昵称");
        click(nickname, R.id.confirm_tv);
        waitFinish(nickname);
        assertEquals("新昵称", a.nickName);
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);
        waitText(info, R.id.nickname_tv, "新昵称");

        click(info, R.id.sex_rl);
        click(info, R.id.woman_tv);
        assertEquals("女", text(info, R.id.sex_tv));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !a.gender;
            }
        });
    }

    // J42: the profile screen, put away by the system while the camera is in front, crops the photo when it comes back
    @Test
    public void j42CameraPhotoAfterTheScreenWasRecreated() throws Exception {
        BookServer.Account a = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(personTab(), R.id.person_info_rl);
        Activity info = next(main);
        click(info, R.id.avatar_rl);
        click(info, R.id.photograph_tv);
        Intent camera = shadowOf(info).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(info.getContentResolver().openOutputStream(photo));
        // The photo's Uri must survive the recreation for the crop to start.
        info = recreate(info);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        cropsToTheAvatar(info, photo, a, new byte[]{1, 2, 3});
    }

    /** the album's pick answered with a new 40x20 picture of that EXIF orientation */
    static Uri album(Activity info, int orientation) throws Exception {
        click(info, R.id.avatar_rl);
        click(info, R.id.from_album_select_tv);
        ContentValues values = new ContentValues();
        // The name differs by orientation, so each call inserts its own row.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + orientation + ".jpg");
        Uri picture = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor c = info.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null,
                null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        // The media row's path may point to a folder that does not exist yet.
        file.getParentFile().mkdirs();
        jpeg(new FileOutputStream(file));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        // The pick was started by the click above. It is answered only after the file and its EXIF
        // are written.
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return picture;
    }

    static void jpeg(OutputStream out) throws Exception {
        // A 40x20 JPEG at quality 90.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** the crop screen opens on the picture and writes the image, which the service then holds as the avatar */
    static void cropsToTheAvatar(Activity info, Uri picture, final BookServer.Account a, final byte[] image)
            throws Exception {
        idle();
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(picture, crop.getData());
        // The crop result is written straight to the file named in "output".
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), image);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes once the account holds these bytes and the stored avatar address ends in
                // "avatar/" plus the uid.
                return Arrays.equals(image, a.avatarImage) && sp("avatar").endsWith("avatar/" + a.uid);
            }
        });
    }

    // J44: the sign-in from the person tab shows the round of seven days, signs today once and gives its reward
    @Test
    public void j44SignsInOnceADay() throws Exception {
        BookServer.Account a = login();
        View tab = personTab();
        waitText(tab, R.id.sign_activity_tv, "今日未签到");
        click(tab, R.id.sign_rl);
        Activity sign = next(main);
        waitText(sign, R.id.sign_status_tv, "今日未签到");
        assertEquals("第7天", text(sign, R.id.seventh_tv));
        click(sign, R.id.sign_tv);
        waitFinish(sign);
        assertTrue(a.signs.contains(LocalDate.now().toString()));
        // The account starts with 100 and today's sign-in adds 10.
        assertEquals(100 + 10, a.gift);
        assertEquals("10阅读币", text(main, R.id.dialog_sign_tv));
        // A new sign screen must show today as signed and refuse a second sign-in.
        sign = start(SignActivity.class, null);
        waitText(sign, R.id.sign_tv, "已签到");
        assertFalse(sign.findViewById(R.id.sign_tv).isEnabled());
        assertEquals("+10", text(sign, R.id.first_money_tv));
        assertEquals("累计签到1天", text(sign, R.id.sign_day_num_tv));
    }

    // J43: logging out in the settings from the person tab: the tab and the shelf go back to logged-out
    @Test
    public void j43LogsOut() throws Exception {
        BookServer.Account a = login();
        // Puts book 6 on the account's shelf.
        a.shelf.put(6, 0);
        View tab = personTab();
        waitText(tab, R.id.read_money_tv, "100阅读币");
        click(main, R.id.tab_bookcase_tv);
        waitFor(ownBooksOnTheShelf("6"));
        click(main, R.id.tab_person_tv);
        click(tab, R.id.set_rl);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        Activity setting = next(main);
        click(setting, R.id.switch_login_tv);
        assertEquals("登录", text(setting, R.id.switch_login_tv));
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitText(tab, R.id.user_name_tv, "未登录");
        // A logged-out tab shows no coin count.
        assertEquals("", text(tab, R.id.read_money_tv));
        click(main, R.id.tab_bookcase_tv);
        waitFor(ownBooksOnTheShelf(""));
        // Logging out only clears the local shelf. The account keeps book 6.
        assertTrue(a.shelf.containsKey(6));
    }

    /** true once the user's own books on the shelf tab (not the service's suggestions) are those ids */
    static Callable<Boolean> ownBooksOnTheShelf(final String ids) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                StringBuilder own = new StringBuilder();
                for (Fragment f : BookCaseFragment.newInstance().getChildFragmentManager().getFragments()) {
                    if (f instanceof BookShelfFragment) {
                        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.swipe_target);
                        for (RecommendBook b : ((BookShelfCoverAdapter) rv.getAdapter()).getAllData()) {
                            // Recommended entries ("1") are skipped. Ids are joined with no
                            // separator, so one book 6 gives "6" and none gives "".
                            own.append("1".equals(b.getIsRecommend()) ? "" : b.getId());
                        }
                    }
                }
                return ids.equals(own.toString());
            }
        };
    }
}
