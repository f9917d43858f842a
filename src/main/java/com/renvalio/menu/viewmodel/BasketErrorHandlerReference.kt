package com.renvalio.menu.viewmodel

import com.renvalio.basketapi.repository.BasketError

// Uses the handler's default for its second parameter
internal class BasketErrorHandlerReference(
  private val receiver: MenuViewModel,
) : Function1<BasketError, Unit> by (receiver::basketErrorHandler)
