package com.renvalio.checkout.customerdetails.view.composable.customerdetails

/**
 * The click action ClickableText remembers; the debouncing lives in the lambda it is built with.
 * Equality compares lambda references, as ClickableTextAction's does.
 */
internal data class DebouncedAction(val action: () -> Unit)
