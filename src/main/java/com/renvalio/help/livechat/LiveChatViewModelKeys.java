/*
 * Holds the LiveChatViewModel's fully qualified class name as a static string.
 */
package com.renvalio.help.livechat;

public final class LiveChatViewModelKeys {
    public static String viewModelClassName = "com.renvalio.help.livechat.LiveChatViewModel";
}
