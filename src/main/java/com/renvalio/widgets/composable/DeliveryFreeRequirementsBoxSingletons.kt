/*
 * Holds one composable lambda that shows DeliveryFreeRequirementsBox with a fixed minimum order
 * value and title.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable

internal object DeliveryFreeRequirementsBoxSingletons {
    val deliveryFreeRequirementsBoxLambda =
        @Composable { DeliveryFreeRequirementsBox(minOrderValue = "£12", sectionTitle = "Get £0 delivery fees on:") }
}
