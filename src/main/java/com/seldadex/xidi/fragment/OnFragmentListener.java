package com.seldadex.xidi.fragment;

/**
 * Host activities must implement this; tab_xiyiFragment.onAttach enforces it. The fragment asks
 * the host to show another tab through it (2 the repair tab, 3 the recharge tab).
 */
public interface OnFragmentListener
{
    void onCommandPicked(int command);
}
