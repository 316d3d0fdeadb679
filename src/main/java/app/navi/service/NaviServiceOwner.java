package app.navi.service;

import aidl.ServiceBinderHelper;

/**
 * The side that uses the remote navigation service. NaviService binds it once, on the first
 * onClientReady.
 */
public abstract interface NaviServiceOwner
{
  public abstract void onServiceBound(ServiceBinderHelper service);
}
