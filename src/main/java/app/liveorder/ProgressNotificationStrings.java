/*
 * Holds, as static ints, the resource ids for the progress notification channel's name and
 * description and for the out-of-stock and chat-with-courier texts.
 */
package app.liveorder;

/**
 * String resource ids for the order progress notifications.
 */
public final class ProgressNotificationStrings {

    public static int progress_notifications_channel_name = 0x7f140d6d;

    public static int progress_notifications_channel_description = 0x7f140d6c;

    public static int progress_notifications_out_stock = 0x7f140d6f;

    public static int progress_notifications_chat_with_courier = 0x7f140d6e;
}
