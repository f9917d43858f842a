/*
 * Exposes the fully qualified LiveChatViewModel class name through a static string field.
 */
package com.renvalio.help.livechat;

public final class LiveChatViewModelNames {
    public static String viewModelClassName = "com.renvalio.help.livechat.LiveChatViewModel";
}
