/*
 * Builds and shows a dialog from one inflated layout, using a fluent chain of setters for title,
 * message, buttons and optional extra inputs, then decides button visibility and backgrounds at
 * show time. inflateDialog (or builder) must run first, because it creates the Dialog and every
 * view field that most other methods use. setTitle, setMessage and the button setters only record
 * flags, and show applies them. A countdown can lock both buttons for countdownMillis: a Timer
 * fires CountdownTimerTask each second, and CountdownHandler updates the label and unlocks the
 * buttons. The showing flag follows this object's show and dismiss calls.
 */
package com.seldadex.xidi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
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

import com.seldadex.xidi.R;

import java.util.Timer;
import java.util.TimerTask;
import com.androidquery.AQuery;

public class CustomAlertDialog
{
	private Context context;
	/**
	 * Package-visible so ClickListenerWrapper can dismiss it directly after a button's listener
	 * runs.
	 */
	Dialog dialog;
	private LinearLayout bgLayout;
	private TextView titleView;
	private TextView messageView;
	Button positiveButton;
	Button negativeButton;
	private ImageView dividerImage;
	/**
	 * These four flags record which parts were set; applyButtonStyles reads them when show is
	 * called.
	 */
	private boolean titleSet = false;
	private boolean messageSet = false;
	private boolean positiveSet = false;
	private boolean negativeSet = false;
	private Display display;
	private EditText inputEditText;
	private LinearLayout textContainer;
	float rating = 0;//房间评分
	RatingBar ratingBar;//房间评分
	/**
	 * Wraps contentView so a view can be found by id and shown, hidden or given text in one call.
	 */
	AQuery viewHelper;
	View contentView = null;
	public boolean showing = false;

	private Timer countdownTimer;
	private TimerTask countdownTask;
	TextView timeMessageView;
	/**
	 * Counts down by 1000 per tick from countdownMillis; CountdownHandler reads and writes it.
	 */
	long remainingMillis;
	private long countdownMillis = 5000;
	String countdownSuffix = "秒后操作";
	
	/**
	 * Created along with the dialog object, so its messages run on the constructing thread, which
	 * must have a Looper.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * Only stores the context and default display; the display width later sets the panel to 85
	 * percent, e.g. 918 px on a 1080 px screen. No views exist until inflateDialog runs.
	 */
	public CustomAlertDialog(Context context)
	{
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.display = windowManager.getDefaultDisplay();
	}
	
	/**
	 * Needs inflateDialog first, since dialog is null until then.
	 */
	public void disableCancelOnTouchOutside() {
		this.dialog.setCanceledOnTouchOutside(false);
	}
	
	public CustomAlertDialog builder()
	{
		return inflateDialog();
	}

	public CustomAlertDialog inflateDialog()
	{
		final View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		this.contentView = view;
		viewHelper = new AQuery(this.contentView);
		 this.bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		// Title, message, both buttons and the countdown label start hidden; show reveals only the
		// parts that were set.
		titleView.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		dividerImage = (ImageView) view.findViewById(R.id.img_line);
		
		//倒计时
		timeMessageView = (TextView) view.findViewById(R.id.txt_msg_time);
		timeMessageView.setVisibility(View.GONE);
		//房间评分
		ratingBar = (RatingBar) view.findViewById(R.id.room_ratingbar);

        //如果要添加editText之类的
		textContainer = (LinearLayout) view.findViewById(R.id.ll_add_text);

		// The Dialog is created here, so setCancelable, disableCancelOnTouchOutside and
		// startCountdown all depend on this step.
		dialog = new Dialog(this.context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		//屏幕宽度85%, 按钮容易点，不容易误点
		bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (this.display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	/**
	 * Turns off touch-outside cancel and disables both buttons until CountdownHandler re-enables
	 * them; the label is filled right away, then the task fires immediately and once a second
	 * after that.
	 */
	public void startCountdown() {
		dialog.setCanceledOnTouchOutside(false);
		negativeButton.setEnabled(false);
		positiveButton.setEnabled(false);
		timeMessageView.setVisibility(View.VISIBLE);
		
		initCountdown();
		timeMessageView.setText(remainingMillis / 1000 + countdownSuffix);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * A new Timer and task are made each time because a cancelled Timer or TimerTask cannot be
	 * scheduled again.
	 */
	private void initCountdown() {
		this.remainingMillis = countdownMillis;
		countdownTimer = new Timer();
		countdownTask = new CountdownTimerTask(this);
	}
	
	/**
	 * The null checks let it run even when no countdown was started; cancelling the Timer also
	 * ends its background thread.
	 */
	final void stopCountdown() {
		if(null != countdownTask) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if(null != countdownTimer) {
			countdownTimer.cancel();
		}
		countdownTimer = null;
	}
	

	/**
	 * Shows the extra content container, restyles the title and removes the negative button and
	 * divider; if a negative button was set, applyButtonStyles makes it visible again at show
	 * time.
	 */
	public CustomAlertDialog styleTitle(){
		this.textContainer.setVisibility(View.VISIBLE);
		this.titleView.setTextSize(16);
		this.titleView.setTextColor(Color.parseColor("#52c9d8"));
		viewHelper.find(R.id.btn_neg).gone();//销毁取消按钮
		viewHelper.find(R.id.img_line).gone();//销毁分割线
		return this;
	}
	
	//添加拓展虚图
	public CustomAlertDialog addContentView(View v){
		// Appends v to the same container that styleTitle makes visible.
		textContainer.addView(v);
		return this;
	}
	
	public CustomAlertDialog hideRatingBar(){
		viewHelper.find(R.id.room_ratingbar).visible();
		// Listen from the start, so getRating returns the stars picked before the first click.
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		return this;
	}
	
	/**
	 * Sets the reply field visible; getReplyText reads it.
	 */
	public CustomAlertDialog hideReply(){
		viewHelper.find(R.id.txt_reply).visible();
		
		return this;
	}

	/**
	 * Sets the alter field visible; setInputType2 calls this before changing the input type.
	 */
	public CustomAlertDialog hideAlter(){
		viewHelper.find(R.id.txt_alter).visible();
		return this;
	}
	
	public CustomAlertDialog setInputHint(String hint){
		// getEditText treats txt_alter as an EditText, so that view must be one.
		viewHelper.find(R.id.txt_alter).getEditText().setHint(hint);
		return this;
	}
	
	public CustomAlertDialog setInputMaxLength(int maxLength){
		// Replaces any existing input filters with a single length limit, e.g. 20 caps input at 20
		// characters.
		viewHelper.find(R.id.txt_alter).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		return this;
	}
	public CustomAlertDialog setInputType2(int type){
		hideAlter();
		viewHelper.find(R.id.txt_alter).getEditText().setInputType(type);
		return this;
	}
	
	
	
	/**
	 * Returns the reply text untrimmed, unlike getAlterText.
	 */
	public String getReplyText(){
		return ((EditText) contentView.findViewById(R.id.txt_reply)).getText().toString();
	}
	public String getAlterText(){
		// Trimmed, so input made only of spaces comes back as an empty string.
		return ((EditText) contentView.findViewById(R.id.txt_alter)).getText().toString().trim();
	}
	
	public CustomAlertDialog showSearchType(String type){//搜索类型
		viewHelper.find(R.id.gar_searchalert).visible();
		viewHelper.find(R.id.s_type).text(type);
		return this;
	}
	
	/**
	 * Fills six order-detail fields in argument order; none of them is made visible here.
	 */
	public CustomAlertDialog setDetails(String time,String left,String jsmoney,String dxmoney,String xjtk,String sjzf){//订单详情
		viewHelper.find(R.id.d_time).text(time);
		viewHelper.find(R.id.d_left).text(left);
		viewHelper.find(R.id.d_jsmoney).text(jsmoney);
		viewHelper.find(R.id.d_dxmoney).text(dxmoney);
		viewHelper.find(R.id.d_xjtk).text(xjtk);
		viewHelper.find(R.id.d_sjzf).text(sjzf);
		return this;
	}

	/**
	 * Only marks the title as set, and it becomes visible in show. Non-empty text is parsed as
	 * HTML, so markup such as font tags takes effect.
	 */
	public CustomAlertDialog setTitle(String title)
	{
		this.titleSet = true;
		// Empty text skips HTML parsing and clears the view.
		if ("".equals(title))
		{
			this.titleView.setText("");
		}else
			this.titleView.setText(Html.fromHtml(title));
		return this;
	}

	public CustomAlertDialog setMessage(String msg)
	{
		this.messageSet = true;
		if ("".equals(msg))
		{
			this.messageView.setText("");
		}else
			this.messageView.setText(Html.fromHtml(msg));
		return this;
	}

	//修改显示的消息
	public CustomAlertDialog alignMessageLeft()
	{
		this.messageView.setGravity(Gravity.LEFT);
		return this;
	}

	public CustomAlertDialog centerMessage()
	{
		this.messageView.setGravity(Gravity.CENTER);
		return this;
	}

	public CustomAlertDialog setCancelable(boolean bool)
	{
		this.dialog.setCancelable(bool);
		return this;
	}
	
	/**
	 * Rebuilds the positive label from the text last given to setPositiveButton plus msg in a grey
	 * font tag; before that call positiveText is null and concatenates as the word null.
	 */
	public void setPositiveCountdownText(String msg) {
		this.positiveButton.setText(Html.fromHtml(positiveText + "(<font color='#a6a6a6'> " + msg + " </font>)"));
	}
	
	String positiveText;
	/**
	 * Empty text shows a default label, but positiveText keeps the empty string. The listener is
	 * wrapped so the dialog is dismissed after it runs.
	 */
	public CustomAlertDialog setPositiveButton(String text, final View.OnClickListener listener)
	{
		this.positiveSet = true;
		this.positiveText = text;
		if ("".equals(text))
		{
			this.positiveButton.setText("确定");
		} else
			this.positiveButton.setText(text);
		this.positiveButton.setOnClickListener(new ClickListenerWrapper(this, listener));
		return this;
	}

	/**
	 * Empty text falls back to a default label; the listener is handed to ConfirmClickListener
	 * rather than ClickListenerWrapper.
	 */
	public CustomAlertDialog setNegativeButton(String text, final View.OnClickListener listener)
	{
		this.negativeSet = true;
		if ("".equals(text))
		{
			this.negativeButton.setText("取消");
		}else
			this.negativeButton.setText(text);
		this.negativeButton.setOnClickListener(new ConfirmClickListener(this, listener));
		return this;

	}

	/**
	 * The flags at show time decide the layout: with no buttons set, one blank positive button
	 * with DismissClickListener appears; one button gets the single background and no divider;
	 * both get left and right backgrounds with the divider between them.
	 */
	private void applyButtonStyles()
	{
		if (this.titleSet)
		{
			titleView.setVisibility(View.VISIBLE);
		}
		if (this.messageSet)
			messageView.setVisibility(View.VISIBLE);
		if(!this.positiveSet && !this.negativeSet)
		{
			this.positiveButton.setText("");
			this.positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			this.positiveButton.setOnClickListener(new DismissClickListener(this));
		}

		//只有一个按钮的时候无需分割线
		if (((!this.positiveSet || !this.negativeSet)))
			dividerImage.setVisibility(View.GONE);


		if (this.positiveSet && this.negativeSet)
		{
			this.positiveButton.setVisibility(View.VISIBLE);
			this.positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);

			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);

			this.dividerImage.setVisibility(View.VISIBLE);
		}
		if ((this.positiveSet) && (!this.negativeSet))
		{
			this.positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if((!this.positiveSet) && (this.negativeSet))
		{
			this.negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * Flags are applied on every show, so setters called between shows take effect on the next
	 * one.
	 */
	public void show()
	{
		this.showing = true;
		applyButtonStyles();
		dialog.show();
	}

	public void dismiss()
	{
		this.showing = false;
		dialog.dismiss();
	}

	/**
	 * Any exception, such as messageView being null before inflateDialog, is swallowed.
	 */
	public void setMessageGravity(int gravity)
	{
		try
		{
			this.messageView.setGravity(gravity);
		}catch(Exception e)
		{
		}
	}

	/**
	 * Stores the field for hideInputEditText and getInputText, which both need this call first.
	 */
	public void showInputEditText(EditText editText)
	{
		inputEditText = editText;
		inputEditText.setVisibility(View.VISIBLE);
		@SuppressWarnings("unused")
		EditText editText2 = inputEditText;
	}

	public void hideInputEditText()
	{
		inputEditText.setVisibility(View.GONE);
	}

	public String getInputText()
	{
		return inputEditText.getText().toString();
	}
	/**
	 * Returns the rating as text, e.g. 3.5f gives "3.5" and the initial 0 gives "0.0". It also
	 * installs a new RatingChangeListener, replacing the one from hideRatingBar.
	 */
	public String getRating()
	{

		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		return rating+"";
	}
}
