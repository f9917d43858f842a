package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * True while the checkout content is loading: the rows then draw shimmer placeholders. Defaults to
 * false, so outside any provider no placeholder shows.
 */
val LocalIsLoading = staticCompositionLocalOf { false }

/**
 * The same local under the name the row components (FirstLineText, IconCheckout, ...) read.
 */
val LocalShowPlaceholder = LocalIsLoading

/** Whether the checkout rows' warning messages show their icon; on unless a screen provides otherwise. */
val LocalShowWarningIcon = staticCompositionLocalOf { true }
