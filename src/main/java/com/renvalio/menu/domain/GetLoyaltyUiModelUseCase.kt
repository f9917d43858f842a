/*
 * Decides which loyalty card, if any, to show for a menu's restaurant. The restaurant's SEO name
 * is looked up in the partner feature to get a scheme id, and no id means no card. When the
 * session provider does not report a test user, the card is built without calling the repository.
 * For test users, the user's loyalty connections are fetched and the first one is passed to the
 * mapper. The fetch's success or failure is logged against the restaurant's SEO name.
 */
package com.renvalio.menu.domain

import app.auth6.SessionProvider
import com.renvalio.menu.network.model.LoyaltyScheme
import app.domain.DomainMenu
import app.features.MenuLoyaltyPartnerFeature
import logging.LogLevel
import app.menu.loyalty.LoyaltySchemeInfoMapper
import app.loyalty.state.LoyaltyCard
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import menu.repository.LoyaltyRepository
import result.Result as Result2
import result.Result.Error
import result.Result.Success
import result.error

class GetLoyaltyUiModelUseCase(
    private val authStateProvider: SessionProvider,
    private val loyaltyRepository: LoyaltyRepository,
    private val loyaltyPartnerFeatureEnabled: MenuLoyaltyPartnerFeature,
    private val loyaltyMetaDataProvider: LoyaltySchemeInfoMapper,
    private val menuLogger: MenuLogger,
) {

    suspend fun getLoyaltyUiModel(
        domainMenu: DomainMenu,
    ): Result2<Unit, LoyaltyCard?> {
        val restaurantSeoName = domainMenu.restaurantSeoName
        val partnerSchemeId = loyaltyPartnerFeatureEnabled.getPartnerSchemeId(restaurantSeoName)

        // A null, empty or whitespace-only id counts as success with no card, not an error, and
        // the repository is never queried.
        if (partnerSchemeId.isNullOrBlank()) return Success(null)

        // Without this state the card is built without any connected scheme.
        if (!authStateProvider.isTestUser()) {
            return Success(
                loyaltyMetaDataProvider.buildLoyaltySchemeInfo(
                    partnerSchemeId,
                    null,
                    domainMenu.logoUrl,
                ),
            )
        }

        return when (val loyaltySchemesResponse = loyaltyRepository.getLoyaltyConnections()) {
            is Error -> {
                // A failed fetch returns an error carrying only Unit, so the caller gets no card
                // at all, not even the schemeless one built for other users.
                menuLogger.logError(
                    event = OrderingEvent.LoyaltyEvent.GetLoyaltySchemesFailed,
                    message = "partner: $restaurantSeoName",
                    error = loyaltySchemesResponse.value,
                )
                error(Unit)
            }

            is Success -> {
                val connectedSchemes: List<LoyaltyScheme> = loyaltySchemesResponse.value.loyaltySchemes ?: emptyList()
                // Only the first connection is used. A null or empty list gives a null scheme, the
                // same input the non-test branch passes.
                val scheme: LoyaltyScheme? = connectedSchemes.firstOrNull()
                // The mapper may itself return null, which is still passed back as a success.
                val uiModel: LoyaltyCard? = loyaltyMetaDataProvider.buildLoyaltySchemeInfo(
                    partnerSchemeId,
                    scheme,
                    domainMenu.logoUrl,
                )
                menuLogger.logEvent(
                    OrderingEvent.LoyaltyEvent.GetLoyaltySchemesSuccess,
                    "partner: $restaurantSeoName",
                    LogLevel.INFO,
                )
                Success(uiModel)
            }
        }
    }
}
