/*
 * Draws a full-width location row whose icon and text depend on a loading flag and a geocoded
 * address. While loading, the row ignores taps and shows a spinner with a finding-your-location
 * label. Otherwise it shows the location icon and either a current-location heading with the
 * address or a use-your-location label.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.ThirdPartyButtonVariant
import drawables.PieIconIds
import resources.R

@Composable
internal fun GeoLocationComponent(
    isLoading: Boolean,
    geocodedAddress: String,
    onUseYourLocationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clicks are disabled while isLoading is true, so the callback cannot fire while the spinner
    // shows.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = !isLoading, onClick = onUseYourLocationClicked)
            .padding(
                vertical = JetThemeValues.spacings.standard,
                horizontal = JetThemeValues.spacings.standard,
            ),
    ) {
        // The icon and the spinner never appear together; isLoading alone picks which one fills
        // the leading slot.
        if (!isLoading) {
            Icon(
                painter = painterResource(id = PieIconIds.ic_pie_location_geolocation),
                contentDescription = null,
                tint = JetThemeValues.colors.contentDefault,
                modifier = Modifier.size(24.dp),
            )
        } else {
            PieSpinner(
                variant = ThirdPartyButtonVariant.Secondary,
                size = SpinnerSize.Medium,
            )
        }

        // This branch needs a non-empty address and no loading. An address passed while loading
        // still gives the finding-your-location label, and an empty address when idle gives the
        // use-your-location label.
        if (geocodedAddress.isNotEmpty() && !isLoading) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(
                        start = JetThemeValues.spacings.standard,
                    ),
            ) {
                // The heading and the address share the Column's start padding, so they line up
                // under each other.
                Text(
                    text = stringResource(id = R.string.current_location),
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.label,
                )
                // A long address is cut to one line with an ellipsis, so it does not make the row
                // taller.
                Text(
                    text = geocodedAddress,
                    color = JetThemeValues.colors.contentSubdued,
                    style = JetThemeValues.typography.body,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        } else {
            // This label gets its own start padding equal to the Column's, so the text keeps the
            // same gap from the icon or spinner.
            Text(
                text = stringResource(id = if (isLoading) R.string.finding_your_location else R.string.use_your_location),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.label,
                modifier = Modifier
                    .padding(
                        start = JetThemeValues.spacings.standard,
                    ),
            )
        }
    }
}
