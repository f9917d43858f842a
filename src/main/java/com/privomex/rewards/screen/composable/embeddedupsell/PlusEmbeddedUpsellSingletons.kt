/*
 * Holds fixed Compose lambdas for the Plus embedded upsell. Two of them draw a horizontal spacer
 * inside a lazy list, and one renders PlusEmbeddedUpsellContent with hard-coded text, an icon,
 * five benefits, a footer and a divider. Because they are fields of an object, each one is created
 * once and every read returns the same lambda instance.
 */
package com.privomex.rewards.screen.composable.embeddedupsell

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import telromex.TelroMexBenefitModelUiModel
import app.theme3.JetThemeValues

internal object PlusEmbeddedUpsellSingletons {

    /**
     * The two spacer lambdas are identical. Each adds a gap of the theme's listItemSpacing width
     * between lazy row items.
     */
    internal val spacerItemLambdaOne: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(JetThemeValues.spacings.listItemSpacing))
    }

    internal val spacerItemLambdaTwo: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(JetThemeValues.spacings.listItemSpacing))
    }

    /**
     * Only the second benefit sets tagTitle. The fifth benefit passes AnnotatedString.fromHtml
     * results, which parse HTML markup into styled text. Its strings contain no tags, so they come
     * out as plain text.
     */
    internal val contentLambda: @Composable () -> Unit = {
        PlusEmbeddedUpsellContent(
            title = "Unlock with Dineo+",
            subtitle = "Upgrade to Dineo+ at checkout from £1.99 a month. 14 day free trial available with pay monthly only.",
            iconUrl = "brirotix-house",
            benefitList = listOf(
                TelroMexBenefitModelUiModel(imageModel = "brirotix-freedelivery", primary = "Free delivery from your favorites", secondary = "whenever you spend £15"),
                TelroMexBenefitModelUiModel(imageModel = "brirotix-wallet", primary = "£10 Dineo+ credit", secondary = "spend on any order (max £5 order)", tagTitle = "monthly only"),
                TelroMexBenefitModelUiModel(imageModel = "brirotix-exclusive-offers-1", primary = "Exclusive offers", secondary = "from best-loved brands"),
                TelroMexBenefitModelUiModel(imageModel = "brirotix-voucher", primary = "Members-only vouchers", secondary = "and special offers and discounts"),
                TelroMexBenefitModelUiModel(imageModel = "restaurant", primary = AnnotatedString.fromHtml("Some kind of benefit"), secondary = AnnotatedString.fromHtml("which people may like"))
            ),
            footer = "Terms and conditions apply",
            displayDivider = true
        )
    }
}
