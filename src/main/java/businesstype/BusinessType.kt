/*
 * Two business kinds that Gson serializes as "Restaurant" and "Grocery" instead of the constant
 * names.
 */
package businesstype

import com.google.gson.annotations.SerializedName

enum class BusinessType {
    @SerializedName("Restaurant") RESTAURANT,
    @SerializedName("Grocery") GROCERY
}
