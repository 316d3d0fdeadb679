/*
 * Task callback for BluetoothOpActivity's command sends that ignores both start and finish
 * notifications; results are handled through received frames and the timeout timer instead.
 */
package com.eg.laundry.activity.base;

import task.TaskCallback;

class TaskCallbackAdapter implements TaskCallback {

    final BluetoothOpActivity activity;

    TaskCallbackAdapter(BluetoothOpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int requestTag) {

    }

    @Override
    public void onRequestFinished(int requestTag, Object resultObject,
                                  Throwable throwable) {

    }

}
