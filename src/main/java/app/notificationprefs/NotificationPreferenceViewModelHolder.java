package app.notificationprefs;

/**
 * Same string as NotificationPreferenceViewModelLookup; reassigning either field leaves the other
 * unchanged.
 */
public final class NotificationPreferenceViewModelHolder {

    // Fully qualified class name of the notification preference view model.
    public static String viewModelClassName =
            "com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel";
}
