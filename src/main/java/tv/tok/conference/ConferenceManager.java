package tv.tok.conference;

import java.util.ArrayList;
import java.util.List;

import tv.tok.user.User;

/**
 * State of the SDK's audio/video conference and its listeners. The conference engine (WebRTC media) is not part
 * of this build, so no conference starts: the state stays idle and the listeners are only kept.
 */
public class ConferenceManager {
    /** Start and end of a conference, for TokTv's call listeners. */
    public static abstract class ConferenceListener {
        public abstract void onConferenceStarted(boolean withVideoOnly, User[] users);

        public abstract void onConferenceEnded();
    }

    /** Every change of a conference, for the screens that show it. */
    public interface Listener {
        void onConferenceStarted(boolean outbound, User[] users);

        void onConferenceUpdated();

        void onParticipantJoined(User user);

        void onParticipantLeft(User user);
    }

    public static class ListenerAdapter implements Listener {
        @Override public void onConferenceStarted(boolean outbound, User[] users) { }
        @Override public void onConferenceUpdated() { }
        @Override public void onParticipantJoined(User user) { }
        @Override public void onParticipantLeft(User user) { }
    }

    private static final int MAX_PARTICIPANTS = 4;
    private static final List<ConferenceListener> conferenceListeners = new ArrayList<>();
    private static final List<Listener> listeners = new ArrayList<>();
    private static final List<User> participants = new ArrayList<>();
    private static boolean active;

    /** True while a conference runs, ringing included. */
    public static synchronized boolean isActive() {
        return active;
    }

    /** True while the user talks with others. */
    public static synchronized boolean isInConference() {
        return active && !participants.isEmpty();
    }

    public static boolean isInCall() {
        return isInConference();
    }

    public static synchronized User[] getParticipants() {
        return participants.toArray(new User[participants.size()]);
    }

    public static synchronized boolean canAddParticipants() {
        return isInConference() && participants.size() < MAX_PARTICIPANTS - 1;
    }

    /** notifyNow: a listener added during a conference hears its start at once. */
    public static synchronized void addConferenceListener(ConferenceListener listener, boolean notifyNow) {
        if (!conferenceListeners.contains(listener)) {
            conferenceListeners.add(listener);
        }
        if (notifyNow && active) {
            listener.onConferenceStarted(false, getParticipants());
        }
    }

    public static synchronized void addListener(Listener listener, boolean notifyNow) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (notifyNow && active) {
            listener.onConferenceStarted(false, getParticipants());
        }
    }

    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
