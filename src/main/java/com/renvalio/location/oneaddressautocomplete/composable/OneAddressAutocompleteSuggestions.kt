/*
 * Shows a scrolling list of address suggestions for an autocomplete screen, followed by optional
 * footer rows. AddressSuggestionsList passes its flags and callbacks to buildSuggestionsContent,
 * which adds one AddressSuggestionItem per suggestion to the LazyColumn and then the footer items.
 * When shouldShowShimmer is true, each row is drawn as a skeleton placeholder and the manual-entry
 * and sign-in rows are left out. A tap on a row calls back with its AddressSuggestion, and the
 * list keeps no state of its own.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import app.address.AddressSuggestion
import app.address.AddressType
import app.address.NextStep
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import drawables.PieIconIds
import java.util.Collections
import preview2.DefaultPreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

// Placeholder entry used for the default (shimmer) list content.
private val sampleAddress = AddressSuggestion(
    description = "Sample Company, 1 Example Street, Sampletown",
    id = "id",
    postcode = "12345",
    type = AddressType.ADDRESS,
    next = NextStep.DETAIL,
)

/**
 * One tappable row: a pin icon next to the description. The row stays clickable even when the
 * callback is null; a tap then does nothing. The test tag carries the zero-based position, so the
 * third row is tagged TAG_SUGGESTION_ITEM_2.
 */
@Composable
private fun AddressSuggestionItem(
    address: AddressSuggestion,
    onAddressSuggestionSelected: ((AddressSuggestion) -> Unit)?,
    shouldShowShimmer: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
) {
    val colors = JetThemeValues.colors
    Row(modifier = modifier
        .fillMaxWidth()
        .clickable { onAddressSuggestionSelected?.invoke(address) }
        .padding(
            horizontal = JetThemeValues.spacings.medium,
            vertical = JetThemeValues.spacings.large
        )
        .testTag("TAG_SUGGESTION_ITEM_$index"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon and the text share the shimmer flag, so during loading both turn into skeleton
        // shapes together. Because contentDescription is null, accessibility services treat the
        // icon as decorative.
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_location_location_pin),
            modifier = Modifier
                .skeleton(BadgeShape.Box(JetThemeValues.shapes.small), shouldShowShimmer)
                .size(24.dp),
            contentDescription = null,
            tint = colors.secondaryText
        )

        Text(
            text = address.description,
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.medium)
                .skeleton(BadgeShape.Text, shouldShowShimmer),
            style = JetThemeValues.typography.bodyMedium,
            color = colors.secondaryText,
        )
    }
}

/**
 * By default, suggestions is a read-only list holding the same sampleAddress five times. A caller
 * that shows the shimmer without passing data still gets five placeholder rows.
 */
@Composable
fun AddressSuggestionsList(
    onAddressSuggestionSelected: (AddressSuggestion) -> Unit,
    onSignInToAddYourAddressClicked: (Context) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    modifier: Modifier = Modifier,
    shouldShowShimmer: Boolean = false,
    showAddYourAddress: Boolean = false,
    showSignIn: Boolean = false,
    suggestions: List<AddressSuggestion> = Collections.nCopies(5, sampleAddress),
) {
    LazyColumn(modifier = modifier) {
        buildSuggestionsContent(
            list = suggestions,
            shouldShowShimmer = shouldShowShimmer,
            showAddYourAddress = showAddYourAddress,
            showSignIn = showSignIn,
            onAddressSuggestionSelected = onAddressSuggestionSelected,
            onAddYourAddressClicked = onAddYourAddressClicked,
            onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked
        )
    }
}

private fun LazyListScope.buildSuggestionsContent(
    list: List<AddressSuggestion>,
    shouldShowShimmer: Boolean,
    showAddYourAddress: Boolean,
    showSignIn: Boolean,
    onAddressSuggestionSelected: (AddressSuggestion) -> Unit,
    onAddYourAddressClicked: () -> Unit,
    onSignInToAddYourAddressClicked: (Context) -> Unit,
) {
    // Items have no explicit key, so the list identifies rows by position. The index that reaches
    // the row is what builds its test tag.
    itemsIndexed(list) { index, address ->
        AddressSuggestionItem(
            address = address,
            onAddressSuggestionSelected = onAddressSuggestionSelected,
            shouldShowShimmer = shouldShowShimmer,
            index = index
        )
    }
    // The manual-entry row needs both conditions: no shimmer and showAddYourAddress set. While
    // loading, it stays hidden even if the flag is true.
    if (shouldShowShimmer.not() && showAddYourAddress)
        item { AddYourAddressManuallyComponent(onAddYourAddressClicked = onAddYourAddressClicked) }
    // This row is added whatever the flags say. An empty suggestions list therefore still renders
    // this one item.
    item { OneAddressAutoCompletePoweredByGoogle() }
    // The sign-in row follows the same rule as the manual-entry row: it is hidden during shimmer.
    // It is placed after the Google row and gets medium bottom padding.
    if (shouldShowShimmer.not() && showSignIn) {
        item {
            SignInToAddYourAddressComponent(
                bottomPadding = JetThemeValues.spacings.medium,
                onSignInToAddYourAddressClicked = onSignInToAddYourAddressClicked
            )
        }
    }
}

/**
 * The preview passes only no-op callbacks, so it shows the defaults: five sample rows, no shimmer
 * and no optional footer rows.
 */
@Composable
private fun PreviewAddressSuggestionsList(
    @PreviewParameter(provider = DefaultPreviewProvider::class) item: DefaultPreviewProvider.PreviewItem,
) {
    JetBridgeTheme(true) {
        AddressSuggestionsList(
            onAddressSuggestionSelected = {},
            onSignInToAddYourAddressClicked = {},
            onAddYourAddressClicked = {},
        )
    }
}
