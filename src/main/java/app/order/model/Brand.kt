/*
 * Pairs each brand with a fixed identifier string; fromBrandId returns null when no identifier
 * matches.
 */
package app.order.model

enum class Brand(val brandId: String) {
    KFC("a4e1ac51e29345758a5565a8bbcb7c0e"),
    GREGGS("86683951209248ba9717f10129c95b16");

    companion object {
        fun fromBrandId(value: String): Brand? = values().firstOrNull { it.brandId == value }
    }
}
