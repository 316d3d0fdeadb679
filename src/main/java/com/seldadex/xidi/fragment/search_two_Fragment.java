/*
 * Searches records by a project and a building picked from a popup list. On first view creation it
 * loads the user's project, either from cachedProjectData or from userget_project, and shows the
 * project's name in projectView. Both selectors open the same popup, whose list always shows
 * projectNames through projectAdapter. The project selector reruns the project load and the
 * building selector runs loadBuildings, and applyProjectData and applyBuildingData both write
 * their names into projectNames. The search button posts the chosen ids and the page to
 * wash_select.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.SearchRecordAdapter;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment") public class search_two_Fragment extends BaseFragment {

    @ViewInject(R.id.search_num1)
    TextView projectView;

    @ViewInject(R.id.search_num2)
    TextView buildingView;
    /**
     * Set by showPopup each time a popup is built; setupAdapters depends on it.
     */
    ListView popupListView;
    ListView buildingListView;

    @ViewInject(R.id.search_listview)
    MyListView listView;

    @ViewInject(R.id.pullScrollView)
    PullToRefreshScrollView scrollView;

    ArrayAdapter<String> projectAdapter;
    ArrayAdapter<String> buildingAdapter;


    /**
     * When set, ensureLoadingDialog uses it instead of requesting the project.
     */
    JSONObject cachedProjectData;
    /**
     * When set, loadBuildings uses it instead of requesting the building list.
     */
    JSONObject projectData;


    private View rootView;

    PopupWindow popupWindow;
    SearchRecordAdapter searchAdapter;

    /**
     * Starts empty; applyProjectData sets it, and searchBuildings leaves it out while it is empty.
     */
    private String projectId = "";
    String buildingId = "";

    int page = 1;

    private int pageLimit = 1;
    private int pageSize = 1;

    ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();

    private ArrayList<String> projectNames = new ArrayList<String>();
    /**
     * Filled with building ids, in the same order as the names applyBuildingData adds to
     * projectNames.
     */
    ArrayList<String> buildingNames = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tab_search2, container, false);
            ViewInjector.inject(this, rootView);

            // Runs only on the first inflate, so the project load happens once per rootView rather
            // than on every return to this page.
            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        initList();
        ensureLoadingDialog();
    }

    @OnClick({R.id.search_num1, R.id.search_num2})
    public void onProjectClick(final View v) {

        // Acts as a toggle: a click while the popup is showing only closes it.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopup(v, 0, 0);
            // Must follow showPopup, which creates the popupListView that setupAdapters sets the
            // adapter on.
            setupAdapters();

            // The adapter was built over projectNames, so ArrayAdapter.clear empties that list
            // itself and old entries are gone before the reload.
            projectAdapter.clear();

            // The clicked view's id picks the source: search_num1 reloads the project and
            // search_num2 loads the buildings.
            if (v.getId() == R.id.search_num1) {
                ensureLoadingDialog();
            } else {
                loadBuildings();
            }
        }
    }

    public void showPopup(final View v, int offsetx, int offsety) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.item_popwindow, null, false);
        // Full screen width and one third of the screen height.
        popupWindow = new PopupWindow(contentView, getScreenWidth(), getScreenHeight() / 3);
        popupListView = (ListView) contentView.findViewById(R.id.pop_listview);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        // The listener receives the anchor view v along with this fragment.
        popupListView.setOnItemClickListener(new ProjectItemClickListener(this, v));

        contentView.setOnTouchListener(new PopupDismissTouchListener2(this));

        popupWindow.showAsDropDown(v, offsetx, offsety);
    }


    protected void ensureLoadingDialog() {

        if (cachedProjectData != null) {
            applyProjectData(cachedProjectData);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", getPreference("uid"));
            HttpHelper.ajax(APPContext.indexUrl + "userget_project", params, JSONObject.class,
                    new ProjectDetailCallback(this));
        }

    }

    void applyProjectData(JSONObject result) {
        // Here data.list is a single object, not an array. A missing list leaves projectNames
        // empty and projectId unchanged.
        JSONObject list = result.optJSONObject("data").optJSONObject("list");
        projectNames.clear();
        if (list != null && list.optString("id") != null) {
            HashMap<String, String> temp = new HashMap<String, String>();

            temp.put("id", list.optString("id"));
            // Storing the id makes it the project filter for searchBuildings and the sid sent by
            // loadBuildings.
            projectId = list.optString("id");
            temp.put("name", list.optString("name"));
            projectNames.add(list.optString("name"));
            projectView.setText(list.optString("name"));
        }
    }

    protected void loadBuildings() {
        if(projectData == null) {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("uid", getPreference("uid"));
            // sid is the current projectId, so the request is for the project that
            // applyProjectData stored.
            params.put("sid", projectId+"");

            HttpHelper.ajax(APPContext.indexUrl + "userget_project", params, JSONObject.class, new BuildingCallback(this));
        } else {
            applyBuildingData(projectData);
        }
    }

    void applyBuildingData(JSONObject result) {
        // In this reply data.list is an array. Both lists are cleared and rebuilt entry by entry,
        // so index i in projectNames and in buildingNames comes from the same entry.
        JSONArray projects = result.optJSONObject("data").optJSONArray("list");
        projectNames.clear();
        buildingNames.clear();

        for (int i = 0; i < projects.length(); i++) {
            HashMap<String, String> temp = new HashMap<String, String>();
            JSONObject project = projects.optJSONObject(i);
            temp.put("id", project.optString("id"));
            temp.put("name", project.optString("name"));

            projectNames.add(project.optString("name"));
            buildingNames.add(project.optString("id"));
        }
    }






    private void setupAdapters() {
        projectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout1, projectNames);
        buildingAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout1, buildingNames);

        // Only projectAdapter is set on the popup list, so both selectors display projectNames.
        popupListView.setAdapter(projectAdapter);


    }




    private void initList() {
        searchAdapter = new SearchRecordAdapter(getActivity(), records);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(searchAdapter);
        // BOTH turns on pull-down and pull-up gestures, and both go to BuildingRefreshListener.
        scrollView.setOnRefreshListener(new BuildingRefreshListener(this));
    }

    @OnClick(R.id.search_Btn)
    public void onSearchClick(View v) {
        // page is not reset here, so the request uses the current page value.
        showLoadingDialogBlank();
        searchBuildings();
    }

    protected void searchBuildings() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getPreference("uid"));
        // Empty ids are left out of the request rather than sent as empty values.
        if (!isEmptyString(projectId)) {
            params.put("projectid", projectId);
        }
        if (!isEmptyString(buildingId)) {
            params.put("buildingid", buildingId);
        }
        params.put("page", page + "");


        HttpHelper.ajax(APPContext.indexUrl + "wash_select", params, JSONObject.class, new SearchPageCallback(
                this));
    }
}
