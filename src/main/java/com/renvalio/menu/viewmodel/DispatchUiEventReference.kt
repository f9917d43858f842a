/*
 * Delegates every invocation with a BasketEvent straight to MenuViewModel.dispatchUiEvent.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.BasketEvent

internal class DispatchUiEventReference(
  private val receiver: MenuViewModel,
) : Function1<BasketEvent, Unit> by (receiver::dispatchUiEvent)
