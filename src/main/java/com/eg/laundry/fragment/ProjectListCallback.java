/*
 * Receives the project list for the first registration page and fills its spinner with the project
 * names. It also attaches the selection listener that records the chosen position.
 */
package com.eg.laundry.fragment;

import android.widget.ArrayAdapter;

import app.model.ItemData;

import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

class ProjectListCallback implements TaskCallback {
    final RegisterFirstPage page;

    ProjectListCallback(RegisterFirstPage page) {
        this.page = page;
    }

    @Override
    public void onRequestStarted(int method) {
    }

    @Override
    public void onRequestFinished(int method, Object result, Throwable error) {
        // Only results reported with method 3 are handled; every other method, and any start
        // notice, is ignored.
        if (method == 3) {
            page.projects = (List) result;
            // The list is stored even when it is null or empty. In that case no adapter is set,
            // selectedProjectIndex stays -1, and validation reports that no project was chosen.
            if (page.projects == null || page.projects.size() <= 0) {
                return;
            }
            // Names are added in list order, so a spinner position is also an index into
            // page.projects.
            List<String> items = new ArrayList();
            for (ItemData item : page.projects) {
                items.add(item.getItemName());
            }

            ArrayAdapter<String> projectAdapter = new ArrayAdapter(
                    page.getActivity(), android.R.layout.simple_spinner_item,
                    items);
            projectAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            page.projectSpinner.setAdapter(projectAdapter);
            page.projectSpinner
                    .setOnItemSelectedListener(new ProjectSelectListener(this));
        }
    }
}
