/*
 * Forwards each invoked DisplayCategory to the wrapped fragment's categorySelected method.
 */
package com.renvalio.menu.ui

import app.basket.display.DisplayCategory

internal class CategorySelectedReference(private val receiver: MenuCategoryFragment) {

    operator fun invoke(p0: DisplayCategory) = receiver.categorySelected(p0)

}
