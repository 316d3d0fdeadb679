/*
 * Builds and shows a custom dialog from an inflated layout through a chained API. Construct it
 * with a Context, call build() to inflate the view and create the Dialog, then call the setters,
 * then show(). Each setter sets text and also records a has-flag, and show() reads those flags to
 * decide which title, message and button views become visible and which background each button
 * gets. Button clicks run the caller's listener and then dismiss the dialog through listener
 * classes that hold this helper. The setters and show() use views created in build(), so they fail
 * on null fields if build() has not run.
 */
package com.eg.laundry.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eg.laundry.activity.R;

import com.androidquery.AQuery;

public class AlertDialogHelper
{
	/**
	 * AQuery wrapper over the inflated root, used by hideSearch() to find views by id.
	 */
	AQuery dialogContent;
	private Context context;
	/**
	 * Read in build() to size the dialog width.
	 */
	private Display display;

	private TextView titleView;
	private TextView messageView;
	private Button negativeButton;
	private Button positiveButton;
	private ImageView dividerLine;
	private EditText inputEdit;
	RatingBar  ratingBar;
	
	private LinearLayout bgLayout;

	/**
	 * Set by the setters and read only when show() applies visibility; build() never resets them,
	 * so flags from earlier setter calls persist.
	 */
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPositive = false;
	private boolean hasNegative = false;

	/**
	 * Package-visible so the click listener classes can dismiss it directly.
	 */
	Dialog dialog;
	
	/**
	 * Written by RatingChangeListener whenever the rating bar it listens to changes.
	 */
	float  rating = 0.0F;

	public AlertDialogHelper(Context context)
	{
		// Only the display is fetched here; no views exist until build() runs.
		this.context = context;
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialogHelper build()
	{
		// Inflated without a parent, so the root's width is set explicitly on bgLayout below.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		dialogContent = new AQuery(view);
		bgLayout = (LinearLayout)view.findViewById(R.id.lLayout_bg);

		titleView = (TextView)view.findViewById(R.id.txt_title);
		// Every optional part starts hidden; show() reveals the ones whose setter was called.
		titleView.setVisibility(View.GONE);
		messageView = (TextView)view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);

		negativeButton = (Button)view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);

		positiveButton = (Button)view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);

		dividerLine = (ImageView)view.findViewById(R.id.img_line);
		inputEdit = (EditText)view.findViewById(R.id.txt_edittext);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		
		// Dialog takes 85% of the screen width
		FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
		// Example: on a display 1080 pixels wide the dialog is (int)(1080 * 0.85) = 918 pixels
		// wide, and its height wraps the content.
		bgLayout.setLayoutParams(params);
		return this;
	}
	
	public AlertDialogHelper hideSearch()
	{
		// Hides the view with id gar_searchalert inside the dialog layout; this needs build()
		// first because dialogContent is created there.
		AQuery search = dialogContent.find(R.id.gar_searchalert);
		search.gone();
		return this;
	}

	public AlertDialogHelper setTitle(String title)
	{
		// The flag is set even for empty text, so an empty title still makes the title view
		// visible on show().
		hasTitle = true;
		if ("".equals(title))
			titleView.setText("");
		else
		{
			titleView.setText(title);
		}
		return this;
	}
	public AlertDialogHelper setMessage(String message)
	{
		hasMessage = true;
		if ("".equals(message))
			messageView.setText("");
		else
		{
			messageView.setText(message);
		}
		return this;
	}
	public AlertDialogHelper setCancelable(boolean check)
	{
		dialog.setCancelable(check);
		return this;
	}

	public AlertDialogHelper setPositiveButton(String text, final View.OnClickListener listener)
	{
		hasPositive = true;
		// Only an empty label is replaced with the fixed default; null is not equal to "" and is
		// passed on to setText unchanged.
		if ("".equals(text))
			positiveButton.setText("\u0237\ufffd\ufffd");
		else
			positiveButton.setText(text);

		// The wrapper calls listener with no null check and then dismisses, so a null listener
		// throws on click and the dialog stays open.
		positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
		return this;
	}
	public AlertDialogHelper setNegativeButton(String text, final View.OnClickListener listener)
	{
		hasNegative = true;
		if ("".equals(text))
			negativeButton.setText("\u0221\ufffd\ufffd");
		else
			negativeButton.setText(text);
		negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
		return this;
	}
	
	/**
	 * Worked cases: with both buttons set, positive gets the right selector, negative the left
	 * one, and the divider is shown; with one button set, it gets the single selector; with none
	 * set, the positive button is shown with empty text and only dismisses. With neither title nor
	 * message set, an empty title view is shown.
	 */
	private void applyButtonVisibility ()
	{
		if (!hasTitle && !hasMessage)
		{
			titleView.setText("");
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle)
			titleView.setVisibility(View.VISIBLE);
		if (hasMessage)
			messageView.setVisibility(View.VISIBLE);
		if (!hasPositive && !hasNegative)
		{
			positiveButton.setText("");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			
			positiveButton.setOnClickListener(new DismissClickListener(this));
		}
		if (hasPositive && hasNegative)
		{
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			
			dividerLine.setVisibility(View.VISIBLE);
		}
		if (hasPositive && !hasNegative)
		{
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if (!hasPositive && hasNegative)
		{
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show()
	{
		// Visibility is applied only here, so setters called after show() change text but not
		// which views are shown.
		applyButtonVisibility();
		dialog.show();
	}
	public void dismiss()
	{
		dialog.dismiss();
	}

	public void setMessageGravity(int gravity)
	{
		// Any exception is swallowed, including the one from a null message view before build(),
		// so this call never throws.
		try
		{
			messageView.setGravity(gravity);
		}
		catch (Exception e)
		{
		}
	}
	public void showInput(EditText inputText)
	{
		// Reveals the input field; its typed text is read back through getInput().
		inputEdit.setVisibility(View.VISIBLE);
		inputText = inputEdit;
	}

	public void hideInput()
	{
		inputEdit.setVisibility(View.GONE);
	}

	public String getInput()
	{
		// Returns the field's current text, which is an empty string when nothing has been typed.
		return inputEdit.getText().toString();
	}
	
	public String getRating()
	{
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		return Float.toString(rating);
	}
}
