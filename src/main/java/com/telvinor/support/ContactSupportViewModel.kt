/*
 * Decides which customer support option to show for an order and publishes it to observers as a UI
 * state. setArguments has to run first, because the tracking helper reads the lateinit
 * referralScreen along with the stored order fields. startCustomerSupport shows a loading state,
 * gathers the last chat session, language, restaurant delivery type and support type, and then
 * hands them to one of two mapper methods depending on a feature toggle. fallbackToEmail replaces
 * the current state with an email-only model, onNewChatSession records a started chat, and
 * startChat passes the messaging settings to a caller-supplied callback.
 */
package com.telvinor.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telvinor.android.analytics.AnalyticsClickedSupportLink
import com.telvinor.android.common.CoroutineContextProvider
import com.telvinor.android.commonkotlin.result.TResult
import com.telvinor.android.commonkotlin.result.getSuccessValueOrNull
import com.telvinor.android.core.BaseViewModel
import com.telvinor.android.core.partnertype.GetPartnerType
import com.telvinor.android.domain.country.repository.CountryRepository
import com.telvinor.android.domain.experiments.repository.FeatureToggleRepository
import com.telvinor.android.domain.language.usecase.GetLanguage
import com.telvinor.android.domain.restaurant.model.DeliveryType
import com.telvinor.android.domain.support.chat.model.ChatSessionDomainModel
import com.telvinor.android.domain.support.chat.usecase.GetLastChatSession
import com.telvinor.android.domain.support.chat.usecase.UpdateLastChatSession
import com.telvinor.android.domain.user.repository.UserRepository
import com.telvinor.android.repositories.config.language.LanguageRepository
import com.telvinor.android.uimodel.UiState
import com.telvinor.android.usecase.GetMenuAndRestaurant
import com.telvinor.android.usecase.GetSupportType
import com.telvinor.android.usecase.IsLoggedIn
import com.telvinor.android.util.SingleLiveEvent
import com.telvinor.support.chat.ZendeskConfigurationData
import com.telvinor.support.mapper.CustomerSupportUiMapper
import com.telvinor.support.model.CustomerSupportUiModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactSupportViewModel @Inject constructor(
    countryRepository: CountryRepository,
    languageRepository: LanguageRepository,
    private val dispatchers: CoroutineContextProvider,
    private val getSupportType: GetSupportType,
    private val getLastChatSession: GetLastChatSession,
    private val getMenuAndRestaurant: GetMenuAndRestaurant,
    private val updateLastChatSession: UpdateLastChatSession,
    private val customerSupportUiMapper: CustomerSupportUiMapper,
    private val getPartnerType: GetPartnerType,
    private val getLanguage: GetLanguage,
    private val featureToggleRepository: FeatureToggleRepository,
    private val isLoggedIn: IsLoggedIn,
    private val userRepository: UserRepository
) : BaseViewModel(countryRepository, languageRepository, dispatchers) {
    /**
     * Declared as read-only LiveData for observers, while this ViewModel posts Loading and Success
     * states through mutable().
     */
    val customerSupportUiModel: LiveData<UiState<CustomerSupportUiModel>> = SingleLiveEvent()

    var orderIdentifier: String? = null
    var orderMode: String? = null
    var orderReference: String? = null
    /**
     * Must be set through setArguments before any tracking runs, since
     * trackHasClickedCustomerSupportLink reads it.
     */
    lateinit var referralScreen: AnalyticsClickedSupportLink.ReferralScreen
    var restaurantId: String? = null
    var userFullName: String? = null
    var userEmail: String? = null

    /**
     * Copies the screen arguments into the fields above; orderNumber is stored as orderReference.
     */
    fun setArguments(
        orderNumber: String?,
        orderIdentifier: String?,
        userFullName: String?,
        userEmail: String?,
        restaurantId: String?,
        orderMode: String?,
        referralScreen: AnalyticsClickedSupportLink.ReferralScreen
    ) {
        orderReference = orderNumber
        this.orderIdentifier = orderIdentifier
        this.userFullName = userFullName
        this.userEmail = userEmail
        this.restaurantId = restaurantId
        this.referralScreen = referralScreen
        this.orderMode = orderMode
    }

    fun startCustomerSupport() {
        viewModelScope.launch {
            // Loading is posted first and replaced by Success at the end of this coroutine.
            customerSupportUiModel.mutable().postValue(UiState.Loading())
            val lastChatSession = getLastChatSession.execute().getSuccessValueOrNull()
            // Expects getLanguage to return TResult.Success and keeps only the ISO code of the
            // language.
            val chatLanguage = (getLanguage.execute() as TResult.Success).value.iso
            // The restaurant lookup and the support type lookup run one after the other on the IO
            // dispatcher, so the support type call starts only after the first has returned.
            val menuAndRestaurant = withContext(dispatchers.io) {
                getMenuAndRestaurant()
            }
            val supportType = withContext(dispatchers.io) {
                getSupportType()
            }
            // With the toggle off, the model is built from country and support type; with it on,
            // the messaging model gets the user's name, email and phone instead. In both,
            // signInCtaVisible is true only when isLoggedIn succeeds with false, and a failed
            // result gives false.
            val customerSupportData = if (!featureToggleRepository.zendeskOpenChatFromOrder()) {
                customerSupportUiMapper.mapToUiModel(
                    locationCountry = getCountry(),
                    orderIdentifier = orderIdentifier,
                    orderReference = orderReference,
                    supportType = supportType,
                    lastChatSession = lastChatSession,
                    isScooberOrder = menuAndRestaurant?.deliveryType == DeliveryType.SCOOBER,
                    signInCtaVisible = isLoggedIn.execute().getSuccessValueOrNull()?.not()
                        ?: false,
                    chatLanguage = chatLanguage
                )
            } else {
                // A null email or phone number becomes an empty string; fullName is passed as
                // returned.
                customerSupportUiMapper.mapToMessagingUiModel(
                    orderReference = orderReference,
                    orderIdentifier = orderIdentifier,
                    lastChatSession = lastChatSession,
                    isScooberOrder = menuAndRestaurant?.deliveryType == DeliveryType.SCOOBER,
                    userFullName = userRepository.getUser().fullName,
                    userEmail = userRepository.getUser().email.orEmpty(),
                    userPhoneNumber = userRepository.getUser().phoneNumber.orEmpty(),
                    signInCtaVisible = isLoggedIn.execute().getSuccessValueOrNull()?.not()
                        ?: false,
                    chatLanguage = chatLanguage
                )
            }
            customerSupportUiModel.mutable().postValue(UiState.Success(customerSupportData))
            // Only an email model is tracked here, with a fixed failure reason, because the mapper
            // fell back to email on its own.
            if (customerSupportData is CustomerSupportUiModel.EmailSupportUiModel) {
                trackHasClickedCustomerSupportLink(
                    supportType = AnalyticsClickedSupportLink.SupportType.EMAIL,
                    failureReason = "Assistant and Zendesk chat not available"
                )
            }
        }
    }

    /**
     * Builds the email model with no support type, no chat session and isScooberOrder false, so
     * the result does not depend on the restaurant. It always tracks an EMAIL click and passes
     * errorMessage, which may be null.
     */
    fun fallbackToEmail(errorMessage: String? = null) {
        launch {
            val chatLanguage = (getLanguage.execute() as TResult.Success).value.iso
            val customerSupportData = customerSupportUiMapper.mapToUiModel(
                locationCountry = getCountry(),
                orderReference = orderReference,
                orderIdentifier = orderIdentifier,
                supportType = null,
                lastChatSession = null,
                isScooberOrder = false,
                signInCtaVisible = isLoggedIn.execute().getSuccessValueOrNull()?.not() ?: false,
                chatLanguage = chatLanguage
            )
            customerSupportUiModel.mutable().postValue(UiState.Success(customerSupportData))

            trackHasClickedCustomerSupportLink(
                supportType = AnalyticsClickedSupportLink.SupportType.EMAIL,
                failureReason = errorMessage
            )
        }
    }

    /**
     * The CHAT click is tracked on every call. The session is saved only when tags is non-null,
     * and it is keyed by the current orderReference.
     */
    fun onNewChatSession(tags: List<String>?) {
        viewModelScope.launch {
            trackHasClickedCustomerSupportLink(
                supportType = AnalyticsClickedSupportLink.SupportType.CHAT
            )

            if (tags != null) {
                val chatSession = ChatSessionDomainModel(orderReference, tags)
                updateLastChatSession.execute(UpdateLastChatSession.Parameters(chatSession))
            }
        }
    }

    /**
     * Reads the messaging toggle, the chatbot toggle, the channel key and the country, then
     * invokes the callback once from the coroutine rather than returning a value.
     */
    fun startChat(configurationData: (ZendeskConfigurationData) -> Unit) {
        viewModelScope.launch {
            val isZendeskMessagingEnabled = featureToggleRepository.isZendeskMessagingEnabled()
            val isZendeskChatbotEnabled = featureToggleRepository.isZendeskMessagingChatbotEnabled()
            val channelKey = featureToggleRepository.zendeskMessagingChannelKey()
            val country = getCountry()
            configurationData(
                ZendeskConfigurationData(
                    isZendeskMessagingEnabled,
                    isZendeskChatbotEnabled,
                    country,
                    channelKey
                )
            )
        }
    }

    /**
     * Tracking runs in its own coroutine, so callers do not wait for it. orderReference and
     * referralScreen are read when it runs, not when it is called.
     */
    private fun trackHasClickedCustomerSupportLink(
        supportType: AnalyticsClickedSupportLink.SupportType,
        failureReason: String? = null
    ) {
        launch {
            // partnerType is null when getPartnerType does not succeed.
            trackingManager.trackHasClickedCustomerSupportLink(
                legacyTitle = analyticsTitleManager.hasClickedCustomerSupportLink,
                orderId = orderReference,
                screen = referralScreen,
                supportType = supportType,
                failureReason = failureReason,
                partnerType = getPartnerType.execute().getSuccessValueOrNull()
            )
        }
    }
}
