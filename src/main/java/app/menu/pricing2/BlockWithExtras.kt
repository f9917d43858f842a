/*
 * Pairs a block result of any type with optional string extras, null by default.
 */
package app.menu.pricing2

data class BlockWithExtras<out T>(
    val blockResult: T, val extras: Map<String, String>? = null
)
