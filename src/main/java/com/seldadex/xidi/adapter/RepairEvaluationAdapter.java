/*
 * Lists repair records in item_tuikuanlishi rows and lets the user evaluate each one. getView
 * binds the text fields and gives each evaluate button a RepairEvaluateClickListener holding that
 * row's id. A click opens a CustomAlertDialog whose confirm button, through
 * EvaluateConfirmListener, calls submitEvaluation. submitEvaluation sends uid, score and repair id
 * to the evaluation endpoint and reports the result through EvaluateResultCallback. Status labels
 * come from string resources loaded in the constructor.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.androidquery.AQuery;

public class RepairEvaluationAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<HashMap<String, String>> items;

	 /**
	  * Every entry is overwritten in the constructor from string resources, and a missing resource
	  * leaves an empty label; the index equals the numeric status field.
	  */
	 String[] statuses = new String[]{"未处理","已退款","无消费","无故障","现场确认"};

	Context context;

	public RepairEvaluationAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		// context must be assigned before these calls, because getStringResource reads resources
		// through it.
		statuses[0] = getStringResource(R.string.wcl);
		statuses[1] = getStringResource(R.string.ytk);
		statuses[2] = getStringResource(R.string.wxf);
		statuses[3] = getStringResource(R.string.wgz);
		statuses[4] = getStringResource(R.string.xcqr);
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

	/**
	 * Overwritten on each bind, so it holds only the last bound row's id; each button keeps its
	 * own copy inside its listener.
	 */
	String currentId = "";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepairEvaluationHolder holder = null;
		if (convertView == null) {
			holder = new RepairEvaluationHolder();
			convertView = inflater.inflate(R.layout.item_tuikuanlishi, null);
			app.inject.ViewInjector.a(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RepairEvaluationHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		holder.date.setText(item.get("spendingtime"));
		holder.orderNumber.setText(item.get("washerid"));
		holder.description.setText(item.get("body"));
		holder.progress.setText(item.get("schedule"));
		// status must parse to an index from 0 to 4, otherwise parsing or indexing throws.
		holder.type.setText(statuses[Integer.parseInt(item.get("status"))]);
		holder.orderNumber.setText(item.get("washerid"));
		this.currentId = item.get("id");
		holder.evaluateButton.setOnClickListener(new RepairEvaluateClickListener(currentId));

		return convertView;
	}

	/**
	 * Builds the request from the stored uid preference, the given score and the repair id. It
	 * sends the request with AQuery to indexUrl plus "evaluation", and EvaluateResultCallback
	 * shows the outcome.
	 */
	protected void submitEvaluation(String id, String score) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", APPContext.getInstance().getPreference("uid"));
		params.put("score", score);
		params.put("repairid",id);

		AQuery viewHelper = new AQuery(context);
		String url = new StringBuilder().append(APPContext.indexUrl).append("evaluation").toString();
		viewHelper.ajax(url, params, JSONObject.class, new EvaluateResultCallback(this));
	}

	class RepairEvaluateClickListener implements View.OnClickListener {
		String repairId;
		Button button;
		public RepairEvaluateClickListener(String id) {
			this.repairId = id;
		}

		@Override
		public void onClick(View v) {
			RepairEvaluationAdapter.this.showEvaluateDialog(this.repairId);
		}
	}

	class RepairEvaluationHolder {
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

		@ViewInject(R.id.lishi_pj_layout)
		LinearLayout evaluateLayout;
	}

	/**
	 * Returns the string for a resource id, or an empty string after printing the stack trace when
	 * the id is not found.
	 */
	public String getStringResource(int res) {
		String rating = "";
		try {
			rating = context.getResources().getString(res);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rating;
	}

	/**
	 * Builds the dialog with the rating bar hidden. Confirm submits this id with the dialog's
	 * rating, and cancel only dismisses the dialog.
	 */
	private void showEvaluateDialog(final String id) {

		CustomAlertDialog dialog = new CustomAlertDialog(context).inflateDialog();
		dialog.setTitle(getStringResource(R.string.dwmpj)).hideRatingBar().setPositiveButton(getStringResource(R.string.tj), new EvaluateConfirmListener(this, id, dialog)).setNegativeButton(getStringResource(R.string.qx), new EvaluateCancelListener(this, dialog)).show();

	}
}
