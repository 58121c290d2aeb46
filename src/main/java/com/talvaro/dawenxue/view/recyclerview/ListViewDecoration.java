/*
 * Adds a 1px divider in one fixed color below each row, inset by the given left and right padding.
 */
package com.talvaro.dawenxue.view.recyclerview;

import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

/**
 * 列表的 1px 浅灰分割线，左右留白
 */
public class ListViewDecoration extends DividerDecoration {

    public ListViewDecoration(int paddingLeft, int paddingRight) {
        super(0xffe5e5e5, 1, paddingLeft, paddingRight);
    }
}
