package display

import app.basket.display.DisplayCarousel

/**
 * whether the menu shows a showcase carousel at all: it needs at least one dish.
 */
fun isDisplayable(carousel: DisplayCarousel): Boolean = carousel.dishItems.isNotEmpty()
