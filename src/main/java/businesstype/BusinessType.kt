package businesstype

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each constant carries its JSON name; renaming a constant leaves that name unchanged.
 */
enum class BusinessType {
    @JsonName("Restaurant") RESTAURANT,
    @JsonName("Grocery") GROCERY
}
