/*
 * Shows a list of PopupWindowModel entries in a drop-down PopupWindow anchored below a view, and
 * reports the tapped entry to an OnPopupWindowClickListener. The constructor inflates the layout
 * and wires up the list. One of the initView variants must then build the adapter and the window
 * before showPopupWindow can display anything. Methods that use the adapter, view or window first
 * check it for null, so calls made before initialization, or after a null context, do nothing.
 */
package com.talvaro.dawenxue.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvaro.dawenxue.R;

import java.util.List;

public class PopupWindowView implements AdapterView.OnItemClickListener{
 
    private Context context;
	private View popupView; 
 
	private ListView popWinListView;
	private PopupWindow popupWindow;
	
	private PopupWindowAdapter popupWindowAdapter;
	
	/**
	 * These are the offsets passed to showAsDropDown. Each init call replaces yOff with its
	 * dropDown argument, while xOff stays 8 unless setxOff changes it.
	 */
	private int xOff = 8;
	private int yOff = 8;
 
	private OnPopupWindowClickListener listener;
	
	
 
	/**
	 * The context must be an Activity, because its layout inflater is reached through a cast. With
	 * a null context every view field stays null, and the object never shows anything.
	 */
	public PopupWindowView(Context context) {
		if(context != null) {
			
		    this.context = context;
	    	this.popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
	    	this.popWinListView = (ListView) popupView.findViewById(R.id.popup_window_list_view);
	    	this.popWinListView.setOnItemClickListener(this);
	    	
	    	// 拦截滑动事件，列表不滚动
	    	popWinListView.setOnTouchListener(new View.OnTouchListener() {
	    	    @Override
	    	    public boolean onTouch(View view, MotionEvent event) {
	    	        // Only move events are consumed, so down and up events still reach the
	    	        // ListView, and taps still arrive at onItemClick.
	    	        return event.getAction() == MotionEvent.ACTION_MOVE;
	    	    }
	    	});

		}
	}

	/**
	 * 初始化视图
	 * @param width
	 * @param height
	 * @param dataList
	 */
	public void initView( int width, int height, int dropDown, int bgId, List<PopupWindowModel> dataList ) {
		
    	if (popWinListView != null) {
    		// Each call builds a fresh adapter and window that replace any earlier ones. Font,
    		// color, padding and selection set through the setters before this call are therefore
    		// lost.
    		popupWindowAdapter = new PopupWindowAdapter(context, dataList);
	    	popWinListView.setAdapter(popupWindowAdapter);
	    	initPopupWindow(width, height, dropDown, bgId, null);
    	}
	}
	
	/**
	 * 初始化视图
	 * @param width
	 * @param height
	 * @param dataList
	 */
	public void initView( int width, int height, int dropDown, int bgId, List<PopupWindowModel> dataList, PopupWindow.OnDismissListener onDismissListener ) {
		
    	if (popWinListView != null) {
    		popupWindowAdapter = new PopupWindowAdapter(context, dataList);
	    	popWinListView.setAdapter(popupWindowAdapter); 
	    	initPopupWindow(width, height, dropDown, bgId, onDismissListener);
    	}
	}
	
	
	/**
	 * 初始化视图(红色背景)
	 * @param width
	 * @param height
	 * @param dataList
	 */
	public void initView2( int width, int height, int dropDown, int bgId, List<PopupWindowModel> dataList ) {
		
    	if (popWinListView != null) {
    		popupWindowAdapter = new PopupWindowAdapter(context, dataList);
	    	popWinListView.setAdapter(popupWindowAdapter); 
	    	initPopupWindow2(width, height, dropDown, bgId);
    	}
	}
	
	
	
	/**
	 * 初始化（红色背景）
	 * @param width
	 * @param height
	 * @param dropDown
	 * @param bgId
	 */
	public void initPopupWindow2( int width, int height, int dropDown, int bgId ) {
		
		if (popupView != null) {
			View bg = popupView.findViewById(R.id.popup_window_bg);
			bg.setBackgroundResource(bgId);
 
			// Unlike initPopupWindow, this fills the window with an opaque color and registers no
			// dismiss listener.
			popupWindow = new PopupWindow(popupView, width, height);
			popupWindow.setAnimationStyle(R.style.popup_window_anim);
	        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F25449")));
			// Being focusable and outside-touchable lets a tap outside the window dismiss it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			yOff = dropDown;
		}
	}
	
	
	/**
	 * 初始化
	 * @param width
	 * @param height
	 * @param dropDown
	 * @param bgId
	 */
	public void initPopupWindow( int width, int height, int dropDown, int bgId, PopupWindow.OnDismissListener onDismissListener ) {
		
		if (popupView != null) {
			View bg = popupView.findViewById(R.id.popup_window_bg);
			bg.setBackgroundResource(bgId);
 
			popupWindow = new PopupWindow(popupView, width, height);
			popupWindow.setAnimationStyle(R.style.popup_window_anim);
	        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			if(onDismissListener != null ) {
				popupWindow.setOnDismissListener(onDismissListener);
			}
			popupWindow.update();
			// For example, a dropDown of 20 makes later shows appear 20 pixels below the anchor's
			// bottom edge, shifted right by xOff (8 by default).
			yOff = dropDown;
		}
	}
	
	public void showPopupWindow( View parentView ) {
		
		try {
			// Before any init call popupWindow is null, so nothing is shown.
			if (null != popupWindow)
				popupWindow.showAsDropDown(parentView, xOff, yOff);
		} catch (Exception e) {}
	}
	
	public void showPopupWindow( View parentView, int paddingAll ) {
		
		try {
			if (null != popupView && null != popupWindow) {
				// The padding stays on popupView, so later calls to the one-argument show keep it.
				popupView.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
				popupWindow.showAsDropDown(parentView, xOff, yOff);
			}
		} catch (Exception e) {}
	}

	public void setPos(int pos){
		if(popupWindowAdapter != null)
		    popupWindowAdapter.setPos(pos);
	}
	
	public int getPos(){
		// A result of -1 means no adapter exists yet, because initView has not run.
		return popupWindowAdapter != null ? popupWindowAdapter.getPos() : -1;
	}
	
	public void setxOff(int xOff){ 
		this.xOff = xOff; 
	}
	
	public void setPopupWindowFontSize( int fontSize ) {
		if(popupWindowAdapter != null)
			popupWindowAdapter.setFontSize(fontSize);
	}
	
	public void setPopupWindowFontColor( int fontColor ) {
		if(popupWindowAdapter != null)
			popupWindowAdapter.setFontColor(fontColor);
	}
	
	public void setPopupWindowFontSingleColor( int fontColor ) {
		if(popupWindowAdapter != null)
			popupWindowAdapter.setFontColorSingle(fontColor);
	}
	
	public void setPopupWindowItemPadding( int padding ) {
		if(popupWindowAdapter != null)
			popupWindowAdapter.setPaddingTopBottom(padding);
	}
	
	/**
	 * 重新设置Datas;
	 * @param dataList
	 */
	public void resetDatas( List<PopupWindowModel> dataList ) {
		if (popupWindowAdapter != null) {
			// This swaps the list on the existing adapter without creating a new window.
			popupWindowAdapter.setDataList(dataList);
		}
	}
	
	/**
	 * 重新设置某一项Data
	 * @param position
	 * @param data
	 */
	public void resetItemData( int position, PopupWindowModel data ) {
		if (null != popupWindowAdapter) {
			popupWindowAdapter.setItemData(position, data);
		}
	}
	
	/**
	 * 设置窗口点击监听
	 * @param listener
	 */
	public void setOnPopupWindowClickListener( OnPopupWindowClickListener listener ) {
		this.listener = listener;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The window is dismissed on every tap, even when the position is out of range and no
		// callback follows.
		if (null != popupWindow)
			popupWindow.dismiss();
		// 如果Position 大于或等于 Adapter中data的数量，按照越界处理，不回调
		if (listener != null && null != popupWindowAdapter && popupWindowAdapter.getCount() > position) {
			// The model passed is the adapter's current item at that position, so it reflects any
			// changes made through resetDatas or resetItemData.
			listener.onPopWindowClick(position, (PopupWindowModel) popupWindowAdapter.getItem(position));
		}
	}
}
