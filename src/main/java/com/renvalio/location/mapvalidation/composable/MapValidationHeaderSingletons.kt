/*
 * Holds one stored composable lambda that renders MapValidationHeader with empty callbacks.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.runtime.Composable

internal object MapValidationHeaderSingletons {
    val lambda: @Composable (() -> Unit) = {
        MapValidationHeader(1, {}, {})
    }
}
