package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the remote navigation service (AIDL shape, no methods of its own).
 * AidlInterface.asInterface turns the binder the remote side reports into this interface.
 */
public interface ServiceBinderHelper extends IInterface
{
  public static abstract class AidlInterface extends Binder implements ServiceBinderHelper
  {
    private static final String DESCRIPTOR = "aidl.ServiceBinderHelper";
    
    public AidlInterface()
    {
      attachInterface(this, DESCRIPTOR);
    }
    
    /**
     * The local object when the binder lives in this process, otherwise a proxy; null for null.
     */
    public static ServiceBinderHelper asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof ServiceBinderHelper) {
        return (ServiceBinderHelper) iin;
      }
      return new Proxy(obj);
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    private static class Proxy implements ServiceBinderHelper
    {
      private final IBinder remote;
      
      Proxy(IBinder remote)
      {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }
    }
  }
}
