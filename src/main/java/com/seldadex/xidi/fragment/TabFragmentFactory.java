/*
 * Listener bound to tab_baoxiuFragment; its onPageRequested ignores every position.
 */
package com.seldadex.xidi.fragment;

class TabFragmentFactory implements listener.PageChangeListener {
    final tab_baoxiuFragment fragment;

    TabFragmentFactory(tab_baoxiuFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageRequested(int position) {
    }
}
