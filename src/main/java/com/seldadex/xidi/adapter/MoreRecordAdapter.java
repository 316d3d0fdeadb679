/*
 * Lists records held as string maps in rows inflated from item_more, showing type joined to
 * ticketsum, then washsn and addtime, and colouring the type text by the "isfree" flag. Row views
 * are recycled through a holder kept in each view's tag.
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
import com.lidroid.xutils.view.annotation.ViewInject;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> items;

    public MoreRecordAdapter(Context context,
            ArrayList<HashMap<String, String>> itemList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = itemList;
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
        MoreViewHolder holder;
        if (convertView == null) {
            holder = new MoreViewHolder();
            convertView = inflater.inflate(R.layout.item_more, null);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MoreViewHolder) convertView.getTag();
        }
        HashMap<String, String> item = items.get(position);
        // This is plain string concatenation: type "A" with ticketsum "3" shows as "A3", and a
        // missing key shows as "null".
        holder.typeView.setText(item.get("type") + item.get("ticketsum"));
        holder.numView.setText(item.get("washsn"));
        holder.timeView.setText(item.get("addtime"));
        // Every map must hold "isfree", since equals is called on its value; "1" gives red and
        // anything else gives green.
        if (item.get("isfree").equals("1")) {
            holder.typeView.setTextColor(Color.RED);
        }else{
            // Both branches set a colour because a recycled row keeps the colour of whatever row
            // it showed last.
            holder.typeView.setTextColor(context.getResources().getColor(R.color.green));
        }
        return convertView;
    }

    class MoreViewHolder {
        @ViewInject(R.id.m_type)
        TextView typeView;
        @ViewInject(R.id.m_num)
        TextView numView;
        @ViewInject(R.id.m_time)
        TextView timeView;
    }
}
