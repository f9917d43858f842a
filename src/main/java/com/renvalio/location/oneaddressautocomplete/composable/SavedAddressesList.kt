/*
 * Renders a user's saved addresses as entries of a lazy list: a header, one row per address and,
 * for longer lists, a toggle that shows all or fewer. The public entry point extends
 * LazyListScope, so it must be called inside a LazyColumn or similar builder and not as a
 * standalone composable. It emits rows built by SavedAddressItem, which gets its title from
 * MenuOverride and its subtitle from PostcodeCityAddressConfiguration, both keyed by the country
 * code. The caller holds the expanded and selected state and passes them in; row and toggle clicks
 * only go back out through callbacks.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renvalio.consumer.api.repository.model.ConsumerAddress

import app.config2.CountryCode

import address.MenuOverride
import address.validation.PostcodeCityAddressConfiguration

import app.theme.JetBridgeTheme

import app.theme3.JetThemeValues

import drawables.PieIconIds

import resources.R

@Preview
@Composable
private fun PreviewSavedAddressItemNotSelected() {
    JetBridgeTheme(true) {
        SavedAddressItem(
            address = sampleAddress,
            index = 0,
            isSelected = false,
            onSelected = {},
            countryCode = CountryCode.UK,
        )
    }
}

@Preview
@Composable
private fun PreviewSavedAddressItemSelected() {
    JetBridgeTheme(true) {
        SavedAddressItem(
            address = sampleAddress,
            index = 0,
            isSelected = true,
            onSelected = {},
            countryCode = CountryCode.UK,
        )
    }
}

/**
 * Two addresses stay at or below the three-row limit, so this preview shows no toggle, and with
 * isSelected true only the first row is drawn as selected.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSavedAddressesList() {
    JetBridgeTheme(true) {
        LazyColumn {
            savedAddressesList(
                consumerAddresses = listOf(sampleAddress, sampleAddress),
                onSavedAddressItemSelected = {},
                isSelected = true,
                isExpanded = false,
                onShowAllButtonClicked = {},
                countryCode = CountryCode.UK,
                isRecentSearchesEmpty = false,
            )
        }
    }
}

/**
 * The click hands back the row's own address object rather than its index. The index only feeds
 * the test tag, and it is the position within the list as shown.
 */
@Composable
internal fun SavedAddressItem(
    address: ConsumerAddress,
    index: Int,
    isSelected: Boolean,
    onSelected: (ConsumerAddress) -> Unit,
    countryCode: CountryCode,
    modifier: Modifier = Modifier,
) {
    // clickable comes first in the chain, so it wraps the padding and the whole padded row
    // responds to taps, not just the text.
    Row(
        modifier = modifier
            .clickable { onSelected(address) }
            .padding(
                horizontal = JetThemeValues.spacings.horizontal,
                vertical = JetThemeValues.spacings.vertical,
            )
            .testTag("TAG_SAVED_ADDRESS_ITEM_$index")
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The pin icon, its tint and the title style all switch on the same isSelected flag, so
        // the selected look changes as a whole.
        val icon = if (isSelected) {
            PieIconIds.ic_pie_location_location_pin_filled
        } else {
            PieIconIds.ic_pie_location_location_pin
        }
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = R.string.one_address_autocomplete_saved_address_cd),
            modifier = Modifier
                // Exposes the shown icon's resource id to tests
                .semantics { testTag = "$icon" }
                .size(24.dp),
            tint = if (isSelected) {
                JetThemeValues.colors.contentSelected
            } else {
                JetThemeValues.colors.contentDefault
            },
        )
        Column(
            modifier = Modifier.padding(start = JetThemeValues.spacings.horizontal),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = formatAddressTitle(countryCode, address),
                color = JetThemeValues.colors.contentDefault,
                style = if (isSelected) {
                    JetThemeValues.typography.bodyStrong
                } else {
                    JetThemeValues.typography.title
                },
            )
            Text(
                text = formatAddressSubtitle(countryCode, address),
                color = JetThemeValues.colors.contentSecondary,
                style = JetThemeValues.typography.subtitle,
            )
        }
    }
}

/**
 * The whole address and the country code go to MenuOverride, which decides what the title line
 * shows.
 */
private fun formatAddressTitle(
    countryCode: CountryCode,
    consumerAddress: ConsumerAddress,
): String {
    return MenuOverride(countryCode, consumerAddress).get()
}

/**
 * Only zipCode and city feed the subtitle, and the country code is passed along with them to the
 * configuration that formats them.
 */
private fun formatAddressSubtitle(
    countryCode: CountryCode,
    consumerAddress: ConsumerAddress,
): String {
    return PostcodeCityAddressConfiguration(
        countryCode,
        consumerAddress.zipCode,
        consumerAddress.city,
    ).get()
}

/**
 * Keeps no state of its own. A click only calls the callback, so the label and chevron flip only
 * after the caller changes isExpanded and recomposes.
 */
@Composable
private fun ShowAllButton(
    isExpanded: Boolean,
    onShowAllButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable {
                onShowAllButtonClicked()
            }
            .padding(
                vertical = JetThemeValues.spacings.top,
            )
            .padding(
                horizontalPaddingValues(),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val style = JetThemeValues.typography.subtitle
        Text(
            text = if (isExpanded) {
                stringResource(id = R.string.one_address_autocomplete_show_less)
            } else {
                stringResource(id = R.string.one_address_autocomplete_show_all)
            },
            modifier = Modifier.testTag("TAG_SAVED_ADDRESS_SHOW_ALL_BUTTON_TEXT"),
            color = JetThemeValues.colors.contentDefault,
            style = style,
        )
        // The start padding is applied before the 14dp size, so it is added around that box
        // and not taken from inside it.
        Icon(
            painter = painterResource(
                if (isExpanded) {
                    PieIconIds.ic_pie_chevron_chevron_up
                } else {
                    PieIconIds.ic_pie_chevron_chevron_down
                },
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.start)
                .size(14.dp),
            tint = JetThemeValues.colors.contentDefault,
        )
    }
}

/**
 * The header item is always emitted, even when consumerAddresses is empty, so an empty list still
 * shows its heading.
 */
fun LazyListScope.savedAddressesList(
    consumerAddresses: List<ConsumerAddress>,
    onSavedAddressItemSelected: (ConsumerAddress) -> Unit,
    isSelected: Boolean,
    isExpanded: Boolean,
    onShowAllButtonClicked: () -> Unit,
    countryCode: CountryCode,
    isRecentSearchesEmpty: Boolean = false,
) {
    item {
        Text(text = stringResource(id = R.string.one_address_autocomplete_saved_address_header))
    }
    // Only the first three addresses are shown until expanded, unless there are no recent searches
    itemsIndexed(if (isExpanded || isRecentSearchesEmpty) {
        consumerAddresses
    } else {
        consumerAddresses.take(3)
    }) { index, item ->
        SavedAddressItem(
            address = item,
            index = index,
            isSelected = isSelected && index == 0,
            onSelected = onSavedAddressItemSelected,
            countryCode = countryCode,
        )
    }
    // With exactly three addresses no toggle is shown, because take(3) already shows all of them.
    // With no recent searches the full list shows and the toggle is hidden. Example: five
    // addresses with recent searches present show three rows and "show all"; once the caller sets
    // isExpanded, they show five rows and "show less".
    if (consumerAddresses.size > 3 && !isRecentSearchesEmpty) {
        item {
            ShowAllButton(
                isExpanded,
                onShowAllButtonClicked,
                modifier = Modifier.testTag("TAG_SAVED_ADDRESS_SHOW_ALL_BUTTON"),
            )
        }
    }
}

/**
 * Placeholder data for the previews: it is marked as the default address, and every optional field
 * is null.
 */
private val sampleAddress = ConsumerAddress(
    addressId = 12L,
    addressName = "name",
    line1 = "line1",
    line2 = null,
    line3 = null,
    line4 = null,
    city = "city",
    zipCode = "postcode",
    entrance = null,
    floor = null,
    door = null,
    companyName = null,
    block = null,
    flatNumber = null,
    intercom = null,
    apartmentName = null,
    accessCode = null,
    taxNumber = null,
    isDefault = true,
)

/** The sample address for this file's preview singletons (another file of the package has its own private sampleAddress). */
internal val previewSavedAddress: ConsumerAddress get() = sampleAddress
