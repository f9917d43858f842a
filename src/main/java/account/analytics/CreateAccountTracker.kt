/*
 * Records create-account analytics through a JetEventTracker, gated by the SnowplowFeature flag,
 * which is checked on every event. Public methods turn an AuthResult or an email into a
 * CreateAccountEvent, either directly or through AccountResultMapper for general results, and the
 * private track converts it into the matching analytics event. Failure and success events attach
 * an API context only when a conversation id is present. Submit sends a customer context holding
 * just the email hash.
 */
package account.analytics

import account.mapping.AccountResultMapper
import analytics.accounts.events.CreateAccountFailEvent
import analytics.accounts.events.CreateAccountSubmitEvent
import analytics.accounts.events.CreateAccountSuccessEvent
import app.account.registration.SnowplowFeature
import app.auth7.AuthResult
import app.network.EmailHasher
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.tracker.JetEventTracker

class CreateAccountTracker(
    private val jetEventTracker: JetEventTracker,
    private val snowPlowEventsFeature: SnowplowFeature,
) {

    /**
     * The choice of event for each AuthResult is made in AccountResultMapper. This method only
     * forwards its output.
     */
    fun trackAccountResult(result: AuthResult) {
        track(AccountResultMapper.map(result))
    }

    fun trackAuthenticationError(result: AuthResult) {
        track(
            CreateAccountEvent.Fail(
                result.conversationId,
                name = "createAccountAPI",
                error = "error_authentication_api"
            )
        )
    }

    fun trackSubmit(email: String) {
        // The email is hashed by EmailHasher before tracking, so the event carries the hash and
        // not the address.
        track(CreateAccountEvent.Submit(EmailHasher.hash(email)))
    }

    fun trackEmailOrPasswordIncorrect(result: AuthResult.InvalidCredentials) {
        track(
            CreateAccountEvent.Fail(
                result.conversationId,
                name = "createAccountAPI",
                error = "error_email_or_password_incorrect_api"
            )
        )
    }

    fun trackAccountAlreadyExists(result: AuthResult.UserExistsOrInvalidDetails) {
        track(
            CreateAccountEvent.Fail(
                result.conversationId,
                name = "createAccountAPI",
                error = "error_account_already_exists"
            )
        )
    }

    private fun track(event: CreateAccountEvent) {
        if (!snowPlowEventsFeature.isFeatureEnabled()) return

        when (event) {
            is CreateAccountEvent.Fail -> jetEventTracker.trackEvent(
                CreateAccountFailEvent(
                    api = if (!event.conversationId.isNullOrEmpty()) {
                        ContextApiV1_0_0(
                            event.conversationId,
                            event.name
                        )
                    } else null,
                    error = ContextErrorV1_0_0(event.error, null)
                )
            )
            is CreateAccountEvent.Submit -> jetEventTracker.trackEvent(
                CreateAccountSubmitEvent(
                    customer = ContextCustomerV1_0_1(
                        null,
                        event.emailHash
                    )
                )
            )
            is CreateAccountEvent.Success -> jetEventTracker.trackEvent(
                CreateAccountSuccessEvent(
                    api = if (!event.conversationId.isNullOrEmpty()) {
                        ContextApiV1_0_0(
                            event.conversationId,
                            "createAccountAPI"
                        )
                    } else null,
                    customer = ContextCustomerV1_0_1(
                        event.status,
                        event.emailHash
                    )
                )
            )
        }
    }
}
