/*
 * Builds a drop-down menu from a ListView inside a focusable, outside-touchable PopupWindow. Items
 * reach a MenuItemAdapter through setItems. MenuItemClickListener reads the package-private
 * adapter and popupWindow fields to fetch the chosen item and close the window. Both fields are
 * created in setupPopup, which each constructor calls, so they exist before setItems or show runs.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eg.laundry.types.MyMenuItem;

import java.util.List;

public class MenuPopup {

	MenuItemAdapter adapter;
    PopupWindow popupWindow;
    
    /**
     * The default width is 100 pixels, because PopupWindow sizes are in pixels; the height wraps
     * the content.
     */
    public MenuPopup(Context ctx, OnMenuItemSelectedListener l) {
        setupPopup(ctx, 100, ViewGroup.LayoutParams.WRAP_CONTENT, l);
    }
    
    public MenuPopup(Context ctx, int width, int height, OnMenuItemSelectedListener l) {
        setupPopup(ctx, width, height, l);
    }

    private void setupPopup(Context context, int width, int height, OnMenuItemSelectedListener l) {
        ListView popupList = new ListView(context);
        adapter = new MenuItemAdapter(context);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new MenuItemClickListener(this, l));

        
        popupWindow = new PopupWindow(popupList, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    
    public void setItems(List<MyMenuItem> items) {
        adapter.setItems(items);
    }
    
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor, 0, 0);
        popupWindow.update();
    }
    
    public interface OnMenuItemSelectedListener {
        void onItemSelected(int action);
    }
}
