/*
 * Two notification modes, each paired with its lowercase string value.
 */
package app.messageform

enum class NotificationMode(val value: String) {
    DEFAULT("default"),
    SUPPRESS("suppress");

    companion object {

    }
}
