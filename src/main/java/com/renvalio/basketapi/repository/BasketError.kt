package com.renvalio.basketapi.repository

/**
 * The basket failure kinds are the error states of [BasketState]; some callers name them
 * BasketError or BasketStateError.
 */
typealias BasketError = BasketState

typealias BasketStateError = BasketState
