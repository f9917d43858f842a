/*
 * Groups the basket action events under one sealed type that extends BasketEvent.
 */
package app.basket.events

import app.basket.event.BasketEvent

sealed class BasketActionEvent : BasketEvent()
