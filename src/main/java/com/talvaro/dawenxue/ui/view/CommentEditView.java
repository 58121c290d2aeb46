/*
 * Provides a bottom comment bar with a text box, a clear button, a paged emoji picker and a send
 * button. On construction it inflates the layout, binds the views, creates a BookCommentPresenter,
 * builds the emoji pages from the asset folder "face.png" and wires the listeners. Tapping an
 * emoji inserts an image-spanned token at the cursor. On send the text is trimmed, its emoji
 * tokens are rewritten, and it goes to the presenter as a new topic or as a reply, depending on
 * isReplay. The host should call setBaseActivity, setBookId and, for replies, setTid and setReplay
 * before the user sends.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.BaseFrameLayout;
import com.talvaro.dawenxue.bean.BookCommentEntity;
import com.talvaro.dawenxue.bean.ReplayComment;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.adapter.FaceGVAdapter;
import com.talvaro.dawenxue.ui.adapter.FaceVPAdapter;
import com.talvaro.dawenxue.ui.contract.BookCommentContract;
import com.talvaro.dawenxue.ui.presenter.BookCommentPresenter;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 底部评论框
 */
public class CommentEditView extends BaseFrameLayout<BookCommentPresenter> implements BookCommentContract.View {


    private Context context;
    @Bind(R.id.tvEmoji)
    ImageView tvEmoji;//表情
    @Bind(R.id.tvSend)
    TextView tvSend;//发送
    @Bind(R.id.editText)
    EditText editText;//输入框
    @Bind(R.id.clear_iv)
    ImageView clearBtn;//清除按钮
    /*添加表情 */
    @Bind(R.id.chat_face_container)
    LinearLayout faceContainer;//表情层
    @Bind(R.id.face_viewpager)
    ViewPager viewPager;//表情区容器
    @Bind(R.id.face_dots_container)
    LinearLayout faceDotsContainer;//表情导航点
    /**
     * Starts empty, so addTopic and addReplyComment do nothing until setBookId (and setTid for
     * replies) supply values.
     */
    String bookId = "";
    String tid = "";
    /**
     * 输入框输入文字监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String temp = editText.getText().toString();
            if (!TextUtils.isEmpty(temp) && !editText.equals(s.toString())) {
                editText.setEnabled(true);
            }
            // The clear button is shown only while the box holds at least one character, so
            // clearing the text also hides it.
            if (temp.length() > 0) {
                clearBtn.setVisibility(View.VISIBLE);
            } else {
                clearBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 点击事件
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clear_iv://清除按钮
                    editText.setText("");
                    break;
                case R.id.tvEmoji://表情
                    faceShowHide();
                    break;
                // The keyboard is hidden first. Sending is then gated on the boolean preference
                // "guide_activity": when it is false, LoginActivity is opened and nothing is sent.
                case R.id.tvSend:
                    if (baseActivity != null) {
                        baseActivity.hideSoftKeyboard();
                    }
                    boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
                    if (!isLogin) {
                        if (baseActivity != null) {
                            Intent intent = new Intent(baseActivity, LoginActivity.class);
                            baseActivity.startActivity(intent);
                        }
                        break;
                    }
                    faceContainer.setVisibility(GONE);
                    String content = editText.getText().toString().trim();
                    // Only whitespace counts as empty because of the trim, so "   " shows the
                    // toast and sends nothing.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showSingleToast(R.string.text_comment_empty);
                        break;
                    }
                    // Rewrites emoji tokens into the send format, e.g. "#[face.png/smile.png]#"
                    // becomes "[em=smile]".
                    content = content.replace("#[face.png/", "[em=").replace(".png]#", "]");
                    if (isReplay) {
                        addReplyComment(content);
                    } else {
                        addTopic(content);
                    }
                    break;
                // Tapping the input box hides the emoji panel so it does not compete with the
                // keyboard.
                case R.id.editText:
                    faceContainer.setVisibility(GONE);
                    break;
            }
        }
    };
    /**
     * Chooses the send path: true calls addReplyComment (needs bookId and tid), false calls
     * addTopic (needs bookId).
     */
    private boolean isReplay = false;
    /**
     * 表情data
     */
    private int columns = 6;// 每行显示表情数量

    private int rows = 4;// 行数
    private BaseActivity baseActivity;

    private List<View> views = new ArrayList<>();// ViewPager中的根view数组容器，这里的view指的是一页的表情Grid

    private ArrayList<String> staticFacesList = new ArrayList<>();

    public CommentEditView(Context context) {
        super(context);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: views must be bound by ButterKnife before initView and bindEvent use
     * them, and the presenter is created before any send can reach mPresenter.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comment_edit, this);
        ButterKnife.bind(this, this);

        initPresenter(new BookCommentPresenter(context, this));
        initView();
        bindEvent();
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void initView() {
        initStaticFaces();//初始化笑脸

        InitViewPager();//初始化ViewPager
    }

    public void bindEvent() {
        tvEmoji.setOnClickListener(onClickListener);
        tvSend.setOnClickListener(onClickListener);
        editText.setOnClickListener(onClickListener);
        editText.addTextChangedListener(textWatcher);
        clearBtn.setOnClickListener(onClickListener);
        // Makes the box focusable by touch and takes focus when the view is built.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * 显示输入框
     */
    public  void showSoftKeyboard() {
        // The emoji panel is hidden only when a host activity has been set.
        if (baseActivity != null) {
            baseActivity.showSoftKeyboard();
            faceContainer.setVisibility(GONE);
        }
    }


    /**
     * 表情控制显示，隐藏
     */
    private void faceShowHide() {
        if (faceContainer.getVisibility() == VISIBLE) {
            faceContainer.setVisibility(GONE);
        } else {
            if (baseActivity != null) {
                baseActivity.hideSoftKeyboard();
            }
            // The panel is shown 50 ms after the keyboard-hide request rather than at once, so the
            // two are not shown together.
            faceContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceContainer.setVisibility(VISIBLE);
                }
            }, 50);

        }
    }

    /**
     * 初始化静态表情数据
     */
    private void initStaticFaces() {
        try {
            // Lists the file names in the asset folder and drops "emotion_del_normal.png" from the
            // list. If listing throws, the list keeps whatever was added, possibly nothing.
            String[] faces = context.getAssets().list("face.png");
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得表情界面数
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        // Ceiling division by 24: 48 faces give 2 pages, 50 faces give 50/24 + 1 = 3 pages.
        return count % (columns * rows) == 0 ? count / (columns * rows) : count / (columns * rows) + 1;
    }


    /**
     * 表情页切换时更新导航点
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Ignores a page index that has no matching dot. Otherwise it deselects every dot and
            // selects the one for the page.
            if (faceDotsContainer.getChildCount() > index) {
                for (int i = 0; i < faceDotsContainer.getChildCount(); i++) {
                    faceDotsContainer.getChildAt(i).setSelected(false);
                }
                faceDotsContainer.getChildAt(index).setSelected(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 初始化viewpager控件
     */
    private void InitViewPager() {
        // Builds one grid page and one 16×16 px dot per page, in the same order, so dot i matches
        // page i.
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            faceDotsContainer.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        viewPager.setAdapter(mVpAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        //设置第一个导航点为选中状态
        faceDotsContainer.getChildAt(0).setSelected(true);
    }


    /**
     * Wraps "#[" + png + "]#" in a single ImageSpan decoded from the asset of that name. If
     * opening or decoding fails, the plain token text is returned without a span.
     */
    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            String tempText = "#[" + png + "]#";
            sb.append(tempText);
            InputStream in = AppUtils.getAssets().open(png);
            sb.setSpan(new ImageSpan(context, BitmapFactory.decodeStream(in)), sb.length() - tempText.length(), sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 表情页界面
     */
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);//表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);

        List<String> subList = new ArrayList<>();
        // Takes the slice for this page, capped at the list size. With 50 faces, page 2 gets
        // indices 48 to 50, which is 2 items.
        subList.addAll(staticFacesList.subList(position * (columns * rows), (columns * rows) * (position + 1) > staticFacesList.size() ? staticFacesList.size() : (columns
                * rows)
                * (position + 1)));

        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, context);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);

        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LinearLayout layout = (LinearLayout) view;

                    // The emoji file name is read from the second child of the tapped item layout,
                    // then inserted as a spanned token.
                    TextView tv = (TextView) layout.getChildAt(1);
                    String png = tv.getText().toString();

                    insert(getFace(png));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    /**
     * 添加底部小圆点
     */
    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's view id is set to its page index.
        iv.setId(position);
        return iv;
    }

    /**
     * Replaces any selected text with the emoji. The selection is deleted first, so the cursor end
     * read afterwards equals the old start, and the token goes in there.
     */
    private void insert(CharSequence text) {
        int iCursorStart = Selection.getSelectionStart((editText.getText()));
        int iCursorEnd = Selection.getSelectionEnd((editText.getText()));

        if (iCursorStart != iCursorEnd) {
            editText.getText().replace(iCursorStart, iCursorEnd, "");
        }
        int iCursor = Selection.getSelectionEnd((editText.getText()));
        editText.getText().insert(iCursor, text);
    }

    public void setReplay(boolean replay) {
        isReplay = replay;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public void setTid(String tid) {
        this.tid = tid;
    }


    /**
     * 发表评论
     */
    private void addTopic(String content) {
        // With no bookId nothing is sent and the text is kept. After a request the box is cleared
        // at once, without waiting for a presenter callback.
        if (!TextUtils.isEmpty(bookId)) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("content", content);
            mPresenter.addTopic(map);
            editText.setText("");
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 发表评论回调
     */
    @Override
    public void showTopic(BookCommentEntity bookComment) {

    }

    @Override
    public void showReplyComment(List<ReplayComment> replayCommentList) {

    }

    /**
     * 回复评论
     */
    private void addReplyComment(String content) {
        // Both tid and bookId must be non-empty. Otherwise the reply is dropped silently and the
        // text stays in the box.
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(bookId)) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("tid", tid);
            map.put("content", content);
            mPresenter.addReplyComment(map);
            editText.setText("");
        }
    }

    @Override
    public void onCompleted() {

    }
}
