/*
 * Pairs each navigation destination with the route string used to reach it.
 */
package payments.navigation

enum class NavigationRoute2(val route: String) {
    JET_PAY_REFERENCE("Jet_Pay_Reference_Navigation"),
    JET_CREDITS_BOTTOM_SHEET("Jet_Credits_Bottom_Sheet_Navigation")
}
