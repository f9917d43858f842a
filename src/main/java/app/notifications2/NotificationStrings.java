/*
 * Holds int values for notification channel and group text and two identifier entries, all in
 * public static, non-final fields, rising in name order.
 */
package app.notifications2;

public final class NotificationStrings {
    /**
     * Each of the five channels takes two consecutive values, description first and then title,
     * from 2132017987 to 2132017996.
     */
    public static int channel_help_description = 2132017987;
    public static int channel_help_title = 2132017988;
    public static int channel_leave_rating_description = 2132017989;
    public static int channel_leave_rating_title = 2132017990;
    public static int channel_marketing_description = 2132017991;
    public static int channel_marketing_title = 2132017992;
    public static int channel_miscellaneous_description = 2132017993;
    public static int channel_miscellaneous_title = 2132017994;
    public static int channel_order_status_description = 2132017995;
    public static int channel_order_status_title = 2132017996;
    public static int fcm_sender_id = 2132018808;
    public static int group_other_title = 2132019202;
    public static int group_services_title = 2132019203;
    public static int huawei_app_id = 2132019282;
}
