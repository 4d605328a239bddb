package tv.tok.components;

import android.content.Context;

import tv.tok.onboarding.OnboardingManager;
import tv.tok.sysnotification.SystemNotification;

/**
 * Prepares the SDK's UI components: the onboarding hints and the channel its notifications use.
 */
public class ComponentInitializer {
    public static void init(Context context) {
        OnboardingManager.init(context);
        SystemNotification.createChannel(context);
    }
}
