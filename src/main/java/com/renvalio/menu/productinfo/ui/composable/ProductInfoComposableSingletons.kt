/*
 * Holds ready-built composable lambdas, each rendering one product info widget with fixed sample
 * data such as LoremIpsum text, a shimmer placeholder, UK terms-link settings and empty click
 * handlers. As object properties, each lambda is created once, when the object is first used.
 */
package com.renvalio.menu.productinfo.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import app.basket.display.Brand
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.renvalio.widgets.composable.ContentReportLink
import app.config2.CountryCode
import app.resources.DrawableIds
import listutils.toBulletList
import com.google.accompanist.placeholder.material.shimmer
import app.resources4.StringResources2 as StringResources
import productinfo.AllergenInfo
import productinfo.IconListItem

// Preview content for the product info screen composables.
internal object ProductInfoComposableSingletons {
    /**
     * Takes the plain items from the full LoremIpsum list and the bulleted items from picked
     * values, formatted through toBulletList.
     */
    val bulletListLambda: @Composable () -> Unit = {
        TextWithBullet(
            listItems = LoremIpsum(20).values.toList(),
            bulletTextItems = listOf(
                LoremIpsum(20).values.elementAt(0),
                LoremIpsum(20).values.elementAt(1)
            ).toBulletList()
        )
    }
    /**
     * Pairs the LoremIpsum text with the info-circle drawable so the icon row has content.
     */
    val textWithIconLambda: @Composable () -> Unit = {
        TextWithIcon(
            listItem = IconListItem(
                text = LoremIpsum(20).values.toList(),
                icon = DrawableIds.ic_pie_alert_info_info_circle
            )
        )
    }
    /**
     * The shimmer highlight gives the loading placeholder its animated sweep.
     */
    val loadingItemLambda: @Composable () -> Unit = {
        LoadingItem(
            placeholder = PlaceholderHighlight.shimmer()
        )
    }
    /**
     * Error state with bottom padding turned on. Both callbacks are empty, so link taps and UI
     * events do nothing. LocalContext.current is read inside the lambda because composition locals
     * can only be read while composing.
     */
    val productInfoErrorLambda: @Composable () -> Unit = {
        ProductInfoError(
            hasContentBottomPadding = true,
            productInfoDefaultTextState = ProductInfoDefaultTextState(
                tAndCLinkPlaceholderValue = "123456789",
                tAndCLinkTemplate = "https://www.food-ordering.example/restaurants-terms-and-conditions",
                countryCode = CountryCode.UK,
                context = LocalContext.current
            ),
            onLinkClicked = {},
            onProductInfoUiEvent = {}
        )
    }
    /**
     * Empty state that uses the default-brand allergen type and no horizontal padding.
     */
    val productInfoEmptyLambda: @Composable () -> Unit = {
        ProductInfoEmpty(
            brand = "Pepsi",
            productAllergenInfo = AllergenInfo.AllergenType(Brand.DEFAULT),
            productInfoDefaultTextState = ProductInfoDefaultTextState(
                tAndCLinkPlaceholderValue = "123456789",
                tAndCLinkTemplate = "https://www.food-ordering.example/restaurants-terms-and-conditions",
                countryCode = CountryCode.UK,
                context = LocalContext.current
            ),
            requiresHorizontalPadding = false
        )
    }
    /**
     * Resolves the link label from string resources while composing, and ignores clicks.
     */
    val contentReportLinkLambda: @Composable () -> Unit = {
        ContentReportLink(
            linkText = stringResource(id = StringResources.report_illegal_content),
            onAnnotatedStringClick = {}
        )
    }
}
