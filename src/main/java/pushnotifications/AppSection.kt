/*
 * Names app sections, each paired with its lowercase string value.
 */
package pushnotifications

enum class AppSection(val value: String) {
    ORDER("order"),
    REVIEW("review"),
    RESTAURANT("restaurant"),
    ACCOUNT("account"),
    UNKNOWN("unknown");

    /**
     * The empty companion lets extension functions be declared on AppSection itself.
     */
    companion object
}
