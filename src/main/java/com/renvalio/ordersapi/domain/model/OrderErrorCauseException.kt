/*
 * Exception carrying an OrderApiError; it sets no message or cause.
 */
package com.renvalio.ordersapi.domain.model

import app.basket5.OrderApiError

internal class OrderErrorCauseException(
    internal val orderError: OrderApiError,
) : Exception()
