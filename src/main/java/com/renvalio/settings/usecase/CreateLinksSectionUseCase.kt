/*
 * Builds the links section. Legal always comes first, followed by the courier, corporate ordering
 * and partner links in that order, each only when its feature check returns true. The three checks
 * run one after another, on every call.
 */
package com.renvalio.settings.usecase

import account.settings.LinkItem
import account.settings.DomainSection
import app.business.WebsiteUrls
import features.CorporateOrderingFeature
import features.CourierSignupFeature
import features.PartnerWithUsFeature

internal class CreateLinksSectionUseCase(
    private val courierSignupFeature: CourierSignupFeature,
    private val corporateOrderingFeature: CorporateOrderingFeature,
    private val partnerFeature: PartnerWithUsFeature,
    private val dynamicConfig: WebsiteUrls,
) {
    suspend operator fun invoke(): DomainSection.LinksSection {
        val linksItems = mutableListOf<LinkItem>().apply {
            add(LinkItem.Legal)

            if (isCourierSignupEnabled()) {
                // The URL is passed as a lambda, so WebsiteUrls is read only when the item invokes
                // it, not while the list is built. The value returned is the one current at that
                // moment.
                add(LinkItem.Courier {
                    dynamicConfig.courierSignupUrl()
                })
            }

            if (isCorporateOrderingEnabled()) {
                add(LinkItem.CorporateOrdering {
                    dynamicConfig.corporateOrderingUrl()
                })
            }

            if (isPartnerEnabled()) {
                add(LinkItem.Partner {
                    dynamicConfig.partnerSignupUrl()
                })
            }
        }

        return DomainSection.LinksSection(linksItems)
    }

    private suspend fun isCorporateOrderingEnabled() =
        corporateOrderingFeature.isFeatureEnabledSafe()

    private suspend fun isCourierSignupEnabled() =
        courierSignupFeature.isFeatureEnabledSafe()

    private suspend fun isPartnerEnabled() =
        partnerFeature.isFeatureEnabledSafe()
}
