/*
 * Holds a Base64 JSON billing token with a random UUID and a provider name; construction creates
 * the first token, and each refresh call replaces it.
 */
package billing

import android.util.Base64
import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class BillingTokenHolder {

    private var token = ""

    /**
     * This runs after token's initializer, so the empty default cannot overwrite the generated
     * token.
     */
    init {
        updateToken()
    }

    // Set once after the first token is created and never read.
    private var fallback = ""

    fun getToken() = token

    fun refresh() {
        updateToken()
    }

    private fun createToken() = buildJsonObject {
        put("BillingToken", UUID.randomUUID().toString())
        put("Provider", "Google")
    }.toString().toByteArray().let {
        Base64.encodeToString(it, Base64.NO_WRAP)
    }

    private fun updateToken() {
        token = createToken()
    }
}
