/*
 * Task callback bound to a BlueToothBaseFragment whose start and finish hooks both have empty
 * bodies, so any task result delivered here is dropped.
 */
package com.seldadex.xidi.activity.base;

import task.TaskCallback;

class BlueToothCallback implements TaskCallback
{
    final BlueToothBaseFragment fragment;

    BlueToothCallback(BlueToothBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onRequestStarted(int what) {
    }

    public void onRequestFinished(int what, Object response, Throwable exception)
    {
    }
}
