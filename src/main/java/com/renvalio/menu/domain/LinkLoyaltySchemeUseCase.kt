/*
 * Links a loyalty card to a scheme and, on success, reads the user's loyalty connections to build
 * the card shown for the menu's restaurant. invoke calls the repository's link first. A link
 * failure goes to handleLinkError, and a link success goes to fetchMetaData. Outcomes are logged
 * through logEvent with the membership number and the restaurant SEO name, and each failure is
 * reduced to a MembershipError value.
 */
package com.renvalio.menu.domain

import app.domain.DomainMenu
import app.features.MenuLoyaltyPartnerFeature
import app.loyalty.state.LoyaltyCard
import app.menu.loyalty.LoyaltySchemeInfoMapper
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import logging.LogLevel
import menu.repository.LoyaltyError
import menu.repository.LoyaltyRepository
import result.Result
import result.error

class LinkLoyaltySchemeUseCase(
    private val loyaltyRepository: LoyaltyRepository,
    private val loyaltyMetaDataProvider: LoyaltySchemeInfoMapper,
    private val menuLoyaltyPartnerFeatureEnabled: MenuLoyaltyPartnerFeature,
    private val menuLogger: MenuLogger
) {

    private suspend fun fetchMetaData(
        domainMenu: DomainMenu,
        membershipNumber: String
    ): Result<MembershipError, LoyaltyCard> {
        // This runs only after a successful link, so a failure here returns GeneralError even
        // though the card is already linked.
        return when (val loyaltyConnectionsResult = loyaltyRepository.getLoyaltyConnections()) {
            is Result.Error -> {
                logEvent(
                    OrderingEvent.LoyaltyEvent.GetLoyaltySchemesPostLinkFailed,
                    membershipNumber,
                    domainMenu,
                    LogLevel.ERROR
                )
                error(MembershipError.GeneralError)
            }
            is Result.Success -> {
                val loyaltyConnections = loyaltyConnectionsResult.value

                // The partner scheme id is looked up by the restaurant's SEO name, and orEmpty
                // turns a missing id into a non-null brand slug.
                val partnerId = menuLoyaltyPartnerFeatureEnabled.getPartnerSchemeId(
                    partnerSeoName = domainMenu.restaurantSeoName
                ).orEmpty()

                // Only the first connected scheme is passed on, or null when the list is null or
                // empty. If the mapper returns null, the method returns GeneralError at once and
                // skips the success log.
                val loyaltyCardSchemeInfo =
                    loyaltyMetaDataProvider.buildLoyaltySchemeInfo(
                        brandSlug = partnerId,
                        connectedLoyaltyScheme = loyaltyConnections.loyaltySchemes?.firstOrNull(),
                        restaurantLogo = domainMenu.logoUrl
                    ) ?: return error(MembershipError.GeneralError)

                logEvent(
                    OrderingEvent.LoyaltyEvent.GetLoyaltySchemesPostLinkSuccess,
                    membershipNumber,
                    domainMenu,
                    LogLevel.INFO
                )
                Result.Success(loyaltyCardSchemeInfo)
            }
        }
    }

    /**
     * Builds one log message from the membership number and the partner SEO name. logType defaults
     * to ERROR when the caller leaves it out.
     */
    private fun logEvent(
        event: OrderingEvent.LoyaltyEvent,
        membershipNumber: String,
        domainMenu: DomainMenu,
        logType: LogLevel = LogLevel.ERROR
    ) = menuLogger.logEvent(event, "membership number: $membershipNumber partner seoName: ${domainMenu.restaurantSeoName}", logType)

    private fun handleLinkError(
        error: LoyaltyError,
        membershipNumber: String,
        domainMenu: DomainMenu
    ): Result<MembershipError, LoyaltyCard> {
        // Only an HTTP 400 means the membership number was rejected. Any other HTTP code, or any
        // non-HTTP error, becomes GeneralError. For example, code 400 gives
        // InvalidMembershipNumber and code 500 gives GeneralError.
        return when (error) {
            is LoyaltyError.HttpError -> {
                if (error.code == 400) {
                    logEvent(
                        OrderingEvent.LoyaltyEvent.InvalidLoyaltyCardError,
                        membershipNumber,
                        domainMenu,
                        LogLevel.ERROR
                    )
                    error(MembershipError.InvalidMembershipNumber)
                } else {
                    logEvent(
                        OrderingEvent.LoyaltyEvent.GeneralLoyaltyLinkingError,
                        membershipNumber,
                        domainMenu,
                        LogLevel.ERROR
                    )
                    error(MembershipError.GeneralError)
                }
            }
            else -> {
                logEvent(
                    OrderingEvent.LoyaltyEvent.GeneralLoyaltyLinkingError,
                    membershipNumber,
                    domainMenu,
                    LogLevel.ERROR
                )
                error(MembershipError.GeneralError)
            }
        }
    }

    suspend operator fun invoke(
        domainMenu: DomainMenu,
        schemeId: String,
        membershipNumber: String
    ): Result<MembershipError, LoyaltyCard> {
        // The link must succeed before metadata is fetched. The success event is logged before the
        // fetch, so it is recorded even if the fetch then fails.
        return when (val linkLoyaltyCardResponse = loyaltyRepository.linkLoyaltyCard(schemeId, membershipNumber)) {
            is Result.Error -> {
                handleLinkError(linkLoyaltyCardResponse.value, membershipNumber, domainMenu)
            }
            is Result.Success -> {
                logEvent(OrderingEvent.LoyaltyEvent.LinkedLoyaltyCardSuccess, membershipNumber, domainMenu, LogLevel.INFO)
                fetchMetaData(domainMenu, membershipNumber)
            }
        }
    }
}
