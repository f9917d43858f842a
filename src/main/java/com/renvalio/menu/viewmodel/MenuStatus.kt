/*
 * Enumerates basket, menu-override and offers outcomes, plus NONE for no status.
 */
package com.renvalio.menu.viewmodel

enum class MenuStatus {
    BASKET_ERROR,
    NO_BASKET,
    MENU_OVERRIDE_ERROR,
    OFFERS_ERROR,
    OFFERS_SUCCESS,
    NONE
}
