package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.runtime.Composable

/**
 * The rationale of the location lookup: the location screen's title, subtitle and the reasons for
 * sharing the location.
 */
@Composable
internal fun LocationRationaleScreen() {
    TextSection()
}
