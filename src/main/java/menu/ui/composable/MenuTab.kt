/*
 * Two tab values, MENU and BASKET, whose ordinals follow declaration order.
 */
package menu.ui.composable

enum class MenuTab {
    MENU,
    BASKET,
}
