/*
 * Builds the rows of a popup list, one per model, showing the model's title and an optional icon.
 * Text size, padding and colors are adapter-wide settings. Every setter except setPos calls
 * notifyDataSetChanged, so the attached list redraws. getView recycles row views through a holder
 * stored in the view's tag. It resets icon visibility and text color on every bind, so a reused
 * row keeps nothing from its previous item.
 */
package com.talvaro.dawenxue.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {
 
    private Context context; 
    private List<PopupWindowModel> dataList = null;
    private int fontSize = 16;
    private int fontColor = 0;
    /**
     * Text color for the highlighted row. The default 0 counts as unset, and getView then uses a
     * built-in color instead.
     */
    private int fontColorSingle;
    private int paddingLeftRight = 7;
    private int paddingTopBottom = 7;
    /**
     * Index of the highlighted row. The default -1 matches no position, so no row is highlighted
     * until setPos is called.
     */
    private int pos =-1; 
 
    
    /**
     * 构造方法
     * @param context
     * @param dataList
     */
    public PopupWindowAdapter(Context context,  List<PopupWindowModel> dataList) {
    	
        this.context = context; 
        this.dataList = dataList;
        this.fontColor = context.getResources().getColor(R.color.font_gray_black);
        this.paddingLeftRight = UIHelper.dip2px(context, 7.0F);
        // Vertical padding starts equal to the horizontal padding, which is 7dp converted to
        // pixels. Only the vertical padding has a setter.
        this.paddingTopBottom = paddingLeftRight;
    }
    
    public void setDataList( List<PopupWindowModel> dataList ) {
    	this.dataList = dataList;
    	notifyDataSetChanged();
    }
    
    
    public void setItemData( int position, PopupWindowModel data ) {
    	// A position at or past the end is ignored. The item's fields are copied into the existing
    	// model object, not replaced.
    	if (dataList.size() > position) {
    		dataList.get(position).setModelTitle(data.getModelTitle());
    		dataList.get(position).setModelIcon(data.getModelIcon());
    		dataList.get(position).setModelKey(data.getModelKey());
    		notifyDataSetChanged();
    	}
    }
    /**
     * Does not notify, so the caller must refresh the list before the new highlight appears.
     */
    public void setPos(int pos){
    	this.pos = pos;
    }
    
    public int getPos(){
    	return pos;
    }
    
    
    
    public void setFontSize(int fontSize) {
    	this.fontSize = fontSize;
    	notifyDataSetChanged();
    }
    
    public void setFontColorSingle(int fontColorSingle) {
    	this.fontColorSingle = fontColorSingle;
    	notifyDataSetChanged();
    }
    
    public void setFontColor(int fontColor) {
    	this.fontColor = fontColor;
    	notifyDataSetChanged();
    }
    
    public int getFontSingleColor(){
    	return fontColorSingle;
    }
    
    public void setPaddingTopBottom(int padding) {
    	this.paddingTopBottom = padding;
    	notifyDataSetChanged();
    }
 
	@Override
	public int getCount() { 
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) { 
		// A position past the end yields null instead of throwing.
		return dataList != null ? (position < dataList.size() ? dataList.get(position) : null) : null;
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
		    convertView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_layout, null);
		    holder = new ViewHolder();
		    convertView.setTag(holder);
		    
		    holder.textItem = (TextView) convertView.findViewById(R.id.popup_item_text);
		    holder.iconItem = (ImageView) convertView.findViewById(R.id.popup_item_icon);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Unlike getItem, there is no range or null check here; the list relies on getCount to
		// keep positions valid.
		PopupWindowModel data = dataList.get(position);
		
		holder.textItem.setText(data.getModelTitle());
		holder.textItem.setTextSize(fontSize);

		// The highlight color takes precedence over the item's own color. Otherwise an item color
		// of 0 falls back to the adapter-wide color.
		if(getPos() == position){
			holder.textItem.setTextColor(fontColorSingle == 0 ? Color.parseColor("#f25449") : fontColorSingle);
		}else {
			//设置字体颜色
			holder.textItem.setTextColor((data.getFontColor() == 0 ? fontColor : data.getFontColor()));
		}
		
		
		// Hidden first, so a recycled row that showed an icon doesn't keep it for an item without
		// one.
		holder.iconItem.setVisibility(View.GONE);
		
		holder.textItem.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
		
		// Any value of -1 or less means the item has no icon.
		if (data.getModelIcon() > -1) {
			holder.iconItem.setImageResource(data.getModelIcon());
			holder.iconItem.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}


    /**
     * 优化重用
     * 防止滑动过程中反复更新 产生卡顿
     */
    static class ViewHolder {
        TextView textItem;
        ImageView iconItem;
    }
   
}
