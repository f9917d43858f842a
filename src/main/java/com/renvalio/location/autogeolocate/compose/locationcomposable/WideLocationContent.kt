package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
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
    // Padding comes after the size calls, so it applies inside them; bottom padding is left at
    // zero.
    Box(
        Modifier.fillMaxWidth().wrapContentHeight()
            .padding(PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp)),
    ) {
        // Modifier.align is only usable inside this Box and centres the content before
        // wideContentOffset() is applied.
        locationContent(
            state = state,
            onShareLocation = onShareLocation,
            onEnterAddressManually = onEnterAddressManually,
            modifier = Modifier.align(Alignment.Center).widthIn(max = wideContentOffset()).wrapContentHeight(),
        )
    }
}
