/*
 * Restriction kinds Gson recognises; only Alcohol maps to a value.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class RestrictionType {
    @SerializedName("Alcohol")
    ALCOHOL
}
