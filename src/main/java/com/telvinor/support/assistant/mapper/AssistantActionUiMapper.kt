/*
 * Turns support configuration and order data into the UI models the assistant shows for each
 * contact action. mapContactUsUiModel picks the channel: chat when Zendesk credentials and
 * personal details are both present, email otherwise. Chat mapping reads two feature toggles on
 * every call and passes them, with the order data, into getAllTags. Email mapping fills localized
 * templates from TextProvider. The help centre, phone and contact form mappers wrap their
 * arguments unchanged.
 */
package com.telvinor.support.assistant.mapper

import androidx.annotation.VisibleForTesting
import com.telvinor.android.common.RandomStringGenerator
import com.telvinor.android.common.T
import com.telvinor.android.common.TextProvider
import com.telvinor.android.domain.experiments.repository.FeatureToggleRepository
import com.telvinor.android.domain.support.assistant.model.ZendeskConfigurationDomainModel
import com.telvinor.android.domain.support.chat.model.ChatSessionDomainModel
import com.telvinor.android.domain.support.chat.model.ZendeskCredentialsDomainModel
import com.telvinor.android.domain.support.chat.model.ZendeskPersonalDetailsDomainModel
import com.telvinor.android.domain.support.chat.model.getAllTags
import com.telvinor.support.assistant.model.AssistantActionUiModel

import javax.inject.Inject

class AssistantActionUiMapper @Inject constructor(
    private val textProvider: TextProvider,
    private val featureToggleRepository: FeatureToggleRepository
) {

    @Suppress("LongParameterList")
    fun mapContactUsUiModel(
        domainModel: ZendeskConfigurationDomainModel,
        orderIdentifier: String,
        orderReference: String,
        lastChatSession: ChatSessionDomainModel?,
        isScooberRestaurant: Boolean,
        languageIso: String,
        isVisitor: Boolean
    ): AssistantActionUiModel.ContactUsUiModel {
        val credentials = domainModel.zendeskCredentials
        val personalDetails = domainModel.zendeskPersonalDetails

        // Both must be non-null to use chat; if either is missing, for example credentials present
        // but personal details null, the email model is built instead.
        if (credentials != null && personalDetails != null) {
            return mapZendeskChatUiModel(
                orderReference = orderReference,
                orderIdentifier = orderIdentifier,
                personalDetails = personalDetails,
                credentials = credentials,
                lastChatSession = lastChatSession,
                isScooberRestaurant = isScooberRestaurant,
                languageIso = languageIso,
                isVisitor = isVisitor
            )
        }
        // The email fallback receives orderIdentifier, not orderReference, so the identifier is
        // the value that replaces $order in the email body.
        return mapEmailSupportUiModel(
            emailAddress = domainModel.customerSupportEmailAddress,
            orderReference = orderIdentifier
        )
    }

    fun mapHelpCenterUiModel(url: String): AssistantActionUiModel.HelpCenterUiModel {
        return AssistantActionUiModel.HelpCenterUiModel(url = url)
    }

    fun mapPhoneCallUiModel(phoneNumber: String): AssistantActionUiModel.PhoneCallUiModel {
        return AssistantActionUiModel.PhoneCallUiModel(phoneNumber = phoneNumber)
    }

    /**
     * zendeskCategory defaults to null and mapContactUsUiModel never passes it, so models built
     * from there have category "" and getAllTags receives a null category.
     */
    @VisibleForTesting
    @Suppress("LongParameterList")
    fun mapZendeskChatUiModel(
        orderReference: String,
        orderIdentifier: String,
        personalDetails: ZendeskPersonalDetailsDomainModel,
        credentials: ZendeskCredentialsDomainModel,
        lastChatSession: ChatSessionDomainModel?,
        isScooberRestaurant: Boolean,
        languageIso: String,
        isVisitor: Boolean,
        zendeskCategory: String? = null
    ): AssistantActionUiModel.ContactUsUiModel.ZendeskChatUiModel {
        // The toggles are read on each call rather than stored, so every mapping reflects the
        // repository's current values.
        val isZendeskMessaging = featureToggleRepository.isZendeskMessagingEnabled()
        val isChatBot = featureToggleRepository.isZendeskMessagingChatbotEnabled()

        // Scoober restaurants get credentials.scooberDepartment and others get
        // credentials.department. With no previous chat session, lastOrderReference and
        // lastOrderTags are both null. A null category becomes an empty string.
        return AssistantActionUiModel.ContactUsUiModel.ZendeskChatUiModel(
            orderReference = orderReference,
            name = personalDetails.fullName,
            emailAddress = personalDetails.emailAddress,
            phoneNumber = personalDetails.phoneNumber,
            accountKey = credentials.accountKey,
            appIdentifier = credentials.appIdentifier,
            department =
                if (isScooberRestaurant) credentials.scooberDepartment
                else credentials.department,
            tags = getAllTags(
                credentials = credentials,
                isZendeskMessaging = isZendeskMessaging,
                isChatBot = isChatBot,
                orderId = orderIdentifier,
                orderReference = orderReference,
                isScooberRestaurant = isScooberRestaurant,
                isChat = true,
                language = languageIso,
                isVisitor = isVisitor,
                category = zendeskCategory
            ),
            lastOrderReference = lastChatSession?.orderReference,
            lastOrderTags = lastChatSession?.tags,
            category = zendeskCategory ?: ""
        )
    }

    fun mapContactFormUiModel(
        contactUsUrl: String,
        userToken: String
    ): AssistantActionUiModel.ContactUsUiModel.ContactFormUiModel {
        return AssistantActionUiModel.ContactUsUiModel.ContactFormUiModel(
            contactUsUrl = contactUsUrl,
            userToken = userToken
        )
    }

    @VisibleForTesting
    fun mapEmailSupportUiModel(
        orderReference: String,
        emailAddress: String
    ): AssistantActionUiModel.ContactUsUiModel.EmailSupportUiModel {

        // String.replace swaps every occurrence of a placeholder. $platform is always replaced
        // with "Android", and $caseId with a freshly generated 8-character string, so two calls
        // give different subjects. The call-centre-unavailable text embeds the same support email
        // address.
        return AssistantActionUiModel.ContactUsUiModel.EmailSupportUiModel(
            subject = textProvider.get(T.assistant.contact_us_email.assistant_email_subject)
                .replace(
                    oldValue = "\$platform",
                    newValue = "Android"
                ).replace(
                    oldValue = "\$caseId",
                    newValue = RandomStringGenerator.generateRandomString(CASE_ID_LENGTH)
                ),
            emailAddress = emailAddress,
            body = textProvider.get(T.takeaway.sidebar.mail_order_number)
                .replace(
                    oldValue = "\$order",
                    newValue = orderReference
                ),
            emailClientSelector = textProvider.get(T.takeaway.sidebar.email_client_selector),
            callCenterUnavailableTitle = textProvider.get(T.foodtracker.popup.contact_us),
            callCenterUnavailableBody =
                textProvider.get(T.foodtracker.popup.mail_fail)
                    .replace(
                        oldValue = "\$email",
                        newValue = emailAddress
                    )
        )
    }

    private companion object {
        /**
         * Length of the random case id inserted into the email subject.
         */
        const val CASE_ID_LENGTH = 8
    }
}
