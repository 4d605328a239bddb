package tv.tok.components;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's sound catalog: the sounds the server offers (empty until it sends some) and the views that show them.
 */
public class ServiceInitializer {
    public static class SoundItem {
        public final String id;
        /** The icon shown for the sound. */
        public final File file;
        /** The sound itself. */
        public final File audio;
        /** Sponsored sounds are reported when played. */
        public final boolean advertised;

        public SoundItem(String id, File file, File audio, boolean advertised) {
            this.id = id;
            this.file = file;
            this.audio = audio;
            this.advertised = advertised;
        }
    }

    public interface SoundCatalogListener {
        void setSounds(SoundItem[] sounds);
    }

    private static final List<SoundCatalogListener> listeners = new ArrayList<>();
    private static SoundItem[] sounds = new SoundItem[0];

    public static synchronized void init(Context context) {
        sounds = new SoundItem[0];
    }

    /** Replaces the catalog and shows it in every registered view. */
    public static void setSounds(SoundItem[] catalog) {
        List<SoundCatalogListener> current;
        synchronized (ServiceInitializer.class) {
            sounds = catalog;
            current = new ArrayList<>(listeners);
        }
        for (SoundCatalogListener listener : current) {
            listener.setSounds(catalog);
        }
    }

    public static SoundItem getSound(String id) {
        synchronized (ServiceInitializer.class) {
            for (SoundItem sound : sounds) {
                if (sound.id.equals(id)) {
                    return sound;
                }
            }
        }
        return null;
    }

    /** The view gets the current catalog at once. */
    public static void register(SoundCatalogListener listener) {
        SoundItem[] current;
        synchronized (ServiceInitializer.class) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            current = sounds;
        }
        listener.setSounds(current);
    }

    public static synchronized void unregister(SoundCatalogListener listener) {
        listeners.remove(listener);
    }
}
