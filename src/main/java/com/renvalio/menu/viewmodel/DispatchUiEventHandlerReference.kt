package com.renvalio.menu.viewmodel

import com.renvalio.menu.ui.event.UiEvent

/**
 * Forwards each UiEvent to the bound view model's dispatchUiEvent.
 */
internal class DispatchUiEventHandlerReference(
  private val receiver: MenuViewModel
) : Function1<UiEvent, Unit> by (receiver::dispatchUiEvent)
