/*
 * Static int fields, one per string name, that other code reads by name; the values are fixed
 * literals and nothing here computes them.
 */
package com.renvalio.help.livechat;

public final class LivechatStringIds {
    public static int help_label_ok = 2132019264;
    public static int livechat_title = 2132019481;
    public static int notification_label_action_end_chat = 2132019971;
    public static int notification_text_chat = 2132019980;
    public static int notification_title_chat = 2132019981;
    public static int toast_zendesk_initialisation_error = 2132021357;
    public static int zui_bot_label = 2132021606;
    public static int zui_default_bot_name = 2132021613;
}
