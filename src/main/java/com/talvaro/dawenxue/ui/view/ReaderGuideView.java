/*
 * Draws a full-screen guide overlay on a Canvas that splits the screen into left, centre and right
 * thirds, each with an icon and a text label. initView sets up the paints, takes the screen size
 * and loads the icon bitmap. onDraw paints a translucent black background, the divider lines, the
 * icons and the labels. A tap hides the view and passes false to SettingManager.setReaderGuide.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.ScreenUtils;

/**
 * 开始的提示界面
 */
public class ReaderGuideView extends View implements View.OnClickListener {

    private Context mContext;
    private Paint mLinePaint;
    private Paint mTitlePaint;
    private Bitmap mGuideBit;
    private int mWidth;
    private int mHeight;

    public ReaderGuideView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setTextSize(ScreenUtils.dpToPxInt(12));
        mLinePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));

        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(ScreenUtils.dpToPxInt(18));
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.white));

        Point size = new Point();
        ScreenUtils.getScreenSize(size);
        // If getScreenSize yields a zero or negative dimension, the ScreenUtils width or height
        // getter is used instead.
        mWidth = size.x > 0 ? size.x : ScreenUtils.getScreenWidth();
        mHeight = size.y > 0 ? size.y : ScreenUtils.getScreenHeight();

        mGuideBit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.djxf_icon);
        postInvalidate();

        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTitlePaint.setStyle(Paint.Style.FILL);
        // Fills the whole screen with black at alpha 200 of 255, so the page underneath stays
        // partly visible.
        mTitlePaint.setARGB(200, 0, 0, 0);
        canvas.drawRect(0, 0, mWidth, mHeight, mTitlePaint);

        // mTitlePaint is reused throughout onDraw. It switches to STROKE here and must go back to
        // FILL and white before the text is drawn.
        mTitlePaint.setStyle(Paint.Style.STROKE);
        mTitlePaint.setColor(mContext.getResources().getColor(R.color.color_A9A9A9));
        //画分隔线
        canvas.drawLine(mWidth * 2 / 3, 0, mWidth * 2 / 3, mHeight / 3, mTitlePaint);
        canvas.drawLine(mWidth / 3, mHeight * 2 / 3, mWidth / 3, mHeight, mTitlePaint);
        canvas.drawRect(mWidth / 3, mHeight / 3, mWidth * 2 / 3, mHeight * 2 / 3, mTitlePaint);

        int iconHeight = ScreenUtils.dpToPxInt(20);

        //画图标
        canvas.drawBitmap(mGuideBit, (mWidth / 3 - mGuideBit.getWidth()) / 2, mHeight / 2 - iconHeight, null);
        canvas.drawBitmap(mGuideBit, (mWidth - mGuideBit.getWidth()) / 2, mHeight / 2 - iconHeight, null);
        canvas.drawBitmap(mGuideBit, mWidth * 2 / 3 + (mWidth / 3 - mGuideBit.getWidth()) / 2, mHeight / 2 - iconHeight, null);
        //画文字
        mTitlePaint.setStyle(Paint.Style.FILL);
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.white));
        // Each label is measured and centred in its third, with its baseline 40 dp below
        // mid-height (60 dp minus the 20 dp icon offset).
        int textWidth = (int) mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_pre_page2));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_pre_page2), (mWidth / 3 - textWidth) / 2, mHeight / 2 + ScreenUtils.dpToPxInt(60) - iconHeight, mTitlePaint);
        textWidth = (int) mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_menu));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_menu), (mWidth - textWidth) / 2, mHeight / 2 + ScreenUtils.dpToPxInt(60) - iconHeight, mTitlePaint);
        textWidth = (int) mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_next_page2));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_next_page2), mWidth * 2 / 3 + (mWidth / 3 - textWidth) / 2,mHeight / 2 + ScreenUtils.dpToPxInt(60) - iconHeight, mTitlePaint);
    }

    @Override
    public void onClick(View view) {
        // Hides the overlay and passes false to SettingManager.setReaderGuide.
        setVisibility(GONE);
        SettingManager.getInstance().setReaderGuide(false);
    }
}
