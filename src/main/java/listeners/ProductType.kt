/*
 * Maps keys to product types and prefixes values with a shortcut, e.g. Core.getValue("1") is "c1".
 */
package listeners

enum class ProductType(private val key: String, private val shortCut: String) {
    None("none", ""),
    Core("core", "c"),
    UIKit("sb_uikit", "u"),
    AIAgent("ai_agent", "a");

    fun getValue(value: String) = shortCut + value

    companion object {
        /**
         * Matches keys case-insensitively, so "CORE" gives Core; unknown keys give None.
         */
        fun fromKey(key: String): ProductType {
            return values().firstOrNull { it.key.equals(key, true) } ?: None
        }
    }
}
