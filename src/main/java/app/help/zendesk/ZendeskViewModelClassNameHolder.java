/*
 * Holds the same live-chat view model class name string in a separate mutable static field.
 */
package app.help.zendesk;

public final class ZendeskViewModelClassNameHolder {
    public static String className = "com.renvalio.help.livechat.zendesk.ZendeskViewModel";
}
