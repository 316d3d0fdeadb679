/*
 * Renders account records, each held as a string map, into item_account rows showing an avatar, a
 * nick-and-type label, a signed amount and a time. getView reuses recycled rows through an
 * AccountHolder stored as the view tag, whose fields the annotation-driven injector fills once per
 * inflation. It then rebinds every field from the map at that position, colouring the amount by
 * its sign and loading the avatar from the server address joined with the row's image path.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.seldadex.xidi.view.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Row data is kept by reference and read at bind time; each map must hold nick, type,
	 * ticketsum, addtime and userimg.
	 */
	private ArrayList<HashMap<String, String>> items;

	private Context context;

	public AccountAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map, so callers receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AccountHolder holder = null;
		// Only a fresh inflate creates and injects a holder; a recycled view already carries its
		// holder in the tag, so every field below must be rewritten on each bind.
		if (convertView == null) {
			holder = new AccountHolder();
			convertView = inflater.inflate(R.layout.item_account, null);
			app.inject.ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AccountHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		holder.nameText.setText(item.get("nick") + "-" + item.get("type"));
		// A minus sign anywhere marks a debit: "-20" is shown red as is, while "20" is shown green
		// as "+20". ticketsum must be present, since contains is called on it directly.
		if (item.get("ticketsum").contains("-")) {
			holder.moneyText.setTextColor(Color.RED);
			holder.moneyText.setText(item.get("ticketsum"));
		} else {
			holder.moneyText.setTextColor(Color.GREEN);
			holder.moneyText.setText("+" + item.get("ticketsum"));
		}
		holder.timeText.setText(item.get("addtime"));
		
		// userimg is appended to APPContext.serverUrl to form the image address, and default_head
		// is passed in both drawable slots.
		ImageLoaderUtil.display(APPContext.serverUrl+item.get("userimg"), holder.headImage, R.drawable.default_head, R.drawable.default_head, 300, 300, context);

		return convertView;
	}

	class AccountHolder {
		@ViewInject(R.id.a_head)
		CircleImageView headImage;
		@ViewInject(R.id.a_name)
		TextView nameText;
		@ViewInject(R.id.a_money)
		TextView moneyText;
		@ViewInject(R.id.a_time)
		TextView timeText;

	}
}
