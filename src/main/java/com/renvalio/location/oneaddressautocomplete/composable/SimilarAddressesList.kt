/*
 * Shows geocoding suggestions as a scrolling list that the user taps to pick an address.
 * SimilarAddressesList puts a header, one SimilarAddressItem per suggestion and a closing
 * OneAddressAutoCompletePoweredByGoogle row into a LazyColumn. Each item hands its own suggestion
 * back through onSimilarAddressSelected. A private preview fills the list with three copies of one
 * sample response.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import app.address.Geometry
import app.address.Properties
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import drawables.PieIconIds
import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Sample data with zero coordinates and a "UK" country code; the same response object is listed
 * three times.
 */
@Composable
private fun PreviewSimilarAddressesList() {
    val previewGeocodingSuggestion = GeocodingResponse(
        Geometry(
            GeoLocation(
                latitude = 0.0,
                longitude = 0.0
            )
        ),
        Properties(
            address = null,
            tenant = "UK",
            formattedAddress = "format address",
            countryCode = "UK",
            source = null,
            structuredAddress = null,
            addressDisplayLines = null,
            addressLineMapping = null,
        )
    )
    JetBridgeTheme(
        true
    ) {
        SimilarAddressesList(
            geocodingSuggestions = listOf(
                previewGeocodingSuggestion,
                previewGeocodingSuggestion,
                previewGeocodingSuggestion
            ),
            onSimilarAddressSelected = { }
        )
    }
}

/**
 * One tappable row with a pin icon and the suggestion's formatted address.
 */
@Composable
private fun SimilarAddressItem(
    similarAddressSuggestion: GeocodingResponse,
    onSimilarAddressSelected: (address: GeocodingResponse) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier
            .fillMaxWidth()
            .clickable { onSimilarAddressSelected(similarAddressSuggestion) }
            .padding(vertical = JetThemeValues.spacings.medium), verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = PieIconIds.ic_pie_location_location_pin),
            contentDescription = null,
            tint = JetThemeValues.colors.contentColor
        )
        Text(
            text = similarAddressSuggestion.properties.formattedAddress.orEmpty(),
            color = JetThemeValues.colors.contentColor,
            style = JetThemeValues.typography.body,
            modifier = Modifier.padding(start = JetThemeValues.spacings.small)
        )
    }
}

@Composable
fun SimilarAddressesList(
    geocodingSuggestions: List<GeocodingResponse>,
    onSimilarAddressSelected: (address: GeocodingResponse) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The header and the closing row are single items around the suggestions, so an empty list
    // still shows both of them.
    LazyColumn(
        modifier = modifier.padding(horizontalPaddingValues()), content = {
            item { ListHeader(text = stringResource(id = R.string.one_address_autocomplete_similar_addresses_title)) }
            items(geocodingSuggestions) { SimilarAddressItem(it, onSimilarAddressSelected) }
            item { OneAddressAutoCompletePoweredByGoogle() }
        }
    )
}
