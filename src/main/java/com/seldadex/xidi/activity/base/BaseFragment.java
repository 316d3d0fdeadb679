/*
 * Base fragment that prepares shared helpers for subclasses in onCreate. These are one AQuery
 * wrapper on the host activity, the application cast to APPContext, the resources and an inflater,
 * and the saved language is applied to the resources at the end. A single lazily built loading
 * dialog and a single reused Toast back the dialog and toast methods, so every subclass call acts
 * on the same instances. Preference helpers work on the private "seldadex" file and pass keys
 * through StringCodec.convert. The other methods guard view and text access against null, log only
 * when APPContext.DEBUG is set, and build the two help dialogs.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.util.StringCodec;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.seldadex.xidi.view.LoadingDialog;

import java.util.Locale;
import com.androidquery.AQuery;

public abstract class BaseFragment extends Fragment {
    /**
     * Made on first use and then reused, so a new message replaces the text of the toast instead
     * of queueing a second one.
     */
    private Toast toast;
    public Message message;
    /**
     * Mode for every getSharedPreferences call in this class; private mode keeps the file to this
     * app.
     */
    private int prefsMode = Context.MODE_PRIVATE;
    private String className;
    public APPContext appContext;
    private boolean toastEnabled = true;
    public Resources resources;
    /**
     * Built only by ensureLoadingDialog and shared by every loading method. It stays null until a
     * show method or showLoadingWithMessage runs, which is why update, dismiss and
     * isLoadingShowing check for null.
     */
    private LoadingDialog loadingDialog;
    public LayoutInflater layoutInflater;
    public AQuery locationClient;
    // Names the subclasses read the same wrapper and context under.
    public AQuery aQuery, query, httpHelper, HttpHelper, viewFinder, viewHolder;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = this.getClass().getName();
        // Needs an attached activity, since every field below comes from getActivity(). The cast
        // throws ClassCastException if the application object is not an APPContext.
        locationClient = new AQuery(getActivity());
        aQuery = query = httpHelper = HttpHelper = viewFinder = viewHolder = locationClient;
        context = getActivity();
        appContext = (APPContext) getActivity().getApplicationContext();
        resources = getResources();
        layoutInflater = getActivity().getLayoutInflater();
        // Runs last and changes the configuration of getResources(), so strings and layouts loaded
        // after this use the saved language.
        applyLanguage();
    }
    /**
     * 单例加载框
     */
    private void ensureLoadingDialog() {
        // The dialog is created once, bound to the activity of the first call. Later calls keep
        // it, and each show method sets its text and cancelable flag again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
    /**
     * 显示动画框（总是可以取消）
     * @param content 文字内容
     * @param cancelable 当前未使用
     */
    public void showLoadingDialog(String content, boolean cancelable) {
        ensureLoadingDialog();
        // The back key may close it, but touches outside do not, because ensureLoadingDialog
        // turned off cancel on outside touch.
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(content);
        loadingDialog.show();
    }
    /**
     * 如果没有显示，则显示动画框
     * @param content 文字内容
     */
    public void showLoadingDialogIfHidden(String content) {
        ensureLoadingDialog();
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(content);
        // When the dialog is already up, only its text changes and show() is skipped.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * 通过传入的string id显示动画框
     * @param string_id 动画框显示文字的id
     */
    public void showLoadingDialogById(int string_id) {
        // A missing resource id gives an empty message instead of an exception.
        String content = getStringSafe(string_id);
        ensureLoadingDialog();
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(content);
        loadingDialog.show();
    }
    /**
     * 显示空白的动画框
     */
    public void showLoadingDialogBlank() {
        ensureLoadingDialog();
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("");
        loadingDialog.show();
    }
    /**
     * 更新动画框显示的文字
     * @param content 需要显示的文字
     */
    public void updateLoadingMessage(String content) {
        // Does nothing before any show method has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.updateMessageText(content);
        }
    }
    /**
     * 动画框是否在显示中
     * @return 是否显示中
     */
    public boolean isLoadingShowing() {
        // False while the dialog has not been created yet.
        return loadingDialog != null ? loadingDialog.isShowing() : false;
    }
    /**
     * 取消显示动画框
     */
    public void dismissLoadingDialog() {
        // Calls made before creation, or while the dialog is hidden, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * 使某个view隐藏
     * <br>即view.setVisibility(View.GONE);
     * @param view 要隐藏的view
     */
    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * 使某个view不可见但是有占位面积
     * <br>即view.setVisibility(View.INVISIBLE);
     * @param view 要应用的view
     */
    public void makeInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 使某个view可见
     * <br>即view.setVisibility(View.VISIBLE);
     * @param view 要应用的view
     */
    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 使某个view不可用
     * <br>即view.setEnabled(false);
     * @param view 要应用的view
     */
    public void disableView(View view) {
        if (view != null) {
            view.setEnabled(false);
        }
    }
    /**
     * 判断某个String是否为空
     * @param str_value 待判断的String
     * @return String是否为空，是的话返回true，否则返回false。
     */
    public boolean isEmptyString(String str_value) {
        // Whitespace is not trimmed here, so " " returns false.
        if (str_value == null || str_value.equals("")) {
            return true;
        }
        return false;
    }
    /**
     * 判断某个EditText是否为空
     * @param edit - 待判断的EditText
     * @return EditText是否为空，是的话返回true，否则返回false。
     */
    public boolean isEditTextEmpty(EditText edit) {
        // Goes through getEditTextValue, which trims the text and returns an empty string for a
        // null EditText, so input of only spaces also counts as empty.
        String value = getEditTextValue(edit);
        if (value.equals("") || value == null) {
            return true;
        }
        return false;
    }
    /**
     * 使某个view可用
     * <br>即view.setEnabled(true);
     * @param view 要应用的view
     */
    public void enableView(View view) {
        if (view != null) {
            view.setEnabled(true);
        }
    }
    /**
     * 显示Toast
     * @param message 需要显示的内容
     */
    public void showToastAndCheckLogin(String message) {
        // Does nothing while the fragment is detached from an activity.
        if (getActivity() != null) {
            if (toast == null) {
                toast = Toast.makeText(getActivity()
                        .getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
            toast.setText(message);
            toast.show();
            // A message containing the re-login phrase closes the host activity and then opens
            // Activity_login from the same fragment.
            if (message.contains("重新登陆")) {
                getActivity().finish();
                startActivityByClass(Activity_login.class);
            }
        }
    }
    /**
     * 显示Toast
     * @param string_id 需要显示的Id
     */
    public void showToastById(int string_id) {
        // Uses getStringSafe, so a bad id shows an empty toast; needs an attached fragment.
        String message = getStringSafe(string_id);
        if (toast == null) {
            toast = Toast.makeText(getActivity()
                    .getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }
    /**
     * 设置动画框的文字并返回该动画框
     * @param content 文字内容
     * @return 动画框
     */
    public ProgressDialog showLoadingWithMessage(String content) {
        // Only sets the text and returns the shared dialog typed as ProgressDialog. The caller
        // decides when to show it, and the cancelable flag is left as it was.
        ensureLoadingDialog();
        loadingDialog.setMessage(content);
        return loadingDialog;
    }
    /**
     * 获取到Resources的某个字符串
     * @param string_id 资源Id
     * @return 对应的字符串
     */
    public String getStringSafe(int string_id) {
        try {
            return getResources().getString(string_id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 获取到Resources的某个颜色
     * @param string_id 资源Id
     * @return 对应的颜色
     */
    public int getColorSafe(int string_id) {
        try {
            // Resources.getColor returns an ARGB int; a missing id falls through to -1.
            return getResources().getColor(string_id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * 创建一个Intent
     * @param activity 需要启动的Activity
     * @return 对应的Intent
     */
    public Intent createIntent(Class<?> activity) {
        // The application context only supplies the package for the component; the launch itself
        // goes through the fragment's startActivity.
        return new Intent(getActivity()
                .getApplicationContext(), activity);
    }

    /**
     * 启动一个activity，传入需要启动的activity
     * @param activity - 需要启动的activity
     */
    public void startActivityByClass(Class<?> activity) {
        try {
            Intent intent = createIntent(activity);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The exception text is shown through showToastAndCheckLogin, so it appears only while
            // the fragment is attached.
            showToastAndCheckLogin(e.getMessage());
        }
    }
    /**
     * 启动一个activity，传入需要启动的activity
     * @param intent 需要启动的activity的Intent
     */
    public void startActivitySafe(Intent intent) {
        try {
            // A null intent is ignored with no toast.
            if (intent != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            showToastAndCheckLogin(e.getMessage());
        }
    }

    /**
     * 添加一个Preference
     * @param key 键
     * @param value 值
     */
    public void savePreference(String key, String value) {
        // All keys share the private "seldadex" file. Keys and values go through StringCodec.convert
        // on write, and reads apply the same convert, so it is expected to reverse itself.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("seldadex", prefsMode);
        sharedPreferences.edit().clear();
        // commit() writes synchronously, so a read right after this call sees the new value.
        sharedPreferences.edit().putString(StringCodec.convert(key), StringCodec.convert(value)).commit();
    }
    /**
     * 获取Preference
     * @param key 键
     * @return 值
     */
    public String getPreference(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("seldadex", prefsMode);
        // The default is converted too, so the outer convert treats a missing key the same way as
        // a stored value.
        return StringCodec.convert(sharedPreferences.getString(StringCodec.convert(key), StringCodec.convert("")));
    }

    public String getPreferenceOrDefault(String key, String defaultValue) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("seldadex", prefsMode);
        // Same lookup as getPreference, but with a default chosen by the caller and converted the
        // same way.
        return StringCodec.convert(sharedPreferences.getString(StringCodec.convert(key), StringCodec.convert(defaultValue)));
    }
    /**
     * 清除Preference
     */
    public void clearPreferences() {
        // Removes every key in the shared "seldadex" file, not only keys written by this fragment.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("seldadex", prefsMode).edit();
        editor.clear();
        editor.commit();
    }

    public void removePreference(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("seldadex", prefsMode);
        // The key is converted as in savePreference so that it matches the stored name.
        sharedPreferences.edit().remove(StringCodec.convert(key)).commit();
    }
    /**
     * 调试模式下输出错误日志
     */
    public void logDebugError(String tag, String msg) {
        // Logs nothing unless APPContext.DEBUG is set; a null tag or a null message is replaced by
        // an empty string before Log.e.
        if (APPContext.DEBUG) {
            if (tag == null) {
                Log.e("", msg);
            } else if (msg == null) {
                Log.e(tag, "");
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public void logException(String tag, String msg, Exception e) {
        if (APPContext.DEBUG) {
            Log.e(tag, msg, e);
        }
    }
    public void logDebugPrint(String tag, String msg) {
        if (APPContext.DEBUG) {
            // Prints to standard output as the tag, an arrow of dashes and then the message, e.g.
            // "ble----->ok".
            System.out.println(tag + "----->" + msg);
        }
    }

    public boolean isEditTextBlank(EditText editable) {
        // The EditText must not be null; text of only spaces counts as blank.
        return editable.getEditableText().toString().trim() == null ||
                editable.getEditableText().toString().trim().equals("");
    }
    /**
     * 获取某个输入框的文字内容。
     *
     * @param edit 需要获取内容的输入框
     */
    public String getEditTextValue(EditText edit) {
        if (edit == null) {
            return "";
        }
        // Trims both ends, so "  abc " yields "abc".
        return edit.getText().toString().trim();
    }

    /**
     * Get the value inside a TextView.
     *
     * @param view TextView object.
     */
    public String getTextViewValue(TextView view) {
        if (view == null) {
            return "";
        }
        return view.getText().toString().trim();
    }
    /**
     * Get the value inside an EditText and trim it.
     * @param edit EditText object.
     */
    public String getEditTextTrimmed(EditText edit) {
        if (edit == null) {
            return "";

        }
        // Gives the same trimmed text as getEditTextValue.
        return edit.getText().toString().trim();
    }
    /**
     * Apply language according to preference.
     */
    protected void applyLanguage() {
        // Reads the language through the APPContext singleton, not through this fragment's
        // preference helpers, and uses "zh" when nothing is saved.
        String langStr = APPContext.getInstance().getPreferenceOrDefault("language", "zh");
        setLocale(langStr);
    }
    /**
     * Switch to a locale.
     * @param lang language name
     */
    public void setLocale(String lang) {
        //set new locale
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Edits the current Configuration in place and pushes it back; views inflated before this
        // keep their old text.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
    /**
     * 用传入的布局显示一个对话框，并为其中的按钮设置点击事件
     */
    public void showCustomDialog(int layoutId) {
        // Inflated with no parent; the size is set on the window below.
        View alert_dialog = getActivity().getLayoutInflater().inflate(layoutId, null);
        final AlertDialog alert_ = new AlertDialog.Builder(getActivity()).create();
        // show() comes before the window calls because an AlertDialog builds its own content when
        // first shown, which would replace a view set earlier.
        alert_.show();
        // The width is seven eighths of the screen, e.g. 1080 px gives 945 px, and the height
        // wraps the content.
        alert_.getWindow().setLayout(getScreenWidth() * 7 / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
        alert_.getWindow().setContentView(alert_dialog);
        // The layout must contain alert_call, alert_call1, alert_call2 and alert_cancle, or
        // setOnClickListener throws on a null view.
        View alert_call = (View) alert_dialog.findViewById(R.id.alert_call);
        View alert_call1 = (View) alert_dialog.findViewById(R.id.alert_call1);
        View alert_call2 = (View) alert_dialog.findViewById(R.id.alert_call2);
        Button alert_cancle = (Button) alert_dialog.findViewById(R.id.alert_cancle);
        // Each listener receives this fragment and the dialog so it can act on both.
        alert_call.setOnClickListener(new FragmentCallClickListener(this, alert_));
        alert_call1.setOnClickListener(new FragmentQqClickListener(this, alert_));
        alert_call2.setOnClickListener(new FragmentContactWxClickListener(this, alert_));
        alert_cancle.setOnClickListener(new FragmentDismissClickListener(this, alert_));
    }

    /**
     * 显示收不到短信时的提示对话框
     */
    protected void showNetworkHelpDialog() {
        // The three items are separated by <br> tags.
        String wx = "1、手机没有软件拦截<br> 2、曾经未投诉过垃圾短信，以致列为黑名单，可与运营商联系解除<br> 3、还是收不到，请联系我们客服";
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).
                inflateDialog();
        alertDialog.setMessage(wx).
                centerMessage();
        // Both buttons receive the dialog together with this fragment.
        alertDialog.setTitle("请先确定").
                setPositiveButton("去联系客服", new FragmentCallLayoutClickListener(this, alertDialog)).
                setNegativeButton("我知道了", new FragmentDismissViewClickListener(this, alertDialog)).
                show();
    }

    /**
     * Get screen width.
     */
    public int getScreenWidth() {
        // Reads the metrics of the default display through the application context and returns the
        // full width in pixels, e.g. 1080 on a 1080 x 1920 screen.
        WindowManager windowManager = (WindowManager) appContext.getSystemService(android.content.
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Get screen height.
     */
    public int getScreenHeight() {
        // Same lookup as getScreenWidth, but returns the height in pixels.
        WindowManager windowManager = (WindowManager) appContext.getSystemService(android.content.
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
    /**
     * Show toast.
     * @param message toast message.
     */
    public void showToastIfEnabled(String message) {
        // Needs an attached fragment and, unlike showToastAndCheckLogin, never redirects to the
        // login screen.
        if (toastEnabled) {
            if (toast == null) {
                toast = Toast.makeText(getActivity()
                        .getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
            toast.setText(message);
            toast.show();
        }
    }
}
