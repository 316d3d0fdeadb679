package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (AIDL shape) that the remote navigation service calls when its client binder
 * is ready. ServiceCallback is the receiving side: it unpacks the call and runs onClientReady.
 */
public interface ServiceCallbackStub extends IInterface
{
  public abstract void onClientReady(IBinder binder) throws RemoteException;
  
  public static abstract class ServiceCallback extends Binder implements ServiceCallbackStub
  {
    private static final String DESCRIPTOR = "aidl.ServiceCallbackStub";
    static final int TRANSACTION_onClientReady = IBinder.FIRST_CALL_TRANSACTION;
    
    public ServiceCallback()
    {
      attachInterface(this, DESCRIPTOR);
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      if (code == TRANSACTION_onClientReady)
      {
        data.enforceInterface(DESCRIPTOR);
        onClientReady(data.readStrongBinder());
        reply.writeNoException();
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
  }
}
