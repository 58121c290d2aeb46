/*
 * Lists the reader's extra settings (page flip style, font and reading theme) as selectable rows
 * and applies a tapped row to the open reader. initData builds the rows from stored preferences
 * and marks the one in use; it uses the adapter that configViews creates, so configViews has to
 * run first. onItemClick lets the adapter accept the new state, then saves the preference and
 * calls the ReadActivity singleton. EventBus "MoreOption" messages refresh rows, a scroll listener
 * moves the sticky group header, and a static helper downloads a URL to a file on a background
 * thread, reporting progress to a callback.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.Constant;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.MoreOption;
import com.talvaro.dawenxue.callback.DownloadHttpResponseCallback;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.ui.adapter.MoreOptionRecyclerViewAdapter;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.utils.FileUtils;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读更多设置
 */
public class MoreOptionActivity extends BaseActivity implements View.OnClickListener,OnItemClickListener
{
    @Bind(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;

    @Bind(R.id.tv_header_view)
    protected TextView tvHeaderView;

    @Bind(R.id.title_layout)
    protected TitleLayout titleLayout;

    /**
     * Created in configViews; initData and onItemClick both depend on it.
     */
    protected MoreOptionRecyclerViewAdapter moreOptionRecyclerViewAdapter;
    /**
     * Filled once by initData and handed to the adapter; its row order sets the positions that
     * onItemClick and the EventBus handler use.
     */
    protected List<MoreOption> moreOptionEntryList = new ArrayList<MoreOption>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the bus from holding the destroyed
        // activity and delivering events to it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_more_option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both spacing values are 0 dp, so the decoration adds no gap between rows.
        recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext,0),UIHelper.dip2px(mContext,0)));
        // Drives the sticky header text and offset as the list scrolls.
        recyclerView.addOnScrollListener(onScrollListener);
        moreOptionRecyclerViewAdapter = new MoreOptionRecyclerViewAdapter(mContext);
        moreOptionRecyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(moreOptionRecyclerViewAdapter);

        titleLayout.getTitleTv().setText(getString(R.string.text_reader_more_option));
    }

    /**
     * POSTING runs this on whatever thread posted the event, so posts must come from the main
     * thread, because RecyclerView notify calls belong there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent)
    {
        if (messageEvent.getMessage().equals("MoreOption"))
        {
            if (messageEvent.getObject() != null)
            {
                // The payload is unboxed as an Integer row index: a payload of 3 redraws only row
                // 3, while a null payload redraws every row.
                int position = (int)messageEvent.getObject();
                moreOptionRecyclerViewAdapter.notifyItemChanged(position);
            }
            else
            {
                moreOptionRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void initData() {

        // Stored style 0 (also the default when unset) marks the first page row as used and 1
        // marks the second; any other value marks neither.
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page),getString(R.string.text_more_option_page_real),0,MoreOption.MORE_OPTION_PAGE,(flipStyle == 0 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),-1,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page),getString(R.string.text_more_option_page_renovate),0,MoreOption.MORE_OPTION_PAGE,(flipStyle == 1 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),-1,"",0,""));


        boolean isUsed = false;
        // The font counts as custom only when the stored path is non-empty and the file still
        // exists; an empty path or a deleted file leaves the default-font row marked used.
        String fontPath = SettingManager.getInstance().getFont();
        if (!fontPath.equals(""))
        {
            File file = new File(fontPath);
            if (file.exists())
            {
                isUsed = true;
            }
        }
        // The state is inverted because this row is the default font: a custom font in use makes
        // it UN_USE.
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_font),getString(R.string.text_more_option_font_default),0,MoreOption.MORE_OPTION_FONT,(isUsed ? MoreOption.MORE_OPTION_STATE_UN_USE : MoreOption.MORE_OPTION_STATE_USED),-1,"",0,""));



        // The stored theme index is compared with each theme row's sixth constructor argument, 0
        // to 7, so exactly one row is marked used when the index is in that range; page and font
        // rows pass -1.
        int curTheme = SettingManager.getInstance().getReadTheme();
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_default),R.drawable.btn_theme_white_1,MoreOption.MORE_OPTION_THEME,(curTheme == 0 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),0,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_classic),R.drawable.btn_theme_gray,MoreOption.MORE_OPTION_THEME,(curTheme == 1 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),1,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_green),R.drawable.btn_theme_green,MoreOption.MORE_OPTION_THEME,(curTheme == 2 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),2,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_pink),R.drawable.btn_theme_pink,MoreOption.MORE_OPTION_THEME,(curTheme == 3 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),3,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_yellow),R.drawable.btn_theme_yellow,MoreOption.MORE_OPTION_THEME,(curTheme == 4 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),4,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_fresh),R.drawable.btn_theme_fresh,MoreOption.MORE_OPTION_THEME,(curTheme == 5 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),5,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_sky),R.drawable.btn_theme_sky,MoreOption.MORE_OPTION_THEME,(curTheme == 6 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),6,"",0,""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme),getString(R.string.text_more_option_theme_sky_blue),R.drawable.btn_theme_sky_blue,MoreOption.MORE_OPTION_THEME,(curTheme == 7 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE),7,"",0,""));

        moreOptionRecyclerViewAdapter.setMoreOptionEntryList(moreOptionEntryList);
    }

    @Override
    public void bindEvent() {
        // Only the title bar's left button is wired here; list taps arrive through onItemClick.
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_layout_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position)
    {
        // Positions at or past the item count are ignored, so a stale click after the data shrinks
        // does nothing.
        if(moreOptionRecyclerViewAdapter != null && moreOptionRecyclerViewAdapter.getItemCount() > position)
        {
            MoreOption moreOptionEntry = moreOptionRecyclerViewAdapter.getItem(position);
            // Nothing is applied unless the adapter's setItemState returns true for this entry.
            if(moreOptionEntry != null && moreOptionRecyclerViewAdapter.setItemState(moreOptionEntry))
            {
                if(moreOptionEntry.getType() == MoreOption.MORE_OPTION_PAGE)
                {
                    // The flip style comes from the row's displayed name: the "real" page name
                    // stores 0 and any other page row stores 1, matching the order initData uses.
                    boolean isReal = TextUtils.equals(moreOptionEntry.getName(),getString(R.string.text_more_option_page_real));
                    ReadSharedPreferencesUtil.getInstance().putInt("flipStyle",(isReal ? 0 : 1));
                    // The pager widget is rebuilt first and then the current chapter is read
                    // again, so the open chapter is shown with the new flip style.
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                else if(moreOptionEntry.getType() == MoreOption.MORE_OPTION_FONT)
                {
                    // An empty font name yields an empty path, which selects the default font; a
                    // name such as kai.ttf becomes the font directory string returned by
                    // createDir, then "/", then kai.ttf.
                    String fontFilePath = (moreOptionEntry.getFontName().equals("") ? "" : FileUtils.createDir(Constant.PATH_FONT) + "/" + moreOptionEntry.getFontName());
                    ReadActivity.getInstance().setPaintFont(fontFilePath);
                }
                else if(moreOptionEntry.getType() == MoreOption.MORE_OPTION_THEME)
                {
                    // Only values 0 to 7 are saved as the reading theme; a value of 8 or more is
                    // still applied below but not stored.
                    if(moreOptionEntry.getValue() < 8)
                    {
                        SettingManager.getInstance().saveReadTheme(moreOptionEntry.getValue());
                    }
                    ReadActivity.getInstance().changedMode(false,moreOptionEntry.getValue());
                }
            }
        }
    }


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // Probes the row under the header's horizontal centre, 5 px below the list top, and
            // shows that row's content description as the header text.
            View stickyInfoView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (stickyInfoView != null && stickyInfoView.getContentDescription() != null)
            {
                tvHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
            }
            // Probes just below the header's bottom edge to find the row that may push the header
            // up.
            View transInfoView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            if (transInfoView != null && transInfoView.getTag() != null)
            {
                // 2: item starts a sticky group, 3: item has no sticky header
                int transViewStatus = (int) transInfoView.getTag();
                // With a 40 px header and the next group's row top at 30, dealtY is -10, which
                // lifts the header 10 px; once that row's top reaches 0 or less the header returns
                // to 0.
                int dealtY = transInfoView.getTop() - tvHeaderView.getMeasuredHeight();
                if (transViewStatus == MoreOptionRecyclerViewAdapter.HAS_STICKY_VIEW)
                {
                    if (transInfoView.getTop() > 0)
                    {
                        tvHeaderView.setTranslationY(dealtY);
                    }
                    else
                    {
                        tvHeaderView.setTranslationY(0);
                    }
                }
                else if (transViewStatus == MoreOptionRecyclerViewAdapter.NONE_STICKY_VIEW)
                {
                    tvHeaderView.setTranslationY(0);
                }
            }
        }
    };

    /**
     * HTTP文件下载
     * @param httpUrl
     * @param saveFile
     * @param callback
     */
    public static void httpDownload(final String httpUrl, final String saveFile ,final DownloadHttpResponseCallback callback) {
        // Each call starts a new thread, so every callback method runs on that background thread,
        // not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    URL url = new URL(httpUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //设置连接超时为10秒
                    conn.setConnectTimeout(10*1000);
                    // Reads that stall for 30 seconds fail with an IOException, which goes through
                    // the delete-and-fail branch below.
                    conn.setReadTimeout(30000);
                    conn.setDoInput(true);
                    //得到文件大小
                    int bytetotal = Integer.valueOf(conn.getContentLength());
                    if(callback != null)
                    {
                        callback.onStart(bytetotal);
                    }
                    InputStream inStream = conn.getInputStream();
                    FileOutputStream fileOutStream = new FileOutputStream(saveFile);
                    int bytesum = 0;
                    int byteread = 0;

                    // Data is copied in 1 KB chunks; if reads return 1024, 1024 and 452 bytes,
                    // onProgress reports 1024, 2048 and then 2500.
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1)
                    {
                        bytesum += byteread;
                        fileOutStream.write(buffer, 0, byteread);
                        if(callback != null)
                        {
                            callback.onProgress(bytesum,bytetotal);
                        }
                    }
                    if(callback != null)
                    {
                        callback.onFinish();
                    }
                    inStream.close();
                    fileOutStream.close();
                }
                catch(FileNotFoundException e)
                {
                    e.printStackTrace();
                    if(callback != null)
                    {
                        callback.onFail();
                    }
                }
                catch(NetworkOnMainThreadException e)
                {
                    // The download already runs on its own thread; this branch logs the exception
                    // and tells the callback nothing.
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // Any partly written file is removed before onFail, so no truncated file stays
                    // at saveFile.
                    new File(saveFile).delete();
                    if(callback != null)
                    {
                        callback.onFail();
                    }
                }
            }
        }).start();
    }

}
