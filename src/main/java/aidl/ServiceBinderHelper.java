package aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stands in for the AIDL-generated interface of the remote navigation service (no methods of its
 * own). AidlInterface.asInterface turns the binder the remote side reports into this interface.
 */
public interface ServiceBinderHelper extends IInterface
{
  public static abstract class AidlInterface
  {
    /**
     * The service behind the binder; null for null.
     */
    public static ServiceBinderHelper asInterface(final IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      return new ServiceBinderHelper()
      {
        @Override
        public IBinder asBinder()
        {
          return obj;
        }
      };
    }
  }
}
