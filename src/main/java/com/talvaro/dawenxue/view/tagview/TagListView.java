/*
 * A ViewGroup that lays tags out left to right with an 8dp gap, wrapping to a new row when the
 * next tag would pass the available width. addTag builds a single-line TagView with a click
 * handler that passes the view and its Tag to the listener. Its colors come from mColors, looked
 * up by the tag's id, when setColorRandomArray was called first; otherwise the tag gets a fixed
 * light style. onMeasure and onLayout run the same flow pass, the first to total the height and
 * the second to place the children.
 */
package com.talvaro.dawenxue.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自动换行的一组标签，点击回调 OnTagClickListener；setColorRandomArray 后每个标签一种随机底色
 */
public class TagListView extends ViewGroup {

    private static final int[] COLORS = {0xff29ada3, 0xfff25449, 0xff5ccc76, 0xff6e96b2, 0xffffa726, 0xffab47bc};

    private List<TagView> mTagViews = new ArrayList<>();
    /**
     * null until setColorRandomArray runs. It is indexed by tag id, not by the order tags were
     * added.
     */
    private int[] mColors;
    private int mSpacing;
    private OnTagClickListener mListener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = UIHelper.dip2px(context, 8);
    }

    /** 为 count 个标签各挑一种底色 */
    public void setColorRandomArray(int count) {
        // Picks with repetition, so neighbours can share a color. A count of 0 leaves every tag in
        // the default style, and a negative count throws when the array is created.
        Random random = new Random();
        mColors = new int[count];
        for (int i = 0; i < count; i++) {
            mColors[i] = COLORS[random.nextInt(COLORS.length)];
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TagView> getTagViews() {
        return mTagViews;
    }

    public void addTag(int id, String title) {
        final Tag tag = new Tag(id, title);
        final TagView tagView = new TagView(getContext());
        int padding = UIHelper.dip2px(getContext(), 6);
        // 6dp above and below and 12dp at each side.
        tagView.setPadding(2 * padding, padding, 2 * padding, padding);
        tagView.setSingleLine(true);
        tagView.setText(title);
        // Only ids from 0 to count - 1 get a color. A negative id passes this check, and the array
        // read then throws.
        if (mColors != null && id < mColors.length) {
            tagView.setBackgroundColor(mColors[id]);
            tagView.setTextColor(Color.WHITE);
        } else {
            tagView.setBackgroundColor(0xfff6f7f9);
            tagView.setTextColor(0xff666666);
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTagClick(tagView, tag);
                }
            }
        });
        // Kept both in mTagViews and as a child; removeAllTags clears both together.
        mTagViews.add(tagView);
        addView(tagView);
    }

    public void removeAllTags() {
        mTagViews.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at most as wide as the inner width and as tall as they like.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        int height = flow(maxWidth, false) + getPaddingTop() + getPaddingBottom();
        // Width always takes the full spec size. resolveSize keeps an exact height, caps the
        // content height under AT_MOST and uses it as is when unspecified.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, which can differ from the measured spec.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** 从左到右排开标签，放不下就换行；place 为 true 时摆放；返回内容高度 */
    private int flow(int maxWidth, boolean place) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 keeps the first tag of each row from wrapping, even when it is wider than
            // maxWidth. With maxWidth 300, a gap of 8 and tags 120 wide and 40 high, the third tag
            // would end at 376, so it wraps to y = 48. The pass then returns 88.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            if (place) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // x carries a trailing gap, so the gap before the next tag counts toward the limit,
            // while the gap after a row's last tag does not.
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // No children gives 0.
        return y + lineHeight;
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
