/*
 * Keeps composable lambdas as object properties so the same instances are reused instead of
 * rebuilt. Two of them render BraneNexContent as previews, one with an empty success state and one
 * with a populated success state. The third draws a placeholder row for lazy lists while content
 * is loading.
 */
package com.renvalio.countryswitcher.ui.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import app.network.Cuisine2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.PieListItem
import app.config2.Country
import app.config2.CountryCode
import drawables.PieIconIds
import model.CountrySwitcherItem
import model.CountrySwitcherItem.CountrySwitcherCountryItem
import model.CountrySwitcherUiState

internal object BraneNexScreenSingletons {
    /**
     * An empty list and a null selection render the empty state, and the three callbacks do
     * nothing.
     */
    val emptyStatePreview:
        @Composable
        @UiComposable
        () -> Unit =
        { BraneNexContent(
            CountrySwitcherUiState.Success(emptyList(), null),
            {},
            {},
            {}
        ) }

    /**
     * The list holds one unchecked and one checked internal row plus an external row, so both item
     * kinds and both check states appear. selectedCountry is passed separately from the list
     * entries.
     */
    val contentStatePreview:
        @Composable
        @UiComposable
        () -> Unit =
        { BraneNexContent(CountrySwitcherUiState.Success(
            listOf(
                CountrySwitcherItem.CountrySwitcherCountryItem(
                    countryCode = CountryCode.AT,
                    countryId = Cuisine2.canonical_at,
                    countryFlagId = PieIconIds.ic_pie_flag_belgium,
                    shouldCheckCountry = false
                ),
                CountrySwitcherItem.CountrySwitcherCountryItem(
                    countryCode = CountryCode.AT,
                    countryId = Cuisine2.canonical_at,
                    countryFlagId = PieIconIds.ic_pie_flag_belgium,
                    shouldCheckCountry = true
                ),
                CountrySwitcherItem.CountrySwitcherExternalItem(
                    countryId = Cuisine2.canonical_at,
                    countryFlagId = PieIconIds.ic_pie_flag_belgium,
                    packageName = "bla",
                    url = "bla",
                    countryCode = Country.AT
                )
            ),
            selectedCountry = CountrySwitcherCountryItem(
                countryCode = CountryCode.ES,
                countryId = CountryCode.ES.ordinal,
                countryFlagId = PieIconIds.ic_pie_flag_spain,
                shouldCheckCountry = true
            )
        ), {}, {}, {}) }

    /**
     * Its shape matches the itemContent of LazyListScope.items(count), so it can be passed there
     * directly. The index argument is ignored, so every placeholder row is identical: disabled and
     * drawn as a skeleton.
     */
    val loadingItem:
        @Composable
        @UiComposable
        LazyItemScope.
        (Int) -> Unit =
        {
            PieListItem(
                "Loading...",
                leadingContent = ListItemLeadingContent.Flag(IconContent.ResourceIcon(PieIconIds.ic_pie_flag_catalonia)),
                enabled = false,
                skeleton = true
            )
        }
}
