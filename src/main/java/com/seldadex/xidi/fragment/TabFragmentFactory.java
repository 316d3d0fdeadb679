package com.seldadex.xidi.fragment;

class TabFragmentFactory implements b.a_2 {
    final tab_baoxiuFragment fragment;

    TabFragmentFactory(tab_baoxiuFragment fragment) {
        this.fragment = fragment;
    }

    public void a(int position) {
    }
}
