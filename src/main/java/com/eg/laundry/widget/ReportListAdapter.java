/*
 * Fills each row of a repair report list from a RepairData item and reuses recycled row views
 * through a ReportViewHolder kept as the view tag. Each row shows the wash date, the machine
 * number, the description and a progress label. Row backgrounds alternate by position.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.RepairData;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class ReportListAdapter extends BaseListAdapter<RepairData> {

    public ReportListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ReportViewHolder vh = null;

        // A null view means there is no recycled row. The layout is then inflated once, and its
        // four TextViews are cached in the holder so later binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.admin_query_report_list_item, null);
            vh = new ReportViewHolder();
            vh.consumeTimeView = (TextView)view.findViewById(R.id.tv_consume_time);
            vh.machineNoView = (TextView)view.findViewById(R.id.tv_machine_no);
            vh.reportView = (TextView)view.findViewById(R.id.tv_report);
            vh.progressView = (TextView)view.findViewById(R.id.tv_handle_progress);
            view.setTag(vh);
        }else {
            vh = (ReportViewHolder)view.getTag();
        }

        RepairData report = (RepairData)getItem(position);
        
        // With no wash time the date is set to empty text, so a recycled row does not keep an old
        // date. Calendar.MONTH is zero-based, hence the +1: a MONTH value of 5 prints as 06.
        Calendar calendar = report.getWashTime();
        if(calendar != null) {
            vh.consumeTimeView.setText(String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE)));
        }else {
            vh.consumeTimeView.setText("");
        }
        

        vh.machineNoView.setText(String.valueOf(report.getWashId()));
        vh.reportView.setText(report.getDescribes());
        // Handle codes 1 to 4 map to progress labels. A null or other code clears progressView,
        // so a recycled row does not keep the previous item's label.
        vh.progressView.setText("");
        if(report.getHandle() != null) {
            String progress = null;
            switch(report.getHandle().intValue()) {
                case 1:
                    progress = "到场处理中";
                    break;
                case 2:
                    progress = "成功修复";
                    break;
                case 3:
                    progress = "配件订购中";
                    break;
                case 4:
                    progress = "上报总部中";
                    break;
            }
            
            if(progress != null) {
                vh.progressView.setText(progress);
            }
        }

        // The background is set on every bind, so a recycled row takes the colour of its new
        // position. Even positions use odd_row_bg because position 0 is the first row.
        if (position % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
        }else {
            view.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
        }
        
        return view;
    }

    private class ReportViewHolder {
        TextView consumeTimeView;
        TextView machineNoView;
        TextView reportView;
        TextView progressView;
    }

}
