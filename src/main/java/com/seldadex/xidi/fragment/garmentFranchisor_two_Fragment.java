/*
 * Shows a paged list of complaints with their replies. The view is inflated, injected and wired
 * once, then reused on later onCreateView calls. setupList attaches a ReplyAdapter over items and
 * sends the first request. ensureLoadingDialog shows a loading dialog and posts uid, the current
 * page and type "1" to advice_lists_s, with ComplaintListCallback given this fragment to handle
 * the response.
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
import com.seldadex.xidi.adapter.ReplyAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class garmentFranchisor_two_Fragment extends BaseFragment {
    int page = 1;
    @ViewInject(R.id.listview)
    PullToRefreshListView listView;
    ReplyAdapter adapter;
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection and setupList run only for a new view, so returning to the fragment does not
        // reload page 1 again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_garmentfranchisor2,
                    container, false);
            app.inject.ViewInjector.inject(this, rootView);
            setupList();
        }
        // Removing the reused view from its previous parent avoids the failure of adding a child
        // that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void setupList() {
        adapter = new ReplyAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // BOTH lets TwoFragmentRefreshListener handle pull-down and pull-up gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new TwoFragmentRefreshListener(this));
        ensureLoadingDialog();
    }

    /**
     * The page field is read when the request is built, so it must be set before this is called.
     */
    public void ensureLoadingDialog() {
        showLoadingDialogBlank();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", getPreference("uid"));
        parameters.put("page", page + "");
        parameters.put("type", "1");
        query.ajax(APPContext.indexUrl + "advice_lists_s", parameters, JSONObject.class, new ComplaintListCallback(this));
    }
}
