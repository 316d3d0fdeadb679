/*
 * Handles the service's client-ready callback. It replaces NaviService.service with an interface
 * wrapped around the new binder. If the service was not yet marked connected, it binds
 * NaviService.owner, then marks it connected.
 */
package app.navi.service;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import aidl.ServiceBinderHelper;
import aidl.ServiceCallbackStub;

class NaviServiceCallback extends ServiceCallbackStub.ServiceCallback
{
  final NaviServiceOwner owner;

  NaviServiceCallback(NaviServiceOwner o)
  {
    this.owner = o;
  }
  
  @Override
  public void onClientReady(IBinder ibinder)
    throws RemoteException
  {
    Log.d(NaviService.TAG, "onClientReady");
    if (NaviService.service != null) {
      NaviService.service = null;
    }
    NaviService.service = ServiceBinderHelper.AidlInterface.asInterface(ibinder);
    if (!NaviService.connected) {
      NaviService.bindOwner(NaviService.owner);
    }
    NaviService.connected = true;
  }
}
