/*
 * Shows a finance report with a paged list of consumption records, filtered by project and a start
 * and end date. On view creation it posts the report request, forces a fresh project list and
 * loads the first page of records. The report and record requests read projectId, page and the two
 * date fields at call time, so whatever the popup, pickers or listeners leave there is what the
 * next request sends. Replies are handled by separate callback classes that receive this fragment.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_partner;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.BalanceAdapter;
import com.seldadex.xidi.adapter.MoreRecordAdapter;
import com.seldadex.xidi.view.RefreshLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment") public class report_Fragment extends BaseFragment {

    @ViewInject(R.id.gc_time1)
    EditText startTimeEdit;

    @ViewInject(R.id.gc_time2)
    EditText endTimeEdit;

    @ViewInject(R.id.mc_pullscrollview)
    PullToRefreshScrollView scrollView;


    @ViewInject(R.id.listMore)
    ListView listView;

    @ViewInject(R.id.swipe_container)
    RefreshLayout refreshLayout;

    /**
     * Wraps records; the adapter displays whatever that list holds.
     */
    MoreRecordAdapter reportAdapter;
    ArrayAdapter<String> spinnerAdapter;

    BalanceAdapter projectAdapter;

    JSONObject projectData;
    JSONObject pageData;



    private View rootView;
    ArrayList<HashMap<String, String>> records;
    PopupWindow popupWindow;

    /**
     * Page number sent with each record request; the search button resets it to 1.
     */
    int page = 1;

    private int pageCount = 1;

    ArrayList<String> projectNames = new ArrayList<String>();

    private ArrayList<HashMap<String, String>> cachedRecords = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> cachedRow = new HashMap<String, String>();

    /**
     * True only when attached to Activity_partner itself; set in onAttach.
     */
    boolean isPartner = false;
    /**
     * Project filter sent with both the report and record requests; it starts empty.
     */
    String projectId = "";
    ArrayList<String> projectIds = new ArrayList<String>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Comparing class names matches only that exact class, so a subclass of Activity_partner
        // leaves isPartner false.
        if (activity.getClass().getName().equals(Activity_partner.class.getName())) {
            isPartner = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_finance, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come first, because initViews and the requests below read the injected
        // views.
        ViewInjector.inject(this);

        initViews();

        // Posts the report request for the current filters, besides showing the loading dialog.
        ensureLoadingDialog();

        // Mode 0 skips any cached project list and always asks the server.
        loadProjects(0);

        // Loads the first page, since page starts at 1.
        loadLogs(1);


    }


    private void initViews() {

        // A new list and adapter are made on each view creation, so records from an earlier view
        // are not carried over.
        records = new ArrayList<HashMap<String, String>>();

        reportAdapter = new MoreRecordAdapter(getActivity(), records);

        listView.setAdapter(reportAdapter);

        refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));


        refreshLayout.setOnLoadListener(new ReportLoadMoreListener(this));


        scrollView.setOnRefreshListener(new ReportScrollRefreshListener(this));


    }







    @OnClick({R.id.fin_moreL, R.id.fin_moreClick})
    public void onMoreToggle(View v) {
        // fin_moreL's visibility is the toggle state; isShown is true only when the view and all
        // its ancestors are visible.
        if(HttpHelper.id(R.id.fin_moreL).getView().isShown()) {
            HttpHelper.id(R.id.fin_moreL).gone();
            HttpHelper.id(R.id.fin_more).gone();
            HttpHelper.id(R.id.fin_moreL).gone();

            hideView(refreshLayout);
            hideView(listView);

            HttpHelper.id(R.id.fin_moreClick).text("点击查看消费记录");
        } else {
            HttpHelper.id(R.id.fin_moreL).visible();
            HttpHelper.id(R.id.fin_more).visible();
            HttpHelper.id(R.id.fin_moreL).visible();

            showView(refreshLayout);
            showView(listView);

            HttpHelper.id(R.id.fin_moreClick).text("点击收缩");
        }
    }






    /**
     * mode is not used to build the request; it is passed to WashRecordCallback along with the
     * reply.
     */
    void loadLogs(int mode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getPreference("uid"));
        params.put("page", page + "");
        params.put("projectid", projectId);

        // Dates are read from the fields at call time, so a date set in the picker applies to the
        // next request.
        params.put("startime", getEditTextValue(startTimeEdit));
        params.put("endtime", getEditTextValue(endTimeEdit));

        HttpHelper.ajax(APPContext.indexUrl + "logconms", params, JSONObject.class, new WashRecordCallback(this, mode));
    }

    @OnClick(R.id.fin_filter)
    public void onFilterClick(View v) {
        // Clicking the filter while the popup is open closes it rather than opening a second one.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopup(v, 0, 0);
            // This runs after showPopup, so the adapter already wraps projectNames when that list
            // is refilled.
            loadProjects(1);
        }
    }

    public void showPopup(final View v, int offsetx, int offsety) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.item_popwindow, null, false);
        // Full screen width and a third of the screen height; on a 1920-pixel-tall screen the list
        // is 640 pixels high.
        popupWindow = new PopupWindow(contentView, getScreenWidth(), getScreenHeight() / 3);
        ListView popList = (ListView) contentView.findViewById(R.id.pop_listview);

        // Focusable plus outside-touchable lets the popup take input and close on a tap outside
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout1, projectNames);

        popList.setAdapter(spinnerAdapter);
        popList.setOnItemClickListener(new SpinnerItemClickListener2(this, v));

        contentView.setOnTouchListener(new DismissTouchListener(this));

        popupWindow.showAsDropDown(v, offsetx, offsety);
    }


    private void pullDownRefresh() {
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    }



    @OnClick({R.id.gc_timeBtn, R.id.gc_time1})
    public void showDatePicker(final View v2) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 当前年份
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog takes, so no
        // adjustment is needed.
        int month = c.get(Calendar.MONTH); // 当前月份
        int day = c.get(Calendar.DAY_OF_MONTH); // 当前日期



        // Opens on today's date; DateSetListener gets v2, the view that opened the picker.
        DatePickerDialog dp = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, new DateSetListener(this, v2), year, month, day);
        dp.setButton(DialogInterface.BUTTON_NEGATIVE, "cancle", new EmptyDialogClickListener3(this));
        dp.show();
    }

    @OnClick(R.id.search_Btn)
    public void onSearchClick(View v) {
        // Refreshes the report totals for the current filters before the record list is reloaded.
        ensureLoadingDialog();

        // A search shows its records from the first page.
        page = 1;
        loadLogs(1);
    }

    // Mode 0 always requests the project list; otherwise the cached list is reused when present.
    protected void loadProjects(int mode) {

        if(projectData == null || mode == 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", getPreference("uid"));
            HttpHelper
                    .ajax(APPContext.indexUrl + "return_project", params, JSONObject.class, new DeviceListCallback(this));
        } else {
            // Reads data.list from the cached reply; each element adds its name to projectNames
            // and its id to projectIds.
            JSONArray projects = projectData.optJSONObject("data").optJSONArray("list");
            projectNames.clear();
            for (int i = 0; i < projects.length(); i++) {
                HashMap<String, String> temp = new HashMap<String, String>();
                JSONObject project = projects.optJSONObject(i);
                temp.put("id", project.optString("id"));
                temp.put("name", project.optString("name"));

                projectNames.add(project.optString("name"));
                projectIds.add(project.optString("id"));
            }



        }
    }


    /**
     * Shows the loading dialog and posts the report request. It sends the same uid, project and
     * date filters as loadLogs, but without the page. FinanceCallback handles the reply.
     */
    protected void ensureLoadingDialog() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getPreference("uid"));
        params.put("projectid", projectId);
        params.put("startime", getEditTextValue(startTimeEdit));
        params.put("endtime", getEditTextValue(endTimeEdit));

        showLoadingDialogById(R.string.zztj);

        HttpHelper.ajax(APPContext.indexUrl + "report", params, JSONObject.class,
                new FinanceCallback(this));
    }
}
