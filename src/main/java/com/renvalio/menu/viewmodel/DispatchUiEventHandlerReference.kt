/*
 * Exposes MenuViewModel.dispatchUiEvent as a one-argument BasketEvent function by delegating each
 * call.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.BasketEvent

internal class DispatchUiEventHandlerReference(
  private val receiver: MenuViewModel
) : Function1<BasketEvent, Unit> by (receiver::dispatchUiEvent)
