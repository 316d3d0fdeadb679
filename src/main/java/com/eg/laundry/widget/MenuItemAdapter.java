/*
 * Binds menu entries to rows that show an optional icon and a name, alternating two backgrounds by
 * position.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.laundry.activity.R;
import com.eg.laundry.types.MyMenuItem;

/**
 * Common adapter for menu items. That is, the menu items can show icon on the left, and text menu item's name.
 *
 */
public class MenuItemAdapter extends BaseListAdapter<MyMenuItem> {

	/**
	 * Static and overwritten by each new adapter, so it holds the context of the adapter built
	 * most recently.
	 */
	public static Context currentContext;
	private LayoutInflater inflater2;

	public MenuItemAdapter(Context context) {
		super(context);
		// Built from the constructor's context and used in getView in place of the inherited
		// inflater.
		inflater2 = LayoutInflater.from(context);
		MenuItemAdapter.currentContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder menuHolder = null;

		if(convertView == null) {
			convertView = inflater2.inflate(R.layout.menu_item, null);
			menuHolder = new MenuItemHolder();
			menuHolder.icon = (ImageView)convertView.findViewById(R.id.iv_menu_icon);
			menuHolder.title = (TextView)convertView.findViewById(R.id.tv_menu_name);
			convertView.setTag(menuHolder);
		} else {
			menuHolder = (MenuItemHolder)convertView.getTag();
		}
		
		MyMenuItem menuItem = (MyMenuItem)getItem(position);
		// A null icon id hides the icon, which also hides any image left over from a recycled row.
		if(menuItem.getIconResId() != null) {
			menuHolder.icon.setImageResource(menuItem.getIconResId());
			menuHolder.icon.setVisibility(View.VISIBLE);
		} else {
			menuHolder.icon.setVisibility(View.GONE);
		}
		
		// A null name clears the text so a recycled row keeps no old name.
		if(menuItem.getMenuText() != null) {
			menuHolder.title.setText(menuItem.getMenuText());
		} else {
			menuHolder.title.setText("");
		}

		// Even positions get menu_item_bg2 and odd ones get menu_item_bg1, e.g. the first row uses
		// bg2.
		if(position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.menu_item_bg2);
		} else {
			convertView.setBackgroundResource(R.drawable.menu_item_bg1);
		}

		return convertView;
	}
	
	private static class MenuItemHolder {
		ImageView icon;
		TextView title;
	}

}
