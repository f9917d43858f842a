/*
 * Unlinks a loyalty card and returns the restaurant partner scheme's card info in its unlinked
 * state. The partner scheme id is looked up first from the restaurant's SEO name, and the
 * repository unlink follows. On success, the scheme info is rebuilt with no connected scheme and
 * with the restaurant logo. Every failure path ends in MembershipError.GeneralError.
 */
package com.renvalio.menu.domain

import app.domain.DomainMenu
import app.features.MenuLoyaltyPartnerFeature
import app.loyalty.state.LoyaltyCard
import app.menu.loyalty.LoyaltySchemeInfoMapper
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import logging.LogLevel
import menu.repository.LoyaltyRepository
import result.Result
import result.error

class UnlinkLoyaltySchemeUseCase(
    private val loyaltyRepository: LoyaltyRepository,
    private val loyaltyMetaDataProvider: LoyaltySchemeInfoMapper,
    private val loyaltyPartnerFeatureEnabled: MenuLoyaltyPartnerFeature,
    private val menuLogger: MenuLogger,
) {
    suspend operator fun invoke(domainMenu: DomainMenu, recordId: String): Result<MembershipError, LoyaltyCard> {
        val partnerId = loyaltyPartnerFeatureEnabled.getPartnerSchemeId(domainMenu.restaurantSeoName)
        // A null or blank partner id stops before the repository call, so no unlink is attempted
        // and nothing is logged.
        if (partnerId.isNullOrBlank()) return error(MembershipError.GeneralError)

        // Only the type of the unlink result matters here, and any payload it carries is
        // discarded.
        return when (loyaltyRepository.unlinkLoyaltyCard(recordId)) {
            is Result.Error -> {
                // A failure is logged with the record id and restaurant name and no explicit
                // level, unlike the success log.
                menuLogger.logEvent(
                    event = OrderingEvent.LoyaltyEvent.UnlinkCardFailed,
                    message = "recordId: $recordId for partner: ${domainMenu.restaurantSeoName}",
                )
                error(MembershipError.GeneralError)
            }

            is Result.Success -> {
                // Passing a null connected scheme builds the unlinked view. If the build returns
                // null, GeneralError is returned even though the unlink already succeeded, and no
                // success is logged.
                val partnerDefinition =
                    loyaltyMetaDataProvider.buildLoyaltySchemeInfo(
                        brandSlug = partnerId,
                        connectedLoyaltyScheme = null,
                        restaurantLogo = domainMenu.logoUrl,
                    ) ?: return error(MembershipError.GeneralError)

                menuLogger.logEvent(
                    event = OrderingEvent.LoyaltyEvent.UnlinkCardSuccess,
                    message = "recordId: $recordId for partner: ${domainMenu.restaurantSeoName}",
                    LogLevel.INFO,
                )
                Result.Success(partnerDefinition)
            }
        }
    }
}
