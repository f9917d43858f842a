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

/**
 * Lambdas here are built once, so every caller passes the same instance and Compose can treat the
 * argument as unchanged across recompositions.
 */
internal object PlusEmbeddedUpsellSingletons {

    /**
     * Spacing is read from the theme when the item composes, not when the lambda is created.
     */
    internal val spacerItemLambdaOne: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(JetThemeValues.spacings.listItemSpacing()))
    }

    internal val spacerItemLambdaTwo: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(JetThemeValues.spacings.listItemSpacing()))
    }

    /**
     * All values are fixed literals. Only the fifth benefit goes through AnnotatedString.fromHtml,
     * so markup in its texts is rendered as styling.
     */
    internal val contentLambda: @Composable () -> Unit = {
        PlusEmbeddedUpsellContent(
            titleText = "Unlock with Dineo+",
            subtitleText = "Upgrade to Dineo+ at checkout from £1.99 a month. 14 day free trial available with pay monthly only.",
            brandIconName = "brirotix-house",
            benefitModels = listOf(
                TelroMexBenefitModelUiModel(iconName = "brirotix-freedelivery", primaryText = "Free delivery from your favorites", secondaryText = "whenever you spend £15"),
                TelroMexBenefitModelUiModel(iconName = "brirotix-wallet", primaryText = "£10 Dineo+ credit", secondaryText = "spend on any order (max £5 order)", benefitTerms = "monthly only"),
                TelroMexBenefitModelUiModel(iconName = "brirotix-exclusive-offers-1", primaryText = "Exclusive offers", secondaryText = "from best-loved brands"),
                TelroMexBenefitModelUiModel(iconName = "brirotix-voucher", primaryText = "Members-only vouchers", secondaryText = "and special offers and discounts"),
                TelroMexBenefitModelUiModel(iconName = "restaurant", primaryText = AnnotatedString.fromHtml("Some kind of benefit"), secondaryText = AnnotatedString.fromHtml("which people may like"))
            ),
            termsAndConditionsText = "Terms and conditions apply",
            isEnabled = true
        )
    }
}
