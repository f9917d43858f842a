/*
 * Maps each push provider to its string value; HMS uses "huawei".
 */
package push.provider

enum class PushProvider(
    val value: String
) {
    GCM("gcm"),
    APNS("apns"),
    APNS_VOIP("apns_voip"),
    HMS("huawei");

    companion object
}
