package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.x4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.LocationContentState

/**
 * Renders the wide layout for the location onboarding screen: the location content centred in a padded box.
 */
@Composable
private fun WideLocationContent(state: LocationContentState, onShareLocation: () -> Unit, onEnterAddressManually: () -> Unit) {
    // Padding comes after the x4_2 calls, so it applies inside them; bottom padding is left at
    // zero.
    Box(
        x4_2.E(x4_2.h(Modifier, 0f, 1, null), null, false, 3, null)
            .padding(PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp)),
    ) {
        // Modifier.align is only usable inside this Box and centres the content before
        // wideContentOffset() is applied.
        locationContent(
            state = state,
            onShareLocation = onShareLocation,
            onEnterAddressManually = onEnterAddressManually,
            modifier = x4_2.E(
                x4_2.C(Modifier.align(Alignment.Center), 0f, wideContentOffset(), 1, null),
                null,
                false,
                3,
                null,
            ),
        )
    }
}
