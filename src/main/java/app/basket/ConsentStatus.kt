/*
 * Consent status enum whose single value, ACCEPTED, Gson writes as "Accepted".
 */
package app.basket

import com.google.gson.annotations.SerializedName

enum class ConsentStatus {
    @SerializedName("Accepted")
    ACCEPTED,
}
