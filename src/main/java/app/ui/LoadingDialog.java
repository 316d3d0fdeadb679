/*
 * A ProgressDialog with its own layout that shows a stored message in a TextView found by id. The
 * text is copied to that view in onCreate and again on every show, so a setMessage call takes
 * effect at the next display.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gdswww.library.R;

public class LoadingDialog
		extends ProgressDialog
{

	private int messageViewId;
	private int layoutRes;
	private String message;

	/**
	 * 加载框的消息提示控件
	 */
	private TextView messageView;

	public LoadingDialog(Context context)
	{
		super(context);
		layoutRes = R.layout.app_progress_dialog;
		messageViewId = R.id.define_progress_msg;
	}

	public LoadingDialog(Activity activity, int layoutResId, int showMsgId)
	{
		super(activity);
		layoutRes = layoutResId;
		messageViewId = showMsgId;
		message = "loading...";
	}

	/**
	 * Only stores the text and does not call ProgressDialog's own message handling, so a visible
	 * dialog keeps its old text until show runs again.
	 */
	public void setMessage(String msg)
	{
		message = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		
		if (findViewById(messageViewId) instanceof TextView)
		{
			messageView = (TextView) findViewById(messageViewId);
			messageView.setText(message);
		}	
	}

	@Override
	public void show()
	{
		super.show();
		if (messageView != null)
		{
			messageView.setText(message);
		}
	}
}
