package tv.tok;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of TokTvPushManagerService: TokTv hands it the push payloads it recognised.
 */
public interface IPushService extends IInterface {
    boolean processPush(String type, String payload, int iconId, String title, String activity) throws RemoteException;

    /** Local binder; the service and its callers share one process, so the binder is the interface itself. */
    abstract class PushServiceStub extends Binder implements IPushService {
        private static final String DESCRIPTOR = "tv.tok.IPushService";

        public PushServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushService asInterface(IBinder binder) {
            return binder == null ? null : (IPushService) binder.queryLocalInterface(DESCRIPTOR);
        }

        public abstract boolean onPush(String type, String payload, int iconId, String title, String activity) throws RemoteException;

        @Override
        public boolean processPush(String type, String payload, int iconId, String title, String activity) throws RemoteException {
            return onPush(type, payload, iconId, title, activity);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
