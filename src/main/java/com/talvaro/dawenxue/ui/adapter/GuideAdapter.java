/*
 * Reuses FaceVPAdapter's paging unchanged, one ready-made view per page.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * 引导页的图片页，与 FaceVPAdapter 相同：每页一个现成的 View
 */
public class GuideAdapter extends FaceVPAdapter {

    public GuideAdapter(List<View> views) {
        super(views);
    }
}
