/*
 * Both fields are nullable and default to null, so either one may be absent.
 */
package app.payment2

data class PaycodeResponse(
        val amount: Float? = null,
        val message: String? = null
)
