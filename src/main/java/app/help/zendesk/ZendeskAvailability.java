/*
 * Reports the help chat integration as available, since isAvailable always returns true.
 */
package app.help.zendesk;

public final class ZendeskAvailability {
    public static boolean isAvailable() {
        return true;
    }
}
