/*
 * Builds the loyalty card for a restaurant from its brand slug and an optional connected scheme.
 * Only one slug produces a card: a linked card when a scheme is connected and an unlinked sign-up
 * card otherwise. Every other slug yields null, and a null logo becomes an empty string.
 */
package app.menu.loyalty

import com.renvalio.menu.network.model.LoyaltyScheme
import app.menu.availability.DateFormatter
import app.loyalty.state.LoyaltyCard

class LoyaltySchemeInfoMapper(
    private val loyaltyLinkedTimeResolver: DateFormatter
) {

    fun buildLoyaltySchemeInfo(
        brandSlug: String,
        connectedLoyaltyScheme: LoyaltyScheme?,
        restaurantLogo: String?,
    ): LoyaltyCard? {
        // Only the exact slug matches; any other value, including different letter case, falls to
        // the null branch.
        return when (brandSlug) {
            "co-op" -> {
                if (connectedLoyaltyScheme != null) {
                    // Record id and membership number come from the connected scheme, the number
                    // turned into text. The link time is formatted by format6.
                    LoyaltyCard.LinkedCard(
                        recordId = connectedLoyaltyScheme.id,
                        brandTitle = "Corner Market",
                        logoUrl = restaurantLogo.orEmpty(),
                        websiteUrl = "https://www.cornermarket.example/",
                        signUpUrl = "https://www.cornermarket.example/membership",
                        schemeId = "COOP_LOYALTYSCHEME",
                        membershipNumber = connectedLoyaltyScheme.membershipNumber.toString(),
                        createdAt = loyaltyLinkedTimeResolver.format6(connectedLoyaltyScheme.createdAt),
                        cardMask = "###### #### #### #####",
                        termsUrl = "https://www.cornermarket.example/terms"

                    )
                } else {
                    // Card entry accepts 16 to 19 characters; the mask holds 19 placeholders,
                    // matching cardMaxChar.
                    LoyaltyCard.UnlinkedCard(
                        schemeId = "COOP_LOYALTYSCHEME",
                        brandTitle = "Corner Market",
                        logoUrl = restaurantLogo.orEmpty(),
                        websiteUrl = "https://www.cornermarket.example/",
                        signUpUrl = "https://www.cornermarket.example/membership",
                        cardMinChar = 16,
                        cardMaxChar = 19,
                        cardMask = "###### #### #### #####",
                        termsUrl = "https://www.cornermarket.example/terms"
                    )
                }
            }

            else -> null
        }
    }

    companion object
}
