/*
 * Shows a splash screen and, after one second, chooses where the app goes next. When the
 * IS_NEW_VERSION flag is true, which is the default, getOldVersionData copies the login and guide
 * values from the old default preferences file into the SharedPreferencesUtil store. It then
 * clears that file and opens MainActivity; otherwise MainActivity opens directly. openGuide
 * dismisses any showing dialog and moves to SetSexActivity instead. DataView handles one book's
 * table of contents and counts completions in the shared size field. When the count reaches
 * jsonArray's length, it posts to handler, which opens the guide.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.ui.contract.BookDetailContract;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;

import java.util.List;

import org.json.JSONArray;

public class SplashActivity extends BaseActivity {

    private JSONArray jsonArray;
    private String json;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Dialog dialog;
    /**
     * Runs on the main thread when DataView reports the last completion: it opens the guide and
     * resets size so a new batch counts from zero. sp is only assigned in getOldVersionData, so
     * the null check covers a message that arrives before that method ran.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            openGuide();
            size = 0;
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("DEFAULT_KEY");
                editor.remove(SharedPreferencesUtil.getInstance().getString("uid"));
            }

            return false;
        }
    });

    /**
     * Number of onCompleted calls so far, shared by all DataView instances through the outer
     * class.
     */
    private int size = 0;

    @Override
    public void configViews() {
        hideStatusBar();
    }

    @Override
    public void initData() {
        // The 1000 ms delay keeps the splash visible for one second; a missing IS_NEW_VERSION key
        // reads as true, so an install without the flag takes the migration path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFirst = SharedPreferencesUtil.getInstance().getBoolean("IS_NEW_VERSION", true);
                if (isFirst) {
                    getOldVersionData();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 1000);
    }

    // Copies settings from the old default preferences file, then clears it
    private void getOldVersionData() {
        // The package name plus "_preferences" is the file name Android uses for the app's default
        // shared preferences.
        sp = getSharedPreferences(getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        editor = sp.edit();
        boolean hasGuide = sp.getBoolean("guide_activity", false);
        if (hasGuide) {
            SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        }
        // Each old value is copied only when it differs from its read default, for example uid
        // "0", an empty token or isFirstLogin true, so absent keys never overwrite the new store.
        String uid = sp.getString("uid", "0");
        if (!"0".equals(uid)) {
            SharedPreferencesUtil.getInstance().putString("uid", uid);
        }
        String token = sp.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtil.getInstance().putString("token", token);
        }
        boolean isFirstLogin = sp.getBoolean("isFirstLogin", true);
        if (!isFirstLogin) {
            SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
        }

        String isLoginTip = sp.getString("isLoginTip", "");
        if (!TextUtils.isEmpty(isLoginTip)) {
            SharedPreferencesUtil.getInstance().putString("isLoginTip", isLoginTip);
        }
        String preference = "male";
        // Values were already read into locals, so clearing and applying the old file here cannot
        // lose them; apply writes the empty file in the background.
        editor.clear();
        editor.apply();

        // With the non-empty preference the else branch runs: it stores the preference and opens
        // MainActivity.
        if (TextUtils.isEmpty(preference)) {
            openGuide();
        } else {
            SharedPreferencesUtil.getInstance().putString("preference", preference);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void openGuide() {
        // Skipping when the activity is already finishing stops a second SetSexActivity launch if
        // openGuide is reached from both showBookToc and the handler.
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            startActivity(new Intent(this, SetSexActivity.class));
            finish();
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void finish() {
        // Drops pending callbacks and messages whose token is this activity before the screen
        // closes.
        handler.removeCallbacksAndMessages(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        ButterKnife.bind(this);
    }

    /**
     * Receives one book's detail and chapter results; only the chapter list and completion are
     * acted on.
     */
    private class DataView implements BookDetailContract.View {

        private RecommendBook book;
        private List<RecommendBook> list;

        public DataView(RecommendBook book, List<RecommendBook> list, int length) {
            this.book = book;
            this.list = list;
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showBookDetail(BookDetail bookDetail) {
        }

        @Override
        public void showBookToc(BookChapters bookChapters) {
            // Marks the reading position: a book with cid "42" matched by a chapter whose orders
            // is 4 gets currentChapter "5". With no match, the current chapter stays as it was,
            // while the total is always the chapter count.
            List<Chapters> chapterses = bookChapters.getChapters();
            if (chapterses != null) {
                for (Chapters chapters : chapterses) {
                    if (String.valueOf(chapters.getId()).equals(book.getCid())) {
                        book.setCurrentChapter(String.valueOf(chapters.getOrders() + 1));
                        break;
                    }
                }
                book.setTotalChapter(String.valueOf(chapterses.size()));
                list.add(book);
                // The whole list, with this book appended, is saved under "book_shelf_list" after
                // each response.
                CollectionsManager.getInstance().putCollectionList(list, "book_shelf_list");
            } else {
                openGuide();
            }
        }

        @Override
        public void onCompleted() {
            // Example: with three entries in jsonArray, the third completion makes size 3 and
            // sends message what 1 to the handler.
            size++;
            if (size == jsonArray.length()) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }
}
