/*
 * Stores the spinner position chosen by the user on the first registration page.
 */
package com.eg.laundry.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProjectSelectListener implements AdapterView.OnItemSelectedListener{
        final ProjectListCallback parent;

        ProjectSelectListener(ProjectListCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            // This position indexes page.projects, which getSelectedProjectId reads. Clearing the
            // selection leaves the last value in place.
            this.parent.page.selectedProjectIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
