package com.talvaro.dawenxue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts and profile (J35-J44), each run from the person tab of MainActivity as a user does */
public class AccountTest extends Harness {
    static MainActivity main;

    /** the stand-in first: Harness.login() asks BookApi before it starts the stand-in */
    @Before
    public void startTheStandIn() {
        server();
    }

    /** MainActivity on its person tab; the tab's view */
    static View personTab() {
        main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_person_tv).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no person tab");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
        return root;
    }

    static View click(Activity a, int id) {
        return click(a.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** the first TextView under root showing text */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static void waitForText(final View root, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    static void waitForText(Activity a, int id, String text) throws Exception {
        waitForText(a.getWindow().getDecorView(), id, text);
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** asks for an SMS code with the screen's button and types in the code the stand-in sent */
    static void smsCode(View root, String phone) throws Exception {
        click(root, R.id.get_verify_code_tv);
        waitForToast("验证码已发送");
        type(root, R.id.verify_code_et, server().smsCode(phone));
    }

    static LoginActivity loginScreen(View tab) throws Exception {
        click(tab, R.id.login_status_tv);
        return next(main);
    }

    // J35: the person tab's login link, phone and SMS code (the default way); the tab then shows the account
    @Test
    public void j35LogsInWithAnSmsCodeFromThePersonTab() throws Exception {
        View tab = personTab();
        assertEquals("未登录", text(tab, R.id.user_name_tv));
        LoginActivity login = loginScreen(tab);
        View f = login.loginFragment.getView();
        type(f, R.id.verify_phone_et, "13800138000");
        smsCode(f, "13800138000");
        click(f, R.id.login_tv);
        waitForFinish(login);
        assertEquals("10000", SharedPreferencesUtil.getInstance().getString("uid"));
        waitForText(tab, R.id.user_name_tv, "老书虫");
        assertEquals(View.GONE, tab.findViewById(R.id.login_status_tv).getVisibility());
    }

    // J35, the password way: empty fields and a wrong password get the service's messages (no account: the
    // register tab is offered), the right password logs in
    @Test
    public void j35PasswordLoginAnswersEmptyFieldsAndAWrongPassword() throws Exception {
        LoginActivity login = loginScreen(personTab());
        View f = click(login.loginFragment.getView(), R.id.switch_login_tv);
        click(f, R.id.login_tv);
        waitForToast("账号不存在");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号尚未注册，是否去注册？", text(dialog.getWindow().getDecorView(), R.id.tvTitle));
        click(dialog.getWindow().getDecorView(), R.id.tvConfirm);
        assertEquals(0, ((ViewPager) login.findViewById(R.id.viewPager)).getCurrentItem());
        type(f, R.id.phone_et, "13800138000");
        type(f, R.id.password_et, "654321");
        click(f, R.id.login_tv);
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        type(f, R.id.password_et, "123456");
        click(f, R.id.login_tv);
        waitForFinish(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));
    }

    // J36: a registered phone goes to the login tab with the phone filled in; a new phone registers, is logged in,
    // and gets the reading preference kept on the device
    @Test
    public void j36RegistersANewPhoneAndSendsARegisteredOneToLogin() throws Exception {
        SharedPreferencesUtil.getInstance().putString("preference", "female");
        View tab = personTab();
        LoginActivity login = loginScreen(tab);
        find(login.findViewById(R.id.tabLayout), "注册").performClick();
        View f = login.registerFragment.getView();
        type(f, R.id.phone_et, "13800138000");
        click(f, R.id.get_verify_code_tv);
        waitForToast("该手机号已注册");
        assertEquals(1, ((ViewPager) login.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("13800138000", text(login.loginFragment.getView(), R.id.phone_et));

        find(login.findViewById(R.id.tabLayout), "注册").performClick();
        type(f, R.id.phone_et, "13713000001");
        smsCode(f, "13713000001");
        type(f, R.id.password_et, "abc123");
        click(f, R.id.register_tv);
        waitForFinish(login);
        final BookServer.Account a = server().accounts.get(SharedPreferencesUtil.getInstance().getString("uid"));
        assertEquals("13713000001", a.phone);
        assertEquals("abc123", a.pwd);
        waitForText(tab, R.id.user_name_tv, a.nickName);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "female".equals(a.preference);
            }
        });
        assertEquals("female", SharedPreferencesUtil.getInstance().getString("preference"));
    }

    // J37: the QQ icon of the login tab and the Baidu icon of the register tab sign in through the stand-ins
    @Test
    public void j37LogsInThroughQqAndBaidu() throws Exception {
        View tab = personTab();
        LoginActivity login = loginScreen(tab);
        click(login.loginFragment.getView(), R.id.qq_login_iv);
        waitForFinish(login);
        assertEquals("QQ", SharedPreferencesUtil.getInstance().getString("platformName"));
        assertEquals("OAuth1_qq-openid", server().accounts.get(SharedPreferencesUtil.getInstance().getString("uid")).account);
        waitForText(tab, R.id.user_name_tv, "QQ用户");

        UserInfoManager.getInstance().clearUserInfo();
        idle();
        login = loginScreen(tab);
        click(login.registerFragment.getView(), R.id.bd_login_iv);
        waitForFinish(login);
        assertEquals("BaiDu", SharedPreferencesUtil.getInstance().getString("platformName"));
        assertEquals("OAuth3_baidu-openid", server().accounts.get(SharedPreferencesUtil.getInstance().getString("uid")).account);
    }

    // J38: "forgot password" on the login tab sets a new password with an SMS code
    @Test
    public void j38ResetsAForgottenPassword() throws Exception {
        BookServer.Account a = login();
        UserInfoManager.getInstance().clearUserInfo();
        LoginActivity login = loginScreen(personTab());
        click(login.loginFragment.getView(), R.id.forget_password_tv);
        Activity forget = next(login);
        type(forget, R.id.phone_et, a.phone);
        smsCode(forget.getWindow().getDecorView(), a.phone);
        type(forget, R.id.password_et, "reset1");
        click(forget, R.id.confirm_tv);
        waitForFinish(forget);
        assertEquals("reset1", a.pwd);
    }

    // J39: profile -> change password; two new passwords that differ get the service's message
    @Test
    public void j39ChangesThePassword() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.person_info_rl);
        Activity info = next(main);
        click(info, R.id.change_password_rl);
        Activity change = next(info);
        assertEquals(View.GONE, change.findViewById(R.id.old_password_ll).getVisibility());
        type(change, R.id.new_password_et, "change1");
        type(change, R.id.check_password_et, "change2");
        click(change, R.id.confirm_tv);
        waitForToast("两次输入的密码不一致");
        type(change, R.id.check_password_et, "change1");
        click(change, R.id.confirm_tv);
        waitForFinish(change);
        assertEquals("change1", a.pwd);
    }

    // J40: a third-party account binds a phone (and sets a password) from the person tab's bind link
    @Test
    public void j40BindsAPhone() throws Exception {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("oType", "2");
        map.put("open_id", "j40-weibo");
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().thirdLogin(map).toBlocking().first());
        BookServer.Account a = server().accounts.get(SharedPreferencesUtil.getInstance().getString("uid"));
        final View tab = personTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bind_phone_tv).getVisibility());
        click(tab, R.id.bind_phone_tv);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        Activity bind = next(main);
        type(bind, R.id.phone_et, "13713000002");
        smsCode(bind.getWindow().getDecorView(), "13713000002");
        type(bind, R.id.password_et, "bind12");
        click(bind, R.id.confirm_tv);
        waitForFinish(bind);
        assertEquals("13713000002", a.phone);
        assertEquals("bind12", a.pwd);
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.findViewById(R.id.bind_phone_tv).getVisibility() == View.GONE;
            }
        });
    }

    // J41: account binding lists the platforms from the service; tapping Weibo binds it through the stand-in
    @Test
    public void j41BindsAThirdPartyAccount() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.bind_account_rl);
        final Activity bind = next(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.findViewById(R.id.sina_unbind_ll).getVisibility() == View.VISIBLE;
            }
        });
        click(bind, R.id.sina_rl);
        waitForToast("绑定成功");
        assertEquals("sinaweibo-openid", a.openIds.get("2"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.findViewById(R.id.sina_bind_tv).getVisibility() == View.VISIBLE;
            }
        });
    }

    // J42: the profile from the person tab: an album picture, cropped, becomes the avatar; the nickname screen and
    // the gender sheet change the account
    @Test
    public void j42EditsTheProfile() throws Exception {
        final BookServer.Account a = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(personTab(), R.id.person_info_rl);
        Activity info = next(main);
        waitForText(info, R.id.use_id_tv, a.uid);

        click(info, R.id.avatar_rl);
        click(info, R.id.from_album_select_tv);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentResolver resolver = info.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
        Uri picture = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = resolver.query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(picture, crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        byte[] image = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        Files.write(cropped.toPath(), image);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesUtil.getInstance().getString("avatar").endsWith("avatar/" + a.uid);
            }
        });
        assertArrayEquals(image, a.avatarImage);

        click(info, R.id.nickname_rl);
        Intent intent = shadowOf(info).peekNextStartedActivity();
        Activity nickname = next(info);
        type(nickname, R.id.nickname_et, "新昵称");
        click(nickname, R.id.confirm_tv);
        waitForFinish(nickname);
        assertEquals("新昵称", a.nickName);
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);
        waitForText(info, R.id.nickname_tv, "新昵称");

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

    // J44: the sign-in from the person tab shows the round of seven days, signs today once and gives its reward
    @Test
    public void j44SignsInOnceADay() throws Exception {
        BookServer.Account a = login();
        View tab = personTab();
        waitForText(tab, R.id.sign_activity_tv, "今日未签到");
        click(tab, R.id.sign_rl);
        Activity sign = next(main);
        waitForText(sign, R.id.sign_status_tv, "今日未签到");
        assertEquals("第7天", text(sign, R.id.seventh_tv));
        click(sign, R.id.sign_tv);
        waitForFinish(sign);
        assertTrue(a.signs.contains(LocalDate.now().toString()));
        assertEquals(100 + 10, a.gift);
        assertEquals("10阅读币", text(main.getWindow().getDecorView(), R.id.dialog_sign_tv));

        sign = start(SignActivity.class, null);
        waitForText(sign, R.id.sign_tv, "已签到");
        assertFalse(sign.findViewById(R.id.sign_tv).isEnabled());
        assertEquals("第1天", text(sign, R.id.first_tv));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.first_money_tv).getVisibility());
    }

    // J43: logging out in the settings from the person tab: the tab and the shelf go back to logged-out
    @Test
    public void j43LogsOut() throws Exception {
        BookServer.Account a = login();
        a.shelf.put(6, 0);
        final View tab = personTab();
        waitForText(tab, R.id.user_name_tv, a.nickName);
        click(main, R.id.tab_bookcase_tv);
        waitFor(ownBooksOnTheShelf("6"));
        click(main, R.id.tab_person_tv);
        click(tab, R.id.set_rl);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        Activity setting = next(main);
        assertEquals("退出登录", text(setting, R.id.switch_login_tv));
        click(setting, R.id.switch_login_tv);
        assertEquals("登录", text(setting, R.id.switch_login_tv));
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitForText(tab, R.id.user_name_tv, "未登录");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_status_tv).getVisibility());
        click(main, R.id.tab_bookcase_tv);
        waitFor(ownBooksOnTheShelf(""));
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
                            own.append("1".equals(b.getIsRecommend()) ? "" : b.getId());
                        }
                    }
                }
                return ids.equals(own.toString());
            }
        };
    }
}
