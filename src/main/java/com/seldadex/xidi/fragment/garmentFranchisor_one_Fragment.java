/*
 * Drives a settlement screen with a summary report, withdrawal rates, a project filter and a
 * consumption-record list. On view creation it sends four requests: report, projects, rates and
 * the first page of records. Each request is answered by its own callback class, which receives
 * this fragment. loadProjects and loadRates reuse projectData and rateData when those are non-null
 * and otherwise send a request. The settlement dialogs compute their figures from the cached
 * rates, amounts and fees. When hosted by Activity_partner, the settle controls are hidden and the
 * report comes from "hereport_ms" instead of "report_ms".
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_partner;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.BalanceAdapter;
import com.seldadex.xidi.adapter.MoreRecordAdapter;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.seldadex.xidi.view.RefreshLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.AQuery;

@SuppressLint("ValidFragment")
public class garmentFranchisor_one_Fragment extends BaseFragment {
    /**
     * times is sent with each withdrawal request; pattern keeps the rate key chosen by the last
     * submitCash call.
     */
    String times,pattern;
    /**
     * Page sent with each consumption-record request by loadLogs; it starts at 1.
     */
    int page = 1;

    /**
     * Project filter sent only by filtered report requests (loadReport with a non-zero type); it
     * starts empty.
     */
    String projectId = "";
    /**
     * Page value sent by ensureLoadingDialog; nothing in this class changes it from 1.
     */
    private int pageNumber = 1;
    @ViewInject(R.id.gc_time1)
    EditText startTimeInput;
    @ViewInject(R.id.gc_time2)
    EditText endTimeInput;
    @ViewInject(R.id.gar_jiesuan)
    Button settleButton;
    @ViewInject(R.id.gar_layout)
    LinearLayout contentLayout;
    @ViewInject(R.id.mc_pullscrollview)
    PullToRefreshScrollView scrollView;

    @ViewInject(R.id.gar_search)
    Button searchButton;
    @ViewInject(R.id.mc_sum)
    TextView sumText;
    @ViewInject(R.id.mc_rest)
    TextView restText;
    @ViewInject(R.id.mc_bxsum)
    TextView repairSumText;
    @ViewInject(R.id.t1)
    TextView rate1Text;
    @ViewInject(R.id.t7)
    TextView rate7Text;
    @ViewInject(R.id.t15)
    TextView rate15Text;
    @ViewInject(R.id.t30)
    TextView rate30Text;
    @ViewInject(R.id.mc_restL)
    LinearLayout restLayout;
    @ViewInject(R.id.gar_tj)
    LinearLayout submitLayout;
    @ViewInject(R.id.fin_moreSum)
    LinearLayout moreSumLayout;
    @ViewInject(R.id.listMore)
    ListView moreList;
    @ViewInject(R.id.swipe_container)
    RefreshLayout refreshLayout;
    ArrayList<HashMap<String, String>> reportItems;
    BalanceAdapter listAdapter;
    MoreRecordAdapter recordAdapter;
    PopupWindow typePopup;
    ArrayAdapter<String> projectAdapter;

    /**
     * The inflated layout is kept across onCreateView calls, so the injected views and their
     * contents survive the view being recreated.
     */
    private View cachedView;
    AlertDialog settlementDialog;

    ArrayList<String> projectNames = new ArrayList<String>();
    ArrayList<String> projectIds = new ArrayList<String>();
    private ArrayList<HashMap<String, String>> recordList = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> recordMap = new HashMap<String, String>();
    /**
     * When non-null, these cached responses let loadProjects and loadRates skip the network.
     */
    JSONObject projectData, rateData;
    /**
     * Used with rates[type] in the confirmation dialog. The net amount there is totalAmount -
     * withdrawRate * rates[type] - fixedFeeOne - fixedFeeTwo.
     */
    double withdrawRate;
    double totalAmount, restAmount;
    String fixedFeeOne, fixedFeeTwo;
    boolean isPartner = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The class names are compared exactly, so only an Activity_partner host sets the flag; a
        // subclass of it would not.
        if (activity.getClass().getName().equals(Activity_partner.class.getName())) isPartner = true;
        logDebugError("aaa", isPartner + "!" + activity.getClass().getName() + ":" + Activity_partner.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.activity_garmentfranchisor1, null);
        }
        // A reused view must be detached from its previous parent before it is returned; otherwise
        // adding it to the new container fails because the child already has a parent.
        ViewGroup parent = (ViewGroup) cachedView.getParent();
        if (parent != null) parent.removeView(cachedView);
        return cachedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setupViews, which uses the injected fields.
        app.inject.ViewInjector.inject(this);
        setupViews();
        loadReport(0);
        loadProjects(0);
        // Type 1 bypasses the rateData cache, so the first rate load always goes to the server.
        loadRates(1);
        loadLogs(0);
    }

    private void setupViews() {
        // Partner hosts cannot settle, so the remaining balance, the settle button and the submit
        // area are hidden.
        if (isPartner) {
            hideView(restLayout);
            hideView(settleButton);
            hideView(submitLayout);
        }
        reportItems = new ArrayList<HashMap<String, String>>();
        recordAdapter = new MoreRecordAdapter(getActivity(), reportItems);
        moreList.setAdapter(recordAdapter);
        refreshLayout.setOnRefreshListener(new GarmentRefreshListener(this));
        refreshLayout.setOnLoadListener(new GarmentLoadMoreListener(this));
        scrollView.setOnRefreshListener(new GarmentPullDownListener(this));

    }

    @OnClick({R.id.fin_moreTitle, R.id.fin_moreL})
    public void toggleMoreSection(View view) {
        // The section's current visibility decides the direction, so repeated clicks alternate
        // between expanding and collapsing the record list. The hint text changes between "click
        // to view consumption records" and "click to collapse".
        if (query.id(R.id.fin_moreL).getView().isShown()) {
            query.id(R.id.fin_moreL).gone();
            query.id(R.id.fin_more).gone();
            query.id(R.id.fin_moreL).gone();
            hideView(refreshLayout);
            hideView(moreList);
            query.id(R.id.fin_moreClick).text("点击查看消费记录");
        } else {
            query.id(R.id.fin_moreL).visible();
            query.id(R.id.fin_more).visible();
            query.id(R.id.fin_moreL).visible();
            showView(refreshLayout);
            showView(moreList);
            query.id(R.id.fin_moreClick).text("点击收缩");
        }
    }

    /**
     * 消费记录
     */
    void loadLogs(final int type) {
        // The page field is read at call time, and type is passed through to GarmentListCallback
        // unchanged.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", getPreference("uid"));
        parameters.put("page", page + "");
        logDebugError("ttt", "onLoad   " + page);
        query.ajax(APPContext.indexUrl + "logconms", parameters, JSONObject.class, new GarmentListCallback(this, type));
    }

    @OnClick({R.id.fin_typeChooser})
    public void onPopupToggle(View view) {
        // A second click on the chooser closes an open popup instead of stacking another one.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            showTypePopup(view, 0, 0);
            // This runs after showTypePopup has wrapped projectNames in the adapter, so refilling
            // that list in place from cached projectData changes the same list the popup uses.
            // Without a cache it sends a request instead.
            loadProjects(1);
        }
    }

    public void showTypePopup(View anchorView, int offsetX, int offsetY) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.item_popwindow, null, false);
        // The popup spans the full screen width and one third of its height. Being focusable and
        // touchable outside lets a tap outside close it.
        typePopup = new PopupWindow(view, getScreenWidth(), getScreenHeight() / 3);
        ListView choiceList = (ListView) view.findViewById(R.id.pop_listview);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        projectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout1, projectNames);
        choiceList.setAdapter(projectAdapter);
        choiceList.setOnItemClickListener(new SpinnerItemClickListener(this, anchorView));
        view.setOnTouchListener(new PopupDismissTouchListener(this));
        typePopup.showAsDropDown(anchorView, offsetX, offsetY);
    }

    protected void loadProjects(int type) {
        // Type 0 always requests from the server. Any other type uses projectData when it is
        // already loaded. For example, onViewCreated calls loadProjects(0) to fetch, and the popup
        // calls loadProjects(1) to rebuild from the cache.
        if (projectData != null && type != 0) {
            // The cached response must have the shape data.list, an array of objects with id and
            // name.
            JSONArray projects = projectData.optJSONObject("data").optJSONArray("list");
            projectNames.clear();
            for (int i = 0; i < projects.length(); i++) {
                JSONObject project = projects.optJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", project.optString("id"));
                map.put("name", project.optString("name"));
                projectNames.add(project.optString("name"));
                projectIds.add(project.optString("id"));
            }
            return;
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", getPreference("uid"));
        query.ajax(APPContext.indexUrl + "return_project", parameters, JSONObject.class, new SpinnerDataCallback(this));
    }

    protected void submitCash(int type) {
        // type must be 0 to 3, mapping to the rate keys t1, t7, t15 and t30; any other value
        // throws ArrayIndexOutOfBoundsException.
        String[] rates = new String[]{"t1", "t7", "t15", "t30"};
        pattern = rates[type];
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", getPreference("uid"));
        parameters.put("price", "1");
        parameters.put("pattern", pattern);
        parameters.put("times", times);
        showLoadingDialogById(R.string.zztj);
        query.ajax(APPContext.indexUrl + "add_cash", parameters, JSONObject.class, new WithdrawCallback(this));
    }

    private void showSettleConfirm(int type) {
        // These labels share their index with the rates field. For example, type 1 shows "T+7" and
        // uses rates[1].
        String[] rates = new String[]{"T+1", "T+7", "T+15", "T+30"};
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).inflateDialog();
        alertDialog
                .showSearchType((rates[type]))
                .setDetails(app.util2.DateUtils.getCurrentDateTime(), totalAmount + "", restAmount + "", fixedFeeOne, fixedFeeTwo, (totalAmount - withdrawRate * this.rates[type] - Double.parseDouble(fixedFeeOne) - Double.parseDouble(fixedFeeTwo)) + "")
                .setPositiveButton("确定", new DialogItemClickListener(this, type, alertDialog))
                .setNegativeButton("取消", new DialogSubmitListener(this, alertDialog))
                .show();
    }

    @OnClick(R.id.gar_jiesuan)
    private void showSettleDialog(View view) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View settleView = inflater.inflate(R.layout.alert_jiesuan_type, null);
        settlementDialog = new AlertDialog.Builder(getActivity()).create();
        // The content view is set only after show(), because AlertDialog sets up its own layout
        // when first shown.
        settlementDialog.show();
        Window window = settlementDialog.getWindow();
        window.setContentView(settleView);
        // Injecting into the dialog view binds js_t1 to js_t4 to onSettleTypeSelected.
        app.inject.ViewInjector.inject(this, settleView);
        loadRates(0);
    }

    @OnClick({R.id.js_t1, R.id.js_t2, R.id.js_t3, R.id.js_t4})
    public void onSettleTypeSelected(View view) {
        // The four buttons map in order to indexes 0 to 3; 0 is used if no case matches.
        int selectedType = 0;
        settlementDialog.dismiss();
        switch (view.getId()) {
            case R.id.js_t1:
                selectedType = 0;
                break;
            case R.id.js_t2:
                selectedType = 1;
                break;
            case R.id.js_t3:
                selectedType = 2;
                break;
            case R.id.js_t4:
                selectedType = 3;
                break;
        }
        showSettleConfirm(selectedType);
    }

    private void triggerPullRefresh() {
        // Only the refresh mode changes here; no refresh is started.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    }

    @OnClick({R.id.gc_time1, R.id.gc_time2})
    public void showDatePicker(final View view) {
        // The picker opens on today's date. It receives the clicked view, so one handler serves
        // both time fields.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerCallback(this, view), year, month, day);
        // -2 is DialogInterface.BUTTON_NEGATIVE, so this sets the picker's cancel button.
        dialog.setButton(-2, "cancle", new EmptyDialogClickListener(this));
        dialog.show();
    }

    @OnClick(R.id.gar_search)
    public void onReportClick(View view) {
        loadReport(1);
    }

    protected void ensureLoadingDialog() {
        showLoadingDialogBlank();
        // The parameters are sent as objects, so pageNumber goes as an Integer. The request uses a
        // new AQuery bound to context rather than the shared query.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", APPContext.getInstance().getPreference("uid"));
        params.put("page", pageNumber);
        new AQuery(context).ajax(APPContext.indexUrl + "return_project", params, JSONObject.class, new CommentCallback(this));
    }

    protected void loadReport(int type) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", getPreference("uid"));
        // Type 0 sends only uid, for the unfiltered report loaded on startup. Any other type adds
        // the project and date filters. Only type 1, from the search button, also shows the
        // loading dialog.
        if (type != 0) {
            parameters.put("projectid", projectId);
            parameters.put("startime", getEditTextValue(startTimeInput));
            parameters.put("endtime", getEditTextValue(endTimeInput));
        }
        if (type == 1) showLoadingDialogById(R.string.zztj);
        query.ajax(APPContext.indexUrl + (isPartner ? "hereport_ms" : "report_ms"), parameters, JSONObject.class, new GarmentStatsCallback(this));
    }

    /**
     * Rate fractions for T+1, T+7, T+15 and T+30, filled by loadRates from the cache and read by
     * showSettleConfirm.
     */
    double[] rates = new double[4];

    protected void loadRates(int type) {
        // Type 1 always requests; other types use rateData when present. For example, a t7 of 0.05
        // is shown as "5.0%". A missing key gives NaN, which is shown as "NaN%" and stored as NaN.
        if (rateData != null && type != 1) {
            rate1Text.setText(rateData.optDouble("t1") * 100 + "%");
            rate7Text.setText(rateData.optDouble("t7") * 100 + "%");
            rate15Text.setText(rateData.optDouble("t15") * 100 + "%");
            rate30Text.setText(rateData.optDouble("t30") * 100 + "%");
            rates[0] = rateData.optDouble("t1");
            rates[1] = rateData.optDouble("t7");
            rates[2] = rateData.optDouble("t15");
            rates[3] = rateData.optDouble("t30");
        } else {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("uid", getPreference("uid"));
            query.ajax(APPContext.indexUrl + "tratelist", parameters, JSONObject.class, new GarmentRateCallback(this));
        }
    }
}
