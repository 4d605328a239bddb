package tv.tok.ui.conference;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by an "invite" push so the SDK wakes up to ring for an incoming call. The conference engine that would
 * take the call is not part of this build, so the service ends at once.
 */
public class RingtoneService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
