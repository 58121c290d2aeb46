/*
 * A label and an icon value for one action in a dialog; both are set once in the constructor and
 * never change.
 */
package com.talvaro.dawenxue.bean;

/**
 * 书架长按弹窗里的一项操作：名称和图标
 */
public class DialogBookOperateBean {

    private String name;
    private int icon;

    public DialogBookOperateBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
