/*
 * Turns authentication outcomes and legacy-session migrations into identify tracking events. Both
 * public logEvent overloads launch a coroutine in the application scope on the default dispatcher,
 * so callers return at once and the work can outlive them. For auth events, the consumer account
 * type may be fetched first. A login, sign-up or logout event is then built, sent to the event
 * logger and logged verbosely. Migration successes are built the same way but added to the
 * analytics buffer instead. populateIdentity fills the shared fields from the account type, the
 * conversation id and the current auth state.
 */
package auth.tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.buffer.AnalyticsEventBuffer
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracking.IdentifyEventFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.consumer.repository.ConsumerRepository
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.payment2.AccountType as ConsumerStatus
import result.Result as Result2
import legacy.session.migration.LegacySessionMigrationEvent

class IdentifyEventLogger(
    private val coroutineDispatchers: DispatcherSet,
    private val eventLogger: EventLogger,
    private val authStateProvider: SessionProvider,
    private val consumerRepository: ConsumerRepository,
    private val crashLogger: CrashLogger,
    private val applicationScope: CoroutineScope,
    private val analyticsEventBuffer: AnalyticsEventBuffer
) {

    /**
     * A failed consumer lookup yields null instead of an error, so events are still built, just
     * without an account type.
     */
    private suspend fun getConsumerStatus(): ConsumerStatus? {
        return when (val consumerDetails = consumerRepository.getConsumer()) {
            is Result2.Error -> {
                DebugLog.logVerbose(LogTags.tag, "Failed to get consumer status")
                null
            }
            is Result2.Success -> {
                consumerDetails.value.accountType
            }
        }
    }

    /**
     * Guest migrations are reported as sign_up and registered migrations as login; the account
     * type is fetched before either branch.
     */
    private suspend fun getIdentifyEvent(migrationEvent: LegacySessionMigrationEvent.MigrationSuccess): TrackingEvent {
        val consumerStatus = getConsumerStatus()
        return when (migrationEvent) {
            is LegacySessionMigrationEvent.MigrationSuccess.GuestSuccess -> {
                buildSignUpEvent(migrationEvent.conversationId, consumerStatus)
            }
            is LegacySessionMigrationEvent.MigrationSuccess.RegisteredSuccess -> {
                buildLoginEvent(migrationEvent.conversationId, consumerStatus)
            }
        }
    }

    private fun populateIdentity(
        factory: IdentifyEventFactory,
        conversationId: String?,
        consumerStatus: ConsumerStatus?,
    ): IdentifyEventFactory {
        // Consumer status is set only when known; a null status leaves that field untouched.
        consumerStatus?.apply {
            factory.withConsumerStatus(type)
        }
        // A null conversation id is replaced with an empty string, so the field is always set.
        factory.withConversationId(conversationId ?: "")
        // Auth state is read when the event is built, not when the auth event happened. A
        // logged-in state without token user details sets only the logged-in flag.
        when (val authState = authStateProvider.getAuthState()) {
            AuthState.LoggedOut -> {
                factory.withIsLoggedIn(false)
            }
            is AuthState.LoggedIn -> {
                factory.withIsLoggedIn(true)
                authState.tokenUserDetails
                    ?.apply {
                        factory.withGlobalUserId(platformUserIdGlobal)
                        factory.withEmail(userEmail)
                        factory.withUserId(platformUserId)
                    }
            }
        }
        return factory
    }

    private fun buildLoginEvent(conversationId: String?, consumerStatus: ConsumerStatus?): TrackingEvent {
        val factory = IdentifyEventFactory.create("login")
        return populateIdentity(factory, conversationId, consumerStatus).build()
    }

    private fun buildSignUpEvent(conversationId: String?, consumerStatus: ConsumerStatus?): TrackingEvent {
        val factory = IdentifyEventFactory.create("sign_up")
        return populateIdentity(factory, conversationId, consumerStatus).build()
    }

    private fun sendEvent(event: TrackingEvent) {
        eventLogger.logEvent(event)
        DebugLog.logVerbose(LogTags.tag, TrackingEventFormatter.formatEvent(event, crashLogger))
    }

    private suspend fun logIdentifyEvent(authEvent: AuthEvent, conversationId: String?) {
        // The account type is fetched only for the listed success events; LOGOUT and others get
        // null and skip the repository call.
        val consumerStatus = when (authEvent) {
            AuthEvent.SIGN_UP_SUCCESS,
            AuthEvent.LOGIN_SUCCESS_FACEBOOK,
            AuthEvent.LOGIN_SUCCESS_NATIVE,
            AuthEvent.LOGIN_SUCCESS_GOOGLE,
            AuthEvent.LOGIN_SUCCESS_EMAIL -> {
                getConsumerStatus()
            }
            else -> null
        }
        // Facebook and Google logins are classified by account type. Email and native logins are
        // always reported as login. Unlisted events send nothing.
        when (authEvent) {
            AuthEvent.LOGIN_SUCCESS_FACEBOOK -> logAuthenticatedEvent(consumerStatus, conversationId)
            AuthEvent.LOGIN_SUCCESS_EMAIL -> logLoginEvent(conversationId, consumerStatus)
            AuthEvent.LOGIN_SUCCESS_GOOGLE -> logAuthenticatedEvent(consumerStatus, conversationId)
            AuthEvent.LOGIN_SUCCESS_NATIVE -> logLoginEvent(conversationId, consumerStatus)
            AuthEvent.SIGN_UP_SUCCESS -> logSignUpEvent(conversationId, consumerStatus)
            AuthEvent.LOGOUT -> logLogoutEvent()
            else -> {}
        }
    }

    /**
     * Migration events are queued in the buffer rather than sent straight to the event logger.
     */
    private suspend fun sendToBuffer(successEvent: LegacySessionMigrationEvent.MigrationSuccess) {
        val event = getIdentifyEvent(successEvent)
        analyticsEventBuffer.addToBuffer(event)
    }

    private fun logLoginEvent(conversationId: String?, consumerStatus: ConsumerStatus?) {
        sendEvent(buildLoginEvent(conversationId, consumerStatus))
    }

    /**
     * Logout carries only the logged-in flag, with no identity fields, account type or
     * conversation id.
     */
    private fun logLogoutEvent() {
        val event = IdentifyEventFactory.create("logout")
            .withIsLoggedIn(false)
            .build()
        sendEvent(event)
    }

    private fun logSignUpEvent(conversationId: String?, consumerStatus: ConsumerStatus?) {
        sendEvent(buildSignUpEvent(conversationId, consumerStatus))
    }

    private fun logAuthenticatedEvent(consumerStatus: ConsumerStatus?, conversationId: String?) {
        // For example, a Google login with NewConsumer status is reported as sign_up. Any other
        // status, including null from a failed lookup, is reported as login.
        when (consumerStatus) {
            is ConsumerStatus.NewConsumer -> logSignUpEvent(conversationId, consumerStatus)
            else -> logLoginEvent(conversationId, consumerStatus)
        }
    }

    fun logEvent(authEvent: AuthEvent, conversationId: String?) {
        applicationScope.launch(coroutineDispatchers.defaultDispatcher()) {
            logIdentifyEvent(authEvent, conversationId)
        }
    }

    fun logEvent(migrationEvent: LegacySessionMigrationEvent) {
        // Migration events that are not successes are dropped without building anything.
        if (migrationEvent is LegacySessionMigrationEvent.MigrationSuccess) {
            applicationScope.launch(coroutineDispatchers.defaultDispatcher()) {
                sendToBuffer(migrationEvent)
            }
        }
    }


}
