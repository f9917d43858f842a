/*
 * Navigation layouts, each carrying the lowercase string that analytics labels embed.
 */
package navigation3

enum class NavigationType(val value: String) {
    BAR("bar"),
    DRAWER("drawer"),
    RAIL_EXPANDED("rail_expanded"),
    RAIL_COLLAPSED("rail_collapsed"),
    NONE("")
}
