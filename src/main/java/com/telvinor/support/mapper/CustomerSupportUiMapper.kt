/*
 * Turns support configuration, the last chat session and order data into one
 * CustomerSupportUiModel variant for the support screen. mapToUiModel chooses by the configured
 * flow. It builds an assistant model, a Zendesk chat model, or a fallback. The fallback gives a
 * chat model when a Zendesk configuration is passed and otherwise an e-mail model with a ready
 * mailto Uri. mapToMessagingUiModel is a separate entry that always builds the
 * messaging-from-order model. Feature toggles are read on every call while tags are built, and all
 * user-facing texts come from TextProvider. Beyond the injected dependencies, no state is kept
 * between calls.
 */
package com.telvinor.support.mapper

import android.net.Uri
import com.telvinor.android.common.RandomStringGenerator
import com.telvinor.android.common.T
import com.telvinor.android.common.TextProvider
import com.telvinor.android.commonkotlin.logs.TakeawayLog
import com.telvinor.android.domain.country.model.Country
import com.telvinor.android.domain.experiments.repository.FeatureToggleRepository
import com.telvinor.android.domain.support.chat.model.ChatSessionDomainModel
import com.telvinor.android.domain.support.chat.model.getAllTags
import com.telvinor.android.domain.support.chat.model.getMessagingFromOrderTags
import com.telvinor.android.domain.support.configuration.model.SupportFlow
import com.telvinor.android.domain.support.configuration.model.SupportTypeDomainModel
import com.telvinor.android.domain.support.configuration.model.ZendeskConfigurationDomainModel
import com.telvinor.support.model.CustomerSupportUiModel
import com.telvinor.support.model.CustomerSupportUiModel.AssistantUiModel
import com.telvinor.support.model.CustomerSupportUiModel.EmailSupportUiModel
import com.telvinor.support.model.CustomerSupportUiModel.ZendeskChatUiModel
import com.telvinor.support.model.CustomerSupportUiModel.ZendeskMessagingFromOrderUiModel
import javax.inject.Inject

class CustomerSupportUiMapper @Inject constructor(
    private val textProvider: TextProvider,
    private val featureToggleRepository: FeatureToggleRepository,
) {

    /**
     * A null domainModel gives a null flow, so it lands in the else branch with the same outcome
     * as any flow other than ASSISTANT or CHAT. That branch passes no Zendesk configuration, so
     * the result is the e-mail model, logged with the default message.
     */
    fun mapToUiModel(
        orderReference: String?,
        orderIdentifier: String?,
        domainModel: SupportTypeDomainModel?,
        lastChatSession: ChatSessionDomainModel?,
        isScooberRestaurant: Boolean,
        country: Country,
        isVisitor: Boolean,
        languageIso: String,
    ): CustomerSupportUiModel =
        when (domainModel?.flow) {
            // Reaching this branch means domainModel is non-null, which lets the fallback read
            // zendeskConfiguration directly. If the assistant model can't be built, the result is
            // a chat model when a Zendesk configuration exists and the e-mail model otherwise.
            SupportFlow.ASSISTANT ->
                createAssistantUiModel(domainModel, orderIdentifier, orderReference, isScooberRestaurant)
                    ?: getChatOrEmailSupportFallback(
                        zendeskConfig = domainModel.zendeskConfiguration,
                        orderReference = orderIdentifier,
                        orderIdentifier = orderIdentifier,
                        lastTags = lastChatSession?.tags,
                        lastOrderReference = lastChatSession?.orderReference,
                        country = country,
                        logMessage = "Assistant configuration not valid",
                        isScooberRestaurant = isScooberRestaurant,
                        languageIso = languageIso,
                        isVisitor = isVisitor,
                    )

            // domainModel is non-null here for the same reason as in the assistant branch, which
            // matches the non-null parameter of createZendeskFlowOrFallback.
            SupportFlow.CHAT ->
                createZendeskFlowOrFallback(domainModel, orderIdentifier, isScooberRestaurant, lastChatSession, country, languageIso, isVisitor)

            else ->
                getChatOrEmailSupportFallback(
                    zendeskConfig = null,
                    orderReference = orderIdentifier,
                    orderIdentifier = orderIdentifier,
                    lastTags = lastChatSession?.tags,
                    lastOrderReference = lastChatSession?.orderReference,
                    country = country,
                    logMessage = null,
                    isScooberRestaurant = isScooberRestaurant,
                    languageIso = languageIso,
                    isVisitor = isVisitor,
                )
        }

    /**
     * Returns null unless orderIdentifier, orderReference and the assistant configuration are all
     * present. A null result is the caller's signal to fall back. useIfExists carries the
     * configuration's useChatIfAvailable flag.
     */
    private fun createAssistantUiModel(
        domainModel: SupportTypeDomainModel?,
        orderIdentifier: String?,
        orderReference: String?,
        isScooberRestaurant: Boolean,
    ): CustomerSupportUiModel? {
        val assistantConfig = domainModel?.assistantConfiguration
        return if (orderIdentifier != null && orderReference != null && assistantConfig != null) {
            AssistantUiModel(
                orderIdentifier = orderIdentifier,
                orderReference = orderReference,
                restaurantId = assistantConfig.restaurantId,
                useIfExists = assistantConfig.useChatIfAvailable,
                isScooberRestaurant = isScooberRestaurant,
            )
        } else {
            null
        }
    }

    /**
     * Unlike mapToUiModel, this needs no support configuration: the personal details come from the
     * caller. The tags are built from orderIdentifier, while the model's orderReference comes from
     * orderReference, and each becomes an empty string when null.
     */
    fun mapToMessagingUiModel(
        orderReference: String?,
        orderIdentifier: String?,
        lastChatSession: ChatSessionDomainModel?,
        isScooberRestaurant: Boolean,
        fullName: String,
        emailAddress: String,
        phoneNumber: String,
        isVisitor: Boolean,
        languageIso: String,
    ): CustomerSupportUiModel {
        // The chatbot toggle is read on each call, so the tag set follows the toggle's current
        // value.
        val isChatbotEnabled = featureToggleRepository.isZendeskMessagingChatbotEnabled()
        val tags = getMessagingFromOrderTags(
            isScooberRestaurant = isScooberRestaurant,
            chatbotEnabled = isChatbotEnabled,
            orderReference = orderIdentifier.orEmpty(),
            languageIso = languageIso,
            isVisitor = isVisitor,
        )

        // The last session's tags and order reference pass through unchanged and stay null when
        // there was no previous session.
        return ZendeskMessagingFromOrderUiModel(
            orderReference = orderReference.orEmpty(),
            fullName = fullName,
            emailAddress = emailAddress,
            phoneNumber = phoneNumber,
            tags = tags,
            lastZendeskChatTags = lastChatSession?.tags,
            lastZendeskChatOrderReference = lastChatSession?.orderReference,
        )
    }

    /**
     * With a Zendesk configuration this builds the chat model directly. Without one it delegates
     * to the fallback with no configuration, which logs "Zendesk chat configuration not valid" and
     * returns the e-mail model. isXynaEnabled is fixed to false for tag building here.
     */
    private fun createZendeskFlowOrFallback(
        domainModel: SupportTypeDomainModel,
        orderIdentifier: String?,
        isScooberRestaurant: Boolean,
        lastChatSession: ChatSessionDomainModel?,
        country: Country,
        languageIso: String,
        isVisitor: Boolean,
    ): CustomerSupportUiModel {
        val zendeskConfig = domainModel.zendeskConfiguration
        return if (zendeskConfig != null) {
            val allTags = zendeskConfig.credentials.getAllTags(
                isMessagingSupportEnabled = featureToggleRepository.isZendeskMessagingEnabled(),
                isChatbotEnabled = featureToggleRepository.isZendeskMessagingChatbotEnabled(),
                orderReference = orderIdentifier,
                restaurantId = orderIdentifier,
                isScooberRestaurant = isScooberRestaurant,
                isXynaEnabled = false,
                languageIso = languageIso,
                isVisitor = isVisitor,
            )
            // orderDetails is always an empty string on this path. orderReference becomes empty
            // when orderIdentifier is null.
            ZendeskChatUiModel(
                orderReference = orderIdentifier.orEmpty(),
                fullName = zendeskConfig.zendeskPersonalDetails.fullName,
                emailAddress = zendeskConfig.zendeskPersonalDetails.emailAddress,
                phoneNumber = zendeskConfig.zendeskPersonalDetails.phoneNumber,
                accountKey = zendeskConfig.credentials.accountKey,
                appIdentifier = zendeskConfig.credentials.appIdentifier,
                departmentName = if (isScooberRestaurant) {
                    // Scoober restaurants are routed to the separate scooberDepartment; all other
                    // orders use department.
                    zendeskConfig.credentials.scooberDepartment
                } else {
                    zendeskConfig.credentials.department
                },
                tags = allTags,
                lastZendeskChatTags = lastChatSession?.tags,
                lastZendeskChatOrderReference = lastChatSession?.orderReference,
                orderDetails = "",
            )
        } else {
            // zendeskConfig is passed as null, so this call always ends in the e-mail branch.
            getChatOrEmailSupportFallback(
                zendeskConfig = null,
                orderReference = orderIdentifier,
                orderIdentifier = orderIdentifier,
                lastTags = lastChatSession?.tags,
                lastOrderReference = lastChatSession?.orderReference,
                country = country,
                logMessage = "Zendesk chat configuration not valid",
                isScooberRestaurant = isScooberRestaurant,
                languageIso = languageIso,
                isVisitor = isVisitor,
            )
        }
    }

    // Uses Zendesk chat when a configuration exists, otherwise falls back to e-mail support
    @Suppress("LongParameterList")
    private fun getChatOrEmailSupportFallback(
        zendeskConfig: ZendeskConfigurationDomainModel? = null,
        orderReference: String?,
        orderIdentifier: String?,
        lastTags: List<String>?,
        lastOrderReference: String?,
        country: Country,
        logMessage: String? = null,
        isScooberRestaurant: Boolean,
        languageIso: String,
        isVisitor: Boolean,
    ): CustomerSupportUiModel =
        when {
            // Only the assistant branch of mapToUiModel can pass a non-null configuration, since
            // the other callers pass null. This builds the same kind of chat model as
            // createZendeskFlowOrFallback, taking the last session data from the lastTags and
            // lastOrderReference arguments.
            zendeskConfig != null -> {
                val zendeskTags = zendeskConfig.credentials.getAllTags(
                    isMessagingSupportEnabled = featureToggleRepository.isZendeskMessagingEnabled(),
                    isChatbotEnabled = featureToggleRepository.isZendeskMessagingChatbotEnabled(),
                    orderReference = orderIdentifier,
                    restaurantId = orderReference,
                    isScooberRestaurant = isScooberRestaurant,
                    isXynaEnabled = false,
                    languageIso = languageIso,
                    isVisitor = isVisitor,
                )
                // orderReference becomes an empty string when null. orderDetails is left empty as
                // on the chat path.
                ZendeskChatUiModel(
                    orderReference = orderReference.orEmpty(),
                    fullName = zendeskConfig.zendeskPersonalDetails.fullName,
                    emailAddress = zendeskConfig.zendeskPersonalDetails.emailAddress,
                    phoneNumber = zendeskConfig.zendeskPersonalDetails.phoneNumber,
                    accountKey = zendeskConfig.credentials.accountKey,
                    appIdentifier = zendeskConfig.credentials.appIdentifier,
                    departmentName = if (isScooberRestaurant) {
                        zendeskConfig.credentials.scooberDepartment
                    } else {
                        zendeskConfig.credentials.department
                    },
                    tags = zendeskTags,
                    lastZendeskChatTags = lastTags,
                    lastZendeskChatOrderReference = lastOrderReference,
                    orderDetails = "",
                )
            }

            else -> {
                // Callers that give no message, as the else flow branch does, get the generic
                // message logged instead.
                TakeawayLog.log(logMessage ?: "Assistant and zendesk chat not enabled")
                // An 8-character random case number goes into the subject and is also stored on
                // the model, so the same number appears in the mail and in the UI.
                val caseNumber = RandomStringGenerator.generateRandomString(8)
                // The subject is built twice from the same case number. This value becomes the
                // model's emailTitle and keeps its literal "#", while emailTitle below goes into
                // the URI with "#" replaced by %23. For example, "[Case #K3P9QX2M]" is shown as is
                // but sent as "[Case %23K3P9QX2M]".
                val subject = getTranslatedSubject(caseNumber)
                // When orderReference is null, the body has no order-number line.
                val body = getTranslatedBody(orderReference)
                val emailTitle = getTranslatedSubject(caseNumber)

                // Subject and body go into the mailto string as they are, and Uri.parse does not
                // encode them, so the %23 substitution of the number sign in the subject is the
                // only escaping applied.
                val uri = Uri.parse(
                    "mailto:${country.customerSupportEmail}?subject=${emailTitle.replace("#", "%23")}&body=$body",
                )
                // The error label swaps its $email placeholder for the country's support address,
                // so the user sees where to write when no mail client opens.
                EmailSupportUiModel(
                    orderReference = orderReference.orEmpty(),
                    emailTitle = subject,
                    email = country.customerSupportEmail,
                    caseNumber = caseNumber,
                    body = body,
                    intentUri = uri,
                    openMailClientLabel = textProvider.get(T.foodtracker.popup.contact_us),
                    openMailClientErrorLabel = textProvider.get(T.foodtracker.popup.mail_fail)
                        .replace("\$email", country.customerSupportEmail),
                )
            }
        }

    /**
     * The result is "<subject text> - [<case text> #<caseNumber>]". Any "<number_sign>"
     * placeholder inside the translated texts becomes %23. The "#" added here before the case
     * number is left as is and is escaped only where the mailto URI is built.
     */
    private fun getTranslatedSubject(caseNumber: String) =
        ("${textProvider.get(T.takeaway.sidebar.mail_subject_cs_and)} - " +
            "[${textProvider.get(T.takeaway.sidebar.mail_subject_case)} #$caseNumber]").replace("<number_sign>", "%23")

    /**
     * The result is the translated mail body, a blank line, then the order-number text with $order
     * replaced by the reference. For example, reference "ABC123" yields "<body>\n\n<order text
     * with ABC123>".
     */
    private fun getTranslatedBody(orderReference: String?): String {
        val mailBody = textProvider.get(T.foodtracker.popup.mail_body)
        // With a null reference, orderNumber stays null and orEmpty leaves the body ending in two
        // newlines.
        val orderNumber = orderReference?.let {
            textProvider.get(T.takeaway.sidebar.mail_order_number).replace("\$order", it)
        }
        return "$mailBody\n\n${orderNumber.orEmpty()}"
    }
}
