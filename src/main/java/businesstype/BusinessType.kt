package businesstype

import json.JsonName

/**
 * Each constant carries its JSON name; renaming a constant leaves that name unchanged.
 */
enum class BusinessType {
    @JsonName("Restaurant") RESTAURANT,
    @JsonName("Grocery") GROCERY
}
