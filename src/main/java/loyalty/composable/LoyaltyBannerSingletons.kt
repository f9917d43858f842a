/*
 * Supplies two ready-made composable lambdas that render LoyaltyBanner with hard-coded sample
 * data. One shows an unlinked card and the other a linked card. Both pass empty click and display
 * callbacks, so interacting with them has no effect. Each lambda is a property of a single object,
 * so every caller shares one instance.
 */
package loyalty.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loyalty.state.LoyaltyCard

object LoyaltyBannerSingletons {

    /**
     * The unlinked sample sets cardMinChar 16 and cardMaxChar 18 as the length bounds for a card
     * number. Its brand title is deliberately long, to show how the banner treats text that
     * overflows.
     */
    val unlinkedBannerLambda: @Composable () -> Unit = {
        LoyaltyBanner(
            loyaltyUiModel = LoyaltyCard.UnlinkedCard(
                schemeId = "sample-grocer",
                brandTitle = "Sample Grocer a large title to test ellipsis",
                logoUrl = "https://www.grocer.example/images/logo.png",
                websiteUrl = "https://www.grocer.example/",
                signUpUrl = "https://www.grocer.example/membership/join",
                cardMinChar = 16,
                cardMaxChar = 18,
                cardMask = "XXXXXX XXXX XXXX XXXX XXXX",
                termsUrl = "https://www.grocer.example/terms",
            ),
            onBannerClicked = { },
            onBannerDisplayed = { },
            modifier = Modifier,
        )
    }

    /**
     * The linked sample carries a membership number and creation timestamp instead of length
     * bounds. It passes no modifier, so LoyaltyBanner's own default applies.
     */
    val linkedBannerLambda: @Composable () -> Unit = {
        LoyaltyBanner(
            loyaltyUiModel = LoyaltyCard.LinkedCard(
                recordId = "record_12345",
                brandTitle = "Sample Grocer",
                logoUrl = "https://www.grocer.example/images/logo.png",
                websiteUrl = "https://www.grocer.example/",
                signUpUrl = "https://www.grocer.example/membership/join",
                schemeId = "sample-grocer",
                membershipNumber = "1234 5678 9012 3456",
                createdAt = "2023-01-01T12:00:00Z",
                cardMask = "XXXXXX XXXX XXXX XXXX",
                termsUrl = "https://www.grocer.example/terms",
            ),
            onBannerClicked = { },
            onBannerDisplayed = { },
        )
    }
}
