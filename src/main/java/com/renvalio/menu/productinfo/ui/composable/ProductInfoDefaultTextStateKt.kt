/*
 * Creates a ProductInfoDefaultTextState and keeps it across recompositions, building a new one
 * only when any of the four arguments changes.
 */
package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.config2.CountryCode

@Composable
fun rememberProductInfoDefaultTextState(
    restaurantPhoneNumber: String,
    restaurantAllergenUrl: String,
    countryCode: CountryCode,
    context: Context,
): ProductInfoDefaultTextState = remember(
    restaurantPhoneNumber,
    restaurantAllergenUrl,
    countryCode,
    context,
) {
    ProductInfoDefaultTextState(restaurantPhoneNumber, restaurantAllergenUrl, countryCode, context)
}
