/*
 * Holds a help live-chat view model's fully qualified class name as a mutable static string.
 */
package app.help.zendesk;

public final class ZendeskViewModelClassName {
    public static String className = "com.renvalio.help.livechat.zendesk.ZendeskViewModel";
}
