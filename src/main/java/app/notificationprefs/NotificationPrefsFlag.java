/*
 * isEnabled returns true on every call, with no condition or state.
 */
package app.notificationprefs;

public final class NotificationPrefsFlag {
    public static boolean isEnabled() { return true; }
}
