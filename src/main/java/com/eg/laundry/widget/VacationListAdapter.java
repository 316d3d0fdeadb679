/*
 * Binds TimeData items into vacation request rows: the start date, a leave type label from
 * getSlotIndex, the description from getLabel, and an approval status from getPeriod. Row views
 * are reused through a VacationViewHolder kept as the view tag.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.TimeData;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class VacationListAdapter extends BaseListAdapter<TimeData> {

    public VacationListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VacationViewHolder vh = null;

        // With no recycled row, the layout is inflated and its four TextViews are cached in the
        // holder for later binds.
        if (view == null) {
            view = inflater.inflate(R.layout.query_vacation_list_item, null);
            vh = new VacationViewHolder();
            vh.timeView = (TextView)view.findViewById(R.id.tv_time);
            vh.typeView = (TextView)view.findViewById(R.id.tv_type);
            vh.descView = (TextView)view.findViewById(R.id.tv_desc);
            vh.progressView = (TextView)view.findViewById(R.id.tv_handle_progress);
            view.setTag(vh);
        }else {
            vh = (VacationViewHolder)view.getTag();
        }

        TimeData vacation = (TimeData)getItem(position);
        
        Calendar calendar = vacation.getStartTime();
        if(calendar != null) {
            // Calendar.MONTH is zero-based, so 1 is added, e.g. March prints as 03.
            vh.timeView.setText(String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        }else {
            vh.timeView.setText("");
        }

        // Slot index 1 to 3 selects one of three leave type labels. Any other value leaves type
        // empty, which still overwrites a recycled row's old label.
        String type = "";
        switch(vacation.getSlotIndex()) {
            case 1:
                type = "婚假";
                break;
            case 2:
                type = "事假";
                break;
            case 3:
                type = "病假";
                break;
        }
        
        vh.typeView.setText(type);
        vh.descView.setText(vacation.getLabel());

        // A null period, or any code other than 1 or 2, keeps the default pending label. Code 1
        // maps to the agreed label and 2 to the disagreed label, so a period of 3 shows the same
        // text as null.
        String handle = "未处理";
        if(vacation.getPeriod() == null) {
            handle = "未处理";
        } else if(vacation.getPeriod().intValue() == 1) {
            handle = "同意";
        } else if(vacation.getPeriod().intValue() == 2) {
            handle = "不同意";
        }
        vh.progressView.setText(handle);
        
        
        return view;
    }

    private class VacationViewHolder {
        TextView timeView;
        TextView typeView;
        TextView descView;
        TextView progressView;
    }

}
