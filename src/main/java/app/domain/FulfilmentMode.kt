/*
 * Enumerates fulfilment preferences, each paired with its raw string form.
 */
package app.domain

enum class FulfilmentMode(val rawValue: String) {
    PREFER_DELIVERY("prefer delivery"),
    REQUIRE_DELIVERY("delivery"),
    REQUIRE_COLLECTION("collection"),
    REQUIRE_DINE_IN("dineIn"),
}
