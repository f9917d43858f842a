package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme3.JetThemeValues
import resources.R

/**
 * The address search's attribution, shown at the end of the suggestion and similar-address
 * lists: the suggestions come from Google's places service.
 */
@Composable
internal fun OneAddressAutoCompletePoweredByGoogle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = JetThemeValues.spacings.medium),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Text(
            text = stringResource(id = R.string.one_address_autocomplete_powered_by_google),
            style = JetThemeValues.typography.bodyMedium,
            color = JetThemeValues.colors.secondaryText,
        )
    }
}
