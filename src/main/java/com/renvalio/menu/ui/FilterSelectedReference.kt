/*
 * Forwards a DisplayCategory and a Boolean to the fragment's filterSelected method.
 */
package com.renvalio.menu.ui

import app.basket.display.DisplayCategory

internal class FilterSelectedReference(private val receiver: MenuCategoryFragment) {
    operator fun invoke(p0: DisplayCategory, p1: Boolean) {
        receiver.filterSelected(p0, p1)
    }
}
