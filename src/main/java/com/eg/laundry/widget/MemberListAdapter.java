/*
 * Lists member records and lets the user copy any field shown. A long press on a field stores its
 * text in copiedText and shows a popup menu with one copy entry. Choosing that entry makes
 * onItemSelected put the stored text on the clipboard. The popup and copiedText are shared by all
 * rows, so only the field pressed most recently is copied.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.MemberInfo;
import app.util.ClipboardUtil;

import com.eg.laundry.activity.R;
import com.eg.laundry.types.MyMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseListAdapter<MemberInfo>
		implements MenuPopup.OnMenuItemSelectedListener {

	/**
	 * One popup for the whole list, built once in the constructor with this adapter as its
	 * selection listener.
	 */
	MenuPopup menuHelper;
	/**
	 * Set by MemberLongClickListener on each long press and read when the copy entry is chosen.
	 */
	String copiedText;
	
	public MemberListAdapter(Context context) {
		super(context);
		
		menuHelper = new MenuPopup(context, this);
		List<MyMenuItem> items = new ArrayList<MyMenuItem>();
		MyMenuItem copyItem = new MyMenuItem();
		copyItem.setAction(1);
		copyItem.setMenuText("复制");
		items.add(copyItem);
		menuHelper.setItems(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder memberHolder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.member_list_item, null);
			memberHolder = new MemberHolder();
			memberHolder.memberNo = (TextView)convertView.findViewById(R.id.tv_memberno);
			memberHolder.userName = (TextView)convertView.findViewById(R.id.tv_username);
			memberHolder.password = (TextView)convertView.findViewById(R.id.tv_password);
			memberHolder.balance = (TextView)convertView.findViewById(R.id.tv_balance);
			memberHolder.grade = (TextView)convertView.findViewById(R.id.tv_grade);
			memberHolder.project = (TextView)convertView.findViewById(R.id.tv_project);
			convertView.setTag(memberHolder);
		} else {
			memberHolder = (MemberHolder)convertView.getTag();
		}

		MemberInfo member = (MemberInfo) getItem(position);
		// One listener serves all six fields of the row, since it keeps only the adapter.
		MemberLongClickListener memberLongClick = new MemberLongClickListener(this); 
		
		memberHolder.memberNo.setText(member.getMemberNo());
		memberHolder.userName.setText(member.getUserName());
		memberHolder.password.setText(member.getPassword());
		// A null balance or grade is shown as 0.
		memberHolder.balance.setText(member.getBalance() != null ? String.valueOf(member.getBalance()) : "0");
		memberHolder.grade.setText(member.getGrade() != null ? String.valueOf(member.getGrade()) : "0");
		memberHolder.project.setText(member.getProject());
		// Long-click to select a field.
		memberHolder.memberNo.setOnLongClickListener(memberLongClick);
		memberHolder.userName.setOnLongClickListener(memberLongClick);
		memberHolder.password.setOnLongClickListener(memberLongClick);
		memberHolder.balance.setOnLongClickListener(memberLongClick);
		memberHolder.grade.setOnLongClickListener(memberLongClick);
		memberHolder.project.setOnLongClickListener(memberLongClick);

		// Even positions use odd_row_bg, as in MachineLocationAdapter, since position 0 is the
		// first row.
		if(position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		}

		return convertView;
	}

	// 单个会员的界面项定义。
	private class MemberHolder {
		TextView memberNo;
		TextView userName;
		TextView password;
		TextView balance;
		TextView grade;
		TextView project;
	}

	/**
	 * Only index 1 copies; any other index does nothing.
	 */
	@Override
	public void onItemSelected(int itemIndex) {
		// Copy clicked content to clipboard.
		if(itemIndex == 1) {
			ClipboardUtil.copyToClipboard(context, copiedText);
		}
	}

}
