/*
 * Lists Branch entries as rows of grade, total consumption and discount, each shown through
 * String.valueOf, on alternating background colors. getView reuses rows through the holder kept in
 * each row's tag.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eg.laundry.activity.R;

import app.model.Branch;

public class GradeListAdapter extends BaseListAdapter<Branch> {
	
	public GradeListAdapter(Context context	) {
		super(context);
	}

	@Override
	public View getView(int position, View cached, ViewGroup parent) {
		GradeViewHolder holder;
		if(cached==null) {
			cached = inflater.inflate(R.layout.grade_list_item, null);
			holder = new GradeViewHolder();
			holder.gradeText = (TextView) cached.findViewById(R.id.tv_grade);
			holder.sumText = (TextView) cached.findViewById(R.id.tv_sum_of_consumption);
			holder.discountText = (TextView) cached.findViewById(R.id.tv_discount);
			cached.setTag(holder);
		}else {
			holder = (GradeViewHolder) cached.getTag();
		}
		
		Branch bean = getItem(position);
		holder.gradeText.setText(String.valueOf(bean.getGrade()));
		holder.sumText.setText(String.valueOf(bean.getSumOfConsumption()));
		holder.discountText.setText(String.valueOf(bean.getDiscount()));

		// Position 0 takes odd_row_bg and position 1 takes even_row_bg. The color is set on every
		// bind because a reused row may come from the other parity.
		if(position%2==0) {
			cached.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		}else {
			cached.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		}
		return cached;
	}
	
	private class GradeViewHolder {
		TextView gradeText;
		TextView sumText;
		TextView discountText;
	}
}
