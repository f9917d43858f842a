/*
 * Fixed set of screen identifiers, with UNKNOWN as a catch-all value.
 */
package basket

enum class NavigationScreen {
    HOME,
    SERP,
    ORDERS,
    UNKNOWN
}
