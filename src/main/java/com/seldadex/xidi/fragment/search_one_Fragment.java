/*
 * Searches records by the number typed into searchInput, one page at a time. The root view is
 * inflated, injected and wired only once and is reused on later onCreateView calls. The search
 * button resets page to 1 and calls ensureLoadingDialog. That method checks the input before it
 * posts uid, the number and page to wash_select, with SearchResultCallback handling the reply.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.SearchRecordAdapter;
import com.seldadex.xidi.view.ClearEditText;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment") public class search_one_Fragment extends BaseFragment {

    @ViewInject(R.id.search_num)
    ClearEditText searchInput;

    @ViewInject(R.id.search_listview)
    MyListView listView;

    @ViewInject(R.id.pullScrollView)
    PullToRefreshScrollView scrollView;

    private View rootView;

    SearchRecordAdapter searchAdapter;

    int page = 1;

    /**
     * Backing list of searchAdapter.
     */
    ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
    /**
     * Reused across requests; each search overwrites washsn, uid and page.
     */
    Map<String, Object> params = new HashMap<String, Object>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tab_search1, container, false);
            // Injection and setup run only on the first inflate, because later calls reuse
            // rootView.
            ViewInjector.inject(this, rootView);

            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @OnClick(R.id.search_one)
    public void onSearchClick(View v) {
        // A new search starts again from the first page.
        page = 1;
        ensureLoadingDialog();

    }


    private void initView() {
        setupList();
    }

    private void setupList() {
        searchAdapter = new SearchRecordAdapter(getActivity(), records);
        // BOTH turns on both the pull-down and pull-up gestures, and both are reported to
        // SearchRefreshListener.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(searchAdapter);
        scrollView.setOnRefreshListener(new SearchRefreshListener(this));
    }



    protected void ensureLoadingDialog() {
        // With no input it stops the refresh spinner, clears the field and shows a prompt toast,
        // and it sends no request.
        if(isEditTextEmpty(searchInput)) {
            scrollView.onRefreshComplete();
            searchInput.clearText();
            showToastAndCheckLogin(getStringSafe(R.string.qtxwzxx));
            return;
        }
        params.put("washsn", getEditTextValue(searchInput));
        params.put("uid", getPreference("uid"));
        params.put("page", page + "");
        // The dialog opens only after the check passes, so an empty search never shows it.
        showLoadingDialogBlank();
        HttpHelper.ajax(APPContext.indexUrl + "wash_select", params, JSONObject.class, new SearchResultCallback(this));



    }
}
