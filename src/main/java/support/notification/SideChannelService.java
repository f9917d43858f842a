/*
 * Binder interface for sending a notification over a side channel. Stub.asInterface turns an
 * IBinder into a SideChannelService, and its proxy writes the arguments into a Parcel and sends
 * them as a one-way transaction.
 */
package support.notification;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface SideChannelService extends IInterface {

  /**
   * Replacing each '$' with '.' gives android.support.v4.app.INotificationSideChannel, the token
   * that both sides must share.
   */
  String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

  void notifySideChannel(String packageName, int id, String tag, Notification notification) throws RemoteException;

  abstract class Stub extends Binder implements SideChannelService {

    public static SideChannelService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A binder from this process returns its local object directly, which skips the Parcel;
        // any other binder is wrapped in Proxy2.
        return (SideChannelService) ((iin != null
            && iin instanceof SideChannelService) ?
            (SideChannelService) iin : new Proxy2(obj));
      }
    }

    private static class Proxy2 implements SideChannelService {

      private IBinder remote;

      Proxy2(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void notifySideChannel(String packageName, int id, String tag, Notification notification)
          throws RemoteException {

        Parcel parcel = Parcel.obtain();
        try {
          // The receiver has to read the fields in this same order: token, package name, id, tag,
          // then the flagged notification.
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(packageName);
          parcel.writeInt(id);
          parcel.writeString(tag);
          ParcelWriter.writeParcelable(parcel, notification, 0);
          // Transaction code 1, no reply parcel and flag 1, IBinder.FLAG_ONEWAY, so the call
          // returns without waiting.
          remote.transact(1, parcel, null, 1);
        } finally {
          parcel.recycle();
        }
      }
    }
  }

  class ParcelWriter {

    private static <T extends Parcelable> void writeParcelable(Parcel parcel, T parcelable, int flags) {
      if (parcelable != null) {
        // 1 means a Notification follows and 0 means null, so the reader can tell the two cases
        // apart.
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, flags);
      } else {
        parcel.writeInt(0);
      }
    }
  }
}
