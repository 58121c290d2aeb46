/*
 * One entry in the reader's More settings. type holds one of the MORE_OPTION_PAGE, FONT or THEME
 * constants, and state holds one of the MORE_OPTION_STATE constants. Only state can change after
 * construction.
 */
package com.talvaro.dawenxue.bean;

/**
 * 阅读设置“更多”里的一项：翻页方式、字体或主题
 */
public class MoreOption {

    public static final int MORE_OPTION_PAGE = 0;
    public static final int MORE_OPTION_FONT = 1;
    public static final int MORE_OPTION_THEME = 2;

    /**
     * Values 0 and 1 mark whether an option is in use, and 2 to 4 track a font download, so one
     * int holds either kind of state.
     */
    public static final int MORE_OPTION_STATE_UN_USE = 0;
    public static final int MORE_OPTION_STATE_USED = 1;
    public static final int MORE_OPTION_STATE_UN_DOWNLOAD = 2;
    public static final int MORE_OPTION_STATE_DOWNLOADING = 3;
    public static final int MORE_OPTION_STATE_DOWNLOADED = 4;

    private String typeTitle;
    private String name;
    private int iconId;
    private int type;
    private int state;
    private int value;
    private String fontName;
    private long fontSize;
    private String url;

    /**
     * Takes all nine values by position, so argument order must match the parameter list exactly.
     */
    public MoreOption(String typeTitle, String name, int iconId, int type, int state, int value, String fontName, long fontSize, String url) {
        this.typeTitle = typeTitle;
        this.name = name;
        this.iconId = iconId;
        this.type = type;
        this.state = state;
        this.value = value;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.url = url;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /**
     * The only setter; every other field is fixed by the constructor.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getValue() {
        return value;
    }

    public String getFontName() {
        return fontName;
    }

    public long getFontSize() {
        return fontSize;
    }

    public String getUrl() {
        return url;
    }
}
