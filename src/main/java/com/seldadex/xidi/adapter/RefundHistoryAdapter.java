/*
 * Shows refund-history rows in item_tuikuanlishi with spending time, washer id, body, schedule, a
 * status label and an evaluate button. Rows reuse a RefundHistoryHolder from the view tag. Each
 * bind fills the text fields from the row map and attaches a fresh EvaluateClickListener, which
 * opens the evaluation dialog.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class RefundHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<HashMap<String, String>> items;

	/**
	 * Status labels are indexed by the numeric status field: a status of "1" shows statuses[1].
	 */
	String[] statuses = new String[]{"未处理","已退款","无消费","无故障","现场确认"};

	 Context context;

	public RefundHistoryAdapter(Context context, ArrayList<HashMap<String, String>> items) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RefundHistoryHolder holder = null;
		if (convertView == null) {
			holder = new RefundHistoryHolder();
			convertView = inflater.inflate(R.layout.item_tuikuanlishi, null);
			app.inject.ViewInjector.a(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RefundHistoryHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		holder.date.setText(item.get("spendingtime"));
		holder.orderNumber.setText(item.get("washerid"));
		holder.description.setText(item.get("body"));
		holder.progress.setText(item.get("schedule"));
		// status must parse to a value from 0 through 4. A non-numeric value throws
		// NumberFormatException, and any other number throws ArrayIndexOutOfBoundsException.
		holder.type.setText(statuses[Integer.parseInt(item.get("status"))]);
		holder.orderNumber.setText(item.get("washerid"));
		// context is package-private so this listener can build its dialog from it.
		holder.evaluateButton.setOnClickListener(new EvaluateClickListener(this));

		return convertView;
	}

	class RefundHistoryHolder {
		@ViewInject(R.id.lishi_date)
		TextView date;

		@ViewInject(R.id.lishi_num)
		TextView orderNumber;

		@ViewInject(R.id.lishi_miaoshu)
		TextView description;

		@ViewInject(R.id.lishi_prograss)
		TextView progress;

		@ViewInject(R.id.lishi_type)
		TextView type;

		@ViewInject(R.id.lishi_evaluate)
		Button evaluateButton;
	}
}
