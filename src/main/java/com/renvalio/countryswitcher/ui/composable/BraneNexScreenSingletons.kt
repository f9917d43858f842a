package com.renvalio.countryswitcher.ui.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import canonical.CanonicalIds
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LeadingContent
import com.privomex.pie2.components.PieListItem
import app.config2.Country
import app.config2.CountryCode
import drawables.PieIconIds
import model.CountrySwitcherItem
import model.CountrySwitcherItem.CountrySwitcherCountryItem
import model.CountrySwitcherState

/**
 * Each lambda is created once and shared by every caller.
 */
internal object BraneNexScreenSingletons {
    /**
     * Preview of the empty state, with no-op callbacks.
     */
    val emptyStatePreview:
        @Composable
        @UiComposable
        () -> Unit =
        { BraneNexContent(
            CountrySwitcherState.Empty,
            {},
            {},
            {}
        ) }

    /**
     * Preview with two internal rows, one checked, plus one external row. checkedItem is a
     * separate ES item that does not appear in the list.
     */
    val contentStatePreview:
        @Composable
        @UiComposable
        () -> Unit =
        { BraneNexContent(CountrySwitcherState.Content(
            listOf(
                CountrySwitcherItem.CountrySwitcherCountryItem(
                    countryCode = CountryCode.AT,
                    countryId = CanonicalIds.canonical_at,
                    countryFlagId = PieIconIds.ic_pie_flag_belgium,
                    shouldCheckCountry = false
                ),
                CountrySwitcherItem.CountrySwitcherCountryItem(
                    countryCode = CountryCode.AT,
                    countryId = CanonicalIds.canonical_at,
                    countryFlagId = PieIconIds.ic_pie_flag_belgium,
                    shouldCheckCountry = true
                ),
                CountrySwitcherItem.CountrySwitcherExternalItem(
                    countryId = CanonicalIds.canonical_at,
                    countryFlagId = PieIconIds.ic_pie_flag_belgium,
                    packageName = "bla",
                    url = "bla",
                    countryCode = Country.AT
                )
            ),
            checkedItem = CountrySwitcherCountryItem(
                countryCode = CountryCode.ES,
                countryId = CountryCode.ES.ordinal,
                countryFlagId = PieIconIds.ic_pie_flag_spain,
                shouldCheckCountry = true
            )
        ), {}, {}, {}) }

    /**
     * The Int index is ignored, so every placeholder row is identical. Rows are disabled and show
     * a loading indicator.
     */
    val loadingItem:
        @Composable
        @UiComposable
        LazyItemScope.
        (Int) -> Unit =
        {
            PieListItem(
                "Loading...",
                leadingContent = LeadingContent.Icon(IconContent.Resource(PieIconIds.ic_pie_flag_catalonia)),
                enabled = false,
                isLoading = true
            )
        }
}
