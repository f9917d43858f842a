package com.renvalio.menu.viewmodel

import com.renvalio.menu.ui.event.UiEvent

/**
 * Exposes dispatchUiEvent as a plain function bound to this view model.
 */
internal class DispatchUiEventReference(
  private val receiver: MenuViewModel,
) : Function1<UiEvent, Unit> by (receiver::dispatchUiEvent)
