/*
 * Lists UserData entries as complaint rows showing a date, a category label, a description and a
 * reply text, on alternating background colors. getView reuses each row through the holder kept in
 * its tag and fills it from the item at the given position.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eg.laundry.activity.R;

import app.model.UserData;

import java.util.Calendar;

public class ComplainListAdapter2 extends BaseListAdapter<UserData> {
	
	public ComplainListAdapter2(Context context	) {
		super(context);
	}

	@Override
	public View getView(int position, View cached, ViewGroup parent) {
		ComplainViewHolder holder;
		if(cached==null) {
			cached = inflater.inflate(R.layout.complain_list_item, null);
			holder = new ComplainViewHolder();
			holder.timeText = (TextView) cached.findViewById(R.id.tv_consume_time);
			holder.typeText = (TextView) cached.findViewById(R.id.tv_type);
			holder.descText = (TextView) cached.findViewById(R.id.tv_desc);
			holder.commentText = (TextView) cached.findViewById(R.id.tv_comment);
			cached.setTag(holder);
		}else {
			holder = (ComplainViewHolder) cached.getTag();
		}
		
		UserData consumeData = getItem(position);
		
		Calendar c = consumeData.getBeginTime();
		// Calendar.MONTH is zero-based, so the plus one turns a MONTH of 2 into the printed 03.
		holder.timeText.setText(String.format("%04d-%02d-%02d", 
				c.get(Calendar.YEAR), 
				c.get(Calendar.MONTH) + 1, 
				c.get(Calendar.DAY_OF_MONTH)));
		
		String typestring = null;
		int type = consumeData.getRoleId();
		
		switch(type) {
		case 1:
			typestring = "故障";
			break;
		case 2:
			typestring = "清洁";
			break;
		case 3:
			typestring = "服务";
			break;
		case 4:
			typestring = "其他";
			break;
		// Role ids other than 1 to 4 leave typestring null, and the type text then keeps whatever
		// a reused row showed before.
		default:
		
		}

		if(typestring!=null)
			holder.typeText.setText(typestring);
		
		holder.descText.setText(consumeData.getMobile());
		holder.commentText.setText(consumeData.getTitle());
		
		holder.commentText.setText("您的投诉建议我们已经收到，我们会尽快处理，谢谢！");
		// Position 0 gets odd_row_bg and position 1 gets even_row_bg. The color is set on every
		// bind because a reused row may have held the other parity.
		if(position%2==0) {
			cached.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		}else {
			cached.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		}
		return cached;
	}
	
	private class ComplainViewHolder {
		TextView timeText;
		TextView typeText;
		TextView descText;
		TextView commentText;
	}
}
