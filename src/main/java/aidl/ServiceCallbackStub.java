package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the AIDL-generated callback that the remote navigation service calls when its
 * client binder is ready. ServiceCallback is the receiving side, which implements onClientReady.
 */
public interface ServiceCallbackStub extends IInterface
{
  public abstract void onClientReady(IBinder binder) throws RemoteException;
  
  public static abstract class ServiceCallback extends Binder implements ServiceCallbackStub
  {
    @Override
    public IBinder asBinder()
    {
      return this;
    }
  }
}
