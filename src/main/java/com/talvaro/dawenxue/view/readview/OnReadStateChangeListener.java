/*
 * Callbacks fired by the reading view and its page factory when chapters open, pages turn, a
 * chapter has no cached file, neighbours can be preloaded, a VIP chapter is reached, the book
 * ends, or the center is tapped.
 */
package com.talvaro.dawenxue.view.readview;

/**
 * 阅读页的状态回调
 */
public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    /** 打开的章节没有缓存 */
    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();

    /** 预读上一章 */
    void oLoadPreChapter(int chapter, boolean isVip);

    /** 翻到了没有缓存的章节，需要加载后打开 */
    void oLoadCurrentChapter(int chapter);

    /** 预读下一章 */
    void oLoadNextChapter(int chapter, boolean isVip);

    /** 翻到了未购买的 VIP 章节 */
    void onVipSubscribeChapter(int chapter);

    /** 最后一章的最后一页再往后翻 */
    void onReaderFinish();
}
