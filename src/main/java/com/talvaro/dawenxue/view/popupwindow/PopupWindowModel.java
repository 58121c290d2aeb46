/*
 * Holds the int values for one popup-list entry: a title, an icon, a key and a font color, set
 * through the constructors or the setters.
 */
package com.talvaro.dawenxue.view.popupwindow;

public class PopupWindowModel {

	private int modelTitle;
	private int modelIcon;
	private int modelKey;
	private int fontColor;
	
	/**
	 * All four fields keep the Java default of 0.
	 */
	public PopupWindowModel() { }
	
	public PopupWindowModel( int modelTitle, int modelIcon, int modelKey ) {
		
		this.modelTitle = modelTitle;
		this.modelIcon = modelIcon;
		this.modelKey = modelKey;
		fontColor = 0;
	}
	
	public PopupWindowModel( int modelTitle, int modelIcon, int modelKey, int fontColor ) {
		
		this.modelTitle = modelTitle;
		this.modelIcon = modelIcon;
		this.modelKey = modelKey;
		this.fontColor = fontColor;
	}
	
	/**
	 * The two-argument form is the only constructor that sets modelIcon to -1; fontColor keeps its
	 * default of 0.
	 */
	public PopupWindowModel( int modelTitle, int modelKey ) {
		
		this.modelTitle = modelTitle;
		this.modelKey = modelKey;
		modelIcon = -1;
	}

	public int getModelTitle() {
		return modelTitle;
	}
	public void setModelTitle(int modelTitle) {
		this.modelTitle = modelTitle;
	}
	public int getModelIcon() {
		return modelIcon;
	}
	public void setModelIcon(int modelIcon) {
		this.modelIcon = modelIcon;
	}
	public int getModelKey() {
		return modelKey;
	}
	public void setModelKey(int modelKey) {
		this.modelKey = modelKey;
	}
	public int getFontColor() {
		return fontColor;
	}
	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}
}
