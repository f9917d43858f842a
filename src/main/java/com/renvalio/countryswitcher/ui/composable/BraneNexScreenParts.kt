package com.renvalio.countryswitcher.ui.composable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import app.config2.CountryCode
import app.country2.CountryApp
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.PieListItem
import country.CountryFlagResolver
import country.CountryIdResolver
import drawables.PieIconIds
import model.CountrySwitcherItem

/**
 * The hosting activity of this context, unwrapping context wrappers until one is found; it throws
 * when none is, or when the activity is not a [T].
 */
internal inline fun <reified T : Activity> Context.getActivity(): T {
    var current: Context = this
    while (current !is Activity) {
        current = (current as? ContextWrapper)?.baseContext
            ?: error("Expected an activity context but instead found: $current")
    }
    return current as T
}

/**
 * A disabled row in its loading look, with a flag, shown while the countries load.
 */
@Composable
fun CountryRowPlaceholder() {
    PieListItem(
        primaryText = "Loading...",
        leadingContent = ListItemLeadingContent.Flag(IconContent.ResourceIcon(PieIconIds.ic_pie_flag_catalonia)),
        enabled = false,
        skeleton = true,
    )
}

/**
 * Preview rows: two of this app's countries, one checked, and another app's country.
 */
internal val DefaultBraneNexItems: List<CountrySwitcherItem> by lazy {
    val ids = CountryIdResolver()
    val flags = CountryFlagResolver()
    listOf(
        CountrySwitcherItem.CountrySwitcherCountryItem(
            countryCode = CountryCode.AT,
            countryId = ids.getCountryId(CountryCode.AT),
            countryFlagId = flags.getFlagForCountry(CountryCode.AT).resId,
            shouldCheckCountry = false,
        ),
        CountrySwitcherItem.CountrySwitcherCountryItem(
            countryCode = CountryCode.ES,
            countryId = ids.getCountryId(CountryCode.ES),
            countryFlagId = flags.getFlagForCountry(CountryCode.ES).resId,
            shouldCheckCountry = true,
        ),
        CountrySwitcherItem.CountrySwitcherExternalItem(
            countryId = ids.getExternalCountryId(CountryApp.Belgium),
            countryFlagId = flags.getFlagForExternalCountry(CountryApp.Belgium).resId,
            packageName = CountryApp.Belgium.packageName,
            url = CountryApp.Belgium.url,
            countryCode = CountryApp.Belgium.countryCode,
        ),
    )
}
