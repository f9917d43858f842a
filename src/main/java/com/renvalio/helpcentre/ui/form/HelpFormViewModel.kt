/*
 * Drives a help-centre contact form. init fills the shared formData from the signed-in account and
 * the starting data, then collects recent order history so OrderMatchCollector can publish the
 * ready form through uiModel. Submitting maps a ContactUsFormData to a SupportRequest and posts it
 * to sendRequestLiveData. requestUiStateLiveData turns each posted request into a RequestSubmitter
 * run, which reports loading, error and idle states and writes success or error screens to
 * uiModel. init must run before the form can appear, because it is what starts the order load and
 * the first ShowContactForm state.
 */
package com.renvalio.helpcentre.ui.form

import app.analytics4.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.help.article.Article
import app.helpcentre.query.QueryType
import app.auth6.SessionProvider
import app.auth6.userDetails
import helpcentre.config.CustomerServiceConfig
import contactform.ContactUsFormData
import currency.CurrencyFormatter
import app.help.events.HelpError
import app.help.events.createContactFormSubmitEvent
import app.help.events.createContactFormSuccessEvent
import app.help.events.createErrorViewEvent
import app.help.events.errorCode
import app.helpform2.FormFieldErrorStringData
import app.helpform2.FormState
import app.helpform2.HelpFormDisplayConfig
import app.helpform2.HelpFormDisplayData
import app.helpform2.HelpFormErrorCode
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.ImmutableList
import app.network.error.NetworkError
import helpcentre.form.compose.OrderHistoryItemData
import app.orders.api.OrderApi
import app.helpform.SupportRequestRepository
import app.support.InitialFormData
import app.support.SupportOrigin
import app.support.SupportRequest
import app.support.SupportRequestOrderInformation

internal class HelpFormViewModel(
    internal val helpFormRepository: SupportRequestRepository,
    internal val authStateProvider: SessionProvider,
    private val customerServiceConfig: CustomerServiceConfig,
    internal val moneyFormatter: CurrencyFormatter,
    private val jetEventTracker: AnalyticsTracker,
    ordersRepository: OrderApi
) : ViewModel() {

    /**
     * Article the user came from, if any. It is attached to the submit and success analytics
     * events and is changed only by setArticleOrigin.
     */
    private var articleOrigin: Article? = null
    /**
     * Where the form was opened from. It stays HelpCenter until init copies data.origin, and is
     * sent as origin.value in each SupportRequest.
     */
    private var formOrigin = SupportOrigin.HelpCenter

    /**
     * Single mutable form model shared with OrderMatchCollector, which fills orderNumber and
     * order. It is handed by reference inside each ShowContactForm state.
     */
    internal val formData = HelpFormDisplayData()
    /**
     * Set with .value, so writers must be on the main thread. init sets Idle first, and
     * OrderMatchCollector and RequestSubmitter replace it later.
     */
    val uiModel: MutableLiveData<FormState> = MutableLiveData()
    val sendRequestLiveData: MutableLiveData<SupportRequest> = MutableLiveData()

    /**
     * Lazy, and the liveData block only starts once something observes it; here that is the asFlow
     * collection launched by init.
     */
    private val orderHistoryItemList: LiveData<ImmutableList<OrderHistoryItemData>> by lazy {
        liveData {
            OrderHistoryLoader(
                ordersRepository = ordersRepository,
                model = this@HelpFormViewModel
            ).load(
                scope = this
            )
        }
    }

    /**
     * Each request posted to sendRequestLiveData starts a fresh RequestSubmitter block. The block
     * runs only while this LiveData has an active observer, so nothing is sent unless the UI
     * observes it.
     */
    var requestUiStateLiveData: LiveData<AsyncResult<NetworkError>> = sendRequestLiveData.switchMap {
        liveData {
            RequestSubmitter(
                model = this@HelpFormViewModel,
                request = it
            ).submit(
                scope = this
            )
        }
    }

    /**
     * Name, email and phone are sent only when helpFormConfig.isPersonalInfoNeeded is true. Otherwise they
     * are null, whatever the form holds.
     */
    private fun contactUsFormDataToSupportRequest(data: ContactUsFormData): SupportRequest {
        // Holds only the config flag, not a sign-in check. It decides whether name, email and
        // phone are sent at all.
        val isLoggedIn = customerServiceConfig.helpFormConfig.isPersonalInfoNeeded

        // Account details serve as fallbacks only for test users, and only when personal info is
        // needed. Example: a test user with a null data.name sends the account's given name, while
        // any other user sends null.
        val testUserDetails = if (authStateProvider.isTestUser() && customerServiceConfig.helpFormConfig.isPersonalInfoNeeded) {
            authStateProvider.getAuthState().userDetails
        } else {
            null
        }

        val userNamePrefill = testUserDetails?.userGivenName
        val userEmailPrefill = testUserDetails?.userEmail
        val userPhonePrefill = testUserDetails?.userPhoneNumber

        return SupportRequest(
            orderId = data.orderId,
            queryType = data.contactReasonId,
            contactReason = data.contactReason,
            contactReasonId = data.contactReasonId,
            body = data.body,
            name = if (isLoggedIn) data.name ?: userNamePrefill else null,
            email = if (isLoggedIn) data.email ?: userEmailPrefill else null,
            phone = if (isLoggedIn) data.phone ?: userPhonePrefill else null,
            origin = formOrigin.value,
            orderInformation = SupportRequestOrderInformation(data.orderStatus, data.orderTimestamp, data.orderTotal)
        )
    }

    internal fun trackFormSent(supportRequest: SupportRequest) {
        jetEventTracker.sendEvent(createContactFormSuccessEvent(supportRequest, articleOrigin))
    }

    internal fun trackSendingForm(request: SupportRequest) {
        jetEventTracker.sendEvent(createContactFormSubmitEvent(request = request, articleOrigin = articleOrigin))
    }

    fun init(data: InitialFormData) {
        uiModel.value = FormState.Idle
        val userDetails = authStateProvider.getAuthState().userDetails
        val isTestUser = authStateProvider.isTestUser()
        // Unlike the mapping used for submission, here test users count as not logged in, which
        // also hides the personal-information section.
        val isLoggedIn = customerServiceConfig.helpFormConfig.isPersonalInfoNeeded && !isTestUser
        val isFreeTextContactReasonEnabled = customerServiceConfig.helpFormConfig.isFreeTextContactReasonEnabled
        val isFreeTextOrderEnabled = customerServiceConfig.helpFormConfig.isFreeTextOrderNumberEnabled
        val orderNumberRegex = customerServiceConfig.helpFormConfig.orderIdRegex

        // Fall back to the initial contact reason when no query types are given
        val queryTypeList = data.queryTypes.ifEmpty {
            // Both the id and the text are needed to build the fallback entry, which is marked as
            // default. If either is null or blank, the form gets no query types.
            if (data.contactReasonId.isNullOrBlank() || data.contactReason.isNullOrBlank()) {
                emptyList()
            } else listOf(QueryType(data.contactReasonId, data.contactReason, true))
        }

        val formDisplayData =
            HelpFormDisplayConfig(
                isShowingPersonalInformation = isLoggedIn && !isTestUser,
                isFreeTextOrderEnabled = isFreeTextOrderEnabled,
                isFreeTextContactReasonEnabled = isFreeTextContactReasonEnabled,
                orderNumberRegex = orderNumberRegex,
                isLoggedIn = isLoggedIn,
                queryTypes = queryTypeList
            )

        formData.apply {
            name = userDetails?.userGivenName ?: ""
            // Temporary users and a missing account both leave email and phone blank, but the
            // given name is still prefilled when present.
            email = if (userDetails?.isTemporaryUser != true) userDetails?.userEmail ?: "" else ""
            phone = if (userDetails?.isTemporaryUser != true) userDetails?.userPhoneNumber ?: "" else ""
            orderId = data.orderId
            // Prefer the default query type, then the first query type, then the initial data.
            val defaultQueryType = data.queryTypes.firstOrNull { it.isDefault }
            // Example: with queryTypes [A, B] where only B is default, both fields come from B.
            // With no default they come from A, and with an empty list they come from data.
            contactReason = defaultQueryType?.contactReason
                ?: data.queryTypes.firstOrNull()?.contactReason
                ?: data.contactReason
            contactReasonId = defaultQueryType?.contactReasonId
                ?: data.queryTypes.firstOrNull()?.contactReasonId
                ?: data.contactReasonId
        }
        formOrigin = data.origin
        // Every init call launches another collector in viewModelScope. Each emitted order list
        // rebuilds the form state using the formDisplayData captured here.
        viewModelScope.launch {
            orderHistoryItemList.asFlow().collect(OrderMatchCollector(this@HelpFormViewModel, formDisplayData))
        }
    }

    /**
     * Sends a submit event carrying the validation errors. The request is built through the same
     * mapping as a real submission, but nothing is sent to the server.
     */
    internal fun onFormSubmissionFailure(
        data: ContactUsFormData,
        errors: List<FormFieldErrorStringData>
    ) {
        jetEventTracker.sendEvent(
            createContactFormSubmitEvent(
                request = contactUsFormDataToSupportRequest(data),
                errors = errors,
                articleOrigin = articleOrigin
            )
        )
    }

    fun sendContactFormData(data: ContactUsFormData) {
        // postValue may be called from any thread. If several values are posted before the main
        // thread handles them, only the last one is submitted.
        sendRequestLiveData.postValue(contactUsFormDataToSupportRequest(data))
    }

    fun setArticleOrigin(article: Article?) {
        articleOrigin = article
    }

    fun trackError(networkError: Any?, errorMessage: String) {
        // An HTTP error with a body error is looked up in HelpFormErrorCode by its errorCode, with
        // null read as an empty string. An HTTP error without body errors combines the core form
        // code with the HTTP code using + before turning it into a string. Anything else,
        // including null, gives the unknown-server-error code.
        val errorCode = if (networkError is NetworkError.HttpError) {
            val error = networkError.error?.errors?.firstOrNull()

            error?.let {
                HelpFormErrorCode.findByErrorCode(it.errorCode.orEmpty()).errorCode()
            } ?: (HelpError.HelpFormCoreError.code + networkError.code).toString()
        } else {
            "${HelpError.HelpFormUnknownServerError.code}"
        }

        jetEventTracker.sendEvent(createErrorViewEvent(errorMessage, errorCode))
    }

    internal fun trackError(networkError: NetworkError) {
    }

}
