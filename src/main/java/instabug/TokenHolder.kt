/*
 * Supplies the token string read by InstabugConfigHolder, assigned once on first access.
 */
package instabug

internal object TokenHolder {

    val token: String

    init {
        token = "YOUR_INSTABUG_APP_TOKEN"
    }
}
