/*
 * Binds string maps to item_mc_yyjb rows that show three totals: price, balance and repair. Rows
 * reuse a BalanceHolder kept in the view tag, injected once when the row is first inflated, and
 * each bind copies the three values straight from the map at that position.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class BalanceAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<HashMap<String, String>> items;

	private Context context;

	public BalanceAdapter(Context context, ArrayList<HashMap<String, String>> items) {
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
		// Returns the position, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BalanceHolder holder = null;
		// Recycled views already hold an injected BalanceHolder in their tag, so only new
		// inflations need injection.
		if (convertView == null) {
			holder = new BalanceHolder();
			convertView = inflater.inflate(R.layout.item_mc_yyjb, null);
			app.inject.ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BalanceHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		// Values are shown exactly as received, with no number formatting.
		holder.totalPrice.setText(item.get("totalprice"));
		holder.totalBalance.setText(item.get("totalbalance"));
		holder.totalRepair.setText(item.get("totalrepair"));

		return convertView;
	}

	class BalanceHolder {
		@ViewInject(R.id.mc_sum)
		TextView totalPrice;

		@ViewInject(R.id.mc_rest)
		TextView totalBalance;

		@ViewInject(R.id.mc_bxsum)
		TextView totalRepair;

	}
}
