package loyalty.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loyalty.state.LoyaltyCard

/**
 * Banner lambdas with hard-coded sample cards. As object vals, each is built once and reused.
 */
object LoyaltyBannerSingletons {

    /**
     * The long brandTitle exercises ellipsis in the unlinked layout. The minimum and maximum ID
     * lengths are 16 and 18.
     */
    val unlinkedBannerLambda: @Composable () -> Unit = {
        LoyaltyBanner(
            loyaltyCard = LoyaltyCard.UnlinkedCard(
                schemeId = "sample-grocer",
                brandTitle = "Sample Grocer a large title to test ellipsis",
                brandImageUrl = "https://www.grocer.example/images/logo.png",
                brandUrl = "https://www.grocer.example/",
                brandMembershipSignUpUrl = "https://www.grocer.example/membership/join",
                idNumberMinLength = 16,
                idNumberMaxLength = 18,
                maskedFormat = "XXXXXX XXXX XXXX XXXX XXXX",
                termsAndConditionsUrl = "https://www.grocer.example/terms",
            ),
            onClick = { },
            onSecondaryClick = { },
            modifier = Modifier,
        )
    }

    /**
     * Linked variant with a short title. No modifier is passed, so it uses LoyaltyBanner's
     * default.
     */
    val linkedBannerLambda: @Composable () -> Unit = {
        LoyaltyBanner(
            loyaltyCard = LoyaltyCard.LinkedCard(
                recordId = "record_12345",
                brandTitle = "Sample Grocer",
                brandImageUrl = "https://www.grocer.example/images/logo.png",
                brandUrl = "https://www.grocer.example/",
                brandMembershipSignUpUrl = "https://www.grocer.example/membership/join",
                schemeId = "sample-grocer",
                linkedCardNumber = "1234 5678 9012 3456",
                linkedAt = "2023-01-01T12:00:00Z",
                cardNumberMask = "XXXXXX XXXX XXXX XXXX",
                termsAndConditionsUrl = "https://www.grocer.example/terms",
            ),
            onClick = { },
            onSecondaryClick = { },
        )
    }
}
