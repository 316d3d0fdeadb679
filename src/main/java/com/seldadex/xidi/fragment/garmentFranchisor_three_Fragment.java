/*
 * Shows a paged list of repair orders. The view is inflated, injected and wired only once, then
 * cached across onCreateView calls, and setupList sends the first request. ensureLoadingDialog
 * shows a loading dialog and posts uid, the current page and the fixed values type "1" and t "2"
 * to repair_list. RepairListCallback receives this fragment to handle the reply.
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
import com.seldadex.xidi.adapter.WasherOrderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class garmentFranchisor_three_Fragment extends BaseFragment {
    int page = 1;
    WasherOrderAdapter adapter;
    @ViewInject(R.id.listview)
    PullToRefreshListView listView;
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only when the view is first built, so a recreated view does not send a second
        // initial request or attach a second listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_garmentfranchisor2,
                    container, false);
            app.inject.ViewInjector.inject(this, rootView);
            setupList();
        }
        // The cached view may still belong to the old container; removing it first lets the new
        // container add it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void setupList() {
        adapter = new WasherOrderAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, so ThreeFragmentRefreshListener receives both
        // gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ThreeFragmentRefreshListener(this));
        ensureLoadingDialog();
    }

    /**
     * page is read when this is called, so a caller changing pages must update it first.
     */
    public void ensureLoadingDialog() {
        showLoadingDialogBlank();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", getPreference("uid"));
        parameters.put("page", page + "");
        parameters.put("type", "1");
        parameters.put("t", "2");
        query.ajax(APPContext.indexUrl + "repair_list", parameters, JSONObject.class, new RepairListCallback(this));
    }

}
