package app.notificationprefs;

/**
 * Duplicates NotificationPreferenceViewModelHolder's value; neither field is final, so both can
 * drift apart.
 */
public final class NotificationPreferenceViewModelLookup {

    // Fully qualified class name of the notification preference view model.
    public static String viewModelClassName =
            "com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel";
}
