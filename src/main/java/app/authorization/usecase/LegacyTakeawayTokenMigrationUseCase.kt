/*
 * Moves a legacy signed-in or guest session into the current auth system once, by logging in with
 * the credentials held by the legacy store. invoke gives up early when both migration flags are
 * off, for test users, or once migration is marked complete. It then reads the legacy user info
 * and logs any partly missing fields. An empty token selects the guest path and a non-empty token
 * the registered path, and each builds an IdentifiedLogin for executeTokenMigration. That method
 * logs and tracks the start, calls accountRepository.loginWithCredentials and branches on the
 * AuthResult. Only a Success persists completion, so every other outcome leaves the next invoke
 * free to try again.
 */
package app.authorization.usecase

import app.auth7.AuthRequest.IdentifiedLogin
import app.auth7.AuthResult
import app.auth6.SessionProvider
import authorization.repository.AccountRepository
import auth.legacy.LegacyUserInfoProvider
import auth.legacy.LoginTypeMapper
import auth.legacy.TokenMigrationStatusDataStore as TokenMigrationStatusStore
import auth.logging.TokenMigrationLogger
import com.renvalio.authorization.api.featureflags.SessionMigrationFlags
import legacy.session.migration.LegacySessionMigrationEvent
import legacy.session.migration.LegacySessionMigrationTracker

/**
 * The log and track helpers each branch on RegisteredLogin versus GuestLogin, so the logger method
 * or event variant they pick follows the login kind built in invoke.
 */
class LegacyTakeawayTokenMigrationUseCase internal constructor(
    private val accountRepository: AccountRepository,
    private val authStateProvider: SessionProvider,
    private val migrationStatusDataStore: TokenMigrationStatusStore,
    private val legacyUserInfoProvider: LegacyUserInfoProvider,
    private val legacyTakeawayPrefsSocialTypeMapper: LoginTypeMapper,
    private val authorizationLogger: TokenMigrationLogger,
    private val legacySessionMigrationTracker: LegacySessionMigrationTracker,
    private val clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
    private val sessionMigrationLocalFeature: SessionMigrationFlags,
) {

    suspend operator fun invoke() {
        // Either flag alone is enough to pass this gate, so the guest and registered branches
        // below check their own flag again.
        if (!sessionMigrationLocalFeature.nativeSessionMigrationEnabled && !sessionMigrationLocalFeature.guestSessionMigrationEnabled) return
        if (authStateProvider.isTestUser()) return
        // The completion flag is set only on AuthResult.Success, so a success stops all later runs
        // while failures and errors let them retry.
        if (migrationStatusDataStore.isMigrationCompleted()) return

        val legacyUserInfo = legacyUserInfoProvider.get()

        val token = legacyUserInfo.token
        val email = legacyUserInfo.email
        val userId = legacyUserInfo.userId
        val guestClientId = legacyUserInfo.guestClientId

        // Validation only logs; it never stops the flow, so the branch conditions below repeat
        // their own emptiness checks.
        validateLegacyUserInfo(legacyUserInfo)

        when {
            // An empty token means a guest. For example, token "", guestClientId "g1" and email
            // "x" with the guest flag on give GuestLogin(id = "g1", email = "x").
            token.isEmpty() -> {
                //This indicates a migration of a guest user
                if (sessionMigrationLocalFeature.guestSessionMigrationEnabled && guestClientId.isNotEmpty() && email.isNotEmpty()) {
                    migrateGuestCredentials(guestClientId, email)
                }
            }

            else -> {
                //This indicates a migration of a logged-in user
                if (sessionMigrationLocalFeature.nativeSessionMigrationEnabled && userId.isNotEmpty() && email.isNotEmpty()) {
                    // A non-empty token with an empty userId or email makes no attempt and leaves
                    // migration uncompleted, so each later invoke skips it again the same way.
                    migrateLoggedInCredentials(legacyUserInfo)
                }
            }
        }
    }

    private suspend fun executeTokenMigration(legacyClientInfo: IdentifiedLogin) {
        logMigrationStarted(legacyClientInfo)
        // The start event is recorded before the login call, so the tracker sees an attempt even
        // if loginWithCredentials then suspends for a long time or throws.
        recordMigrationOutcome(legacyClientInfo)

        // The else branch catches any AuthResult that is not one of the three named ones and
        // treats it as an unknown error.
        when (val authResult = accountRepository.loginWithCredentials(legacyClientInfo)) {
            is AuthResult.Success -> {
                // Completion is stored before tracking and logging, so a failure in those steps
                // cannot undo the completion.
                migrationStatusDataStore.markMigrationCompleted()
                recordConversationOutcome(legacyClientInfo, authResult.conversationId)
                logMigrationCompleted(legacyClientInfo)
            }

            is AuthResult.InvalidLegacyTokenExchangeRequest -> {
                // Clears stored migration info through ClearMigrationInfoUseCase but does not mark
                // completion, so the completion gate alone does not stop a later call.
                clearMigrationInfoUseCase()
                recordConversationFailure(legacyClientInfo, authResult.conversationId)
                logMigrationCleared(legacyClientInfo)
            }

            is AuthResult.Error -> {
                // Nothing is persisted here, so the next invoke runs the whole migration again
                // with the same legacy info.
                recordConversationEvent(legacyClientInfo, authResult.conversationId)
                logMigrationError(legacyClientInfo, authResult.exception.toString())
            }

            else -> {
                recordConversationEvent(legacyClientInfo, authResult.conversationId)
                logUnknownMigrationError(legacyClientInfo)
            }
        }
    }

    private suspend fun migrateGuestCredentials(legacyClientId: String, legacyTakeawayEmail: String) {
        executeTokenMigration(
            IdentifiedLogin.GuestLogin(id = legacyClientId, email = legacyTakeawayEmail),
        )
    }

    private suspend fun migrateLoggedInCredentials(legacyUserInfo: LegacyUserInfoProvider.LegacyUserInfo) {
        val token = legacyUserInfo.token
        val email = legacyUserInfo.email
        val userId = legacyUserInfo.userId
        val socialType = legacyUserInfo.socialType
        // The mapped grant type goes into the RegisteredLogin and from there into every registered
        // tracker event and, as a string, into the start log.
        val legacyGrantType = legacyTakeawayPrefsSocialTypeMapper.mapToLegacyLogin(socialType)
        executeTokenMigration(
            IdentifiedLogin.RegisteredLogin(
                id = userId,
                email = email,
                token = token,
                legacyTakeawayOriginalGrantType = legacyGrantType,
            ),
        )
    }

    /**
     * Logs a field group as missing only when it is partly filled, since an all-empty group means
     * that kind of user is absent. The native group is checked whatever the token is. A full guest
     * (token "", email "x", guestClientId "g", userId "") therefore logs no guest data but logs
     * native missing fields ["token", "userID"].
     */
    private fun validateLegacyUserInfo(legacyUserInfo: LegacyUserInfoProvider.LegacyUserInfo) {
        val token = legacyUserInfo.token
        val email = legacyUserInfo.email
        val userId = legacyUserInfo.userId
        val guestClientId = legacyUserInfo.guestClientId

        // This is true only when email and guestClientId are both empty.
        val guestCredentialCheckFieldDefaultsNull = listOf(
            email,
            guestClientId,
        ).all { it.isEmpty() }

        // The guest check applies only to a tokenless user with some guest data. For example,
        // email "x" with an empty guestClientId logs ["guestClientID"].
        if (token.isEmpty() && !guestCredentialCheckFieldDefaultsNull) {
            val missingFields = mutableListOf<String>()
            if (email.isEmpty()) missingFields.add(EMAIL)
            if (guestClientId.isEmpty()) missingFields.add(GUEST_CLIENT_ID)
            if (missingFields.isNotEmpty()) authorizationLogger.logLegacyGuestMissingData(missingFields.toList())
        }

        val nativeCredentialCheckDefaultsNull = listOf(
            token,
            email,
            userId,
        ).all { it.isEmpty() }

        // For example, token "t" with an empty email and userId logs ["email", "userID"].
        if (!nativeCredentialCheckDefaultsNull) {
            val missingFields = mutableListOf<String>()
            if (token.isEmpty()) missingFields.add(TOKEN)
            if (email.isEmpty()) missingFields.add(EMAIL)
            if (userId.isEmpty()) missingFields.add(USER_ID)
            if (missingFields.isNotEmpty()) authorizationLogger.logLegacyNativeMissingData(missingFields.toList())
        }
    }

    /**
     * Sends errors to the native or guest logger method according to the login kind.
     */
    private fun logMigrationError(legacyClientInfo: IdentifiedLogin, errorMessage: String) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                authorizationLogger.logLegacyNativeMigrationError(errorMessage)
            }
            is IdentifiedLogin.GuestLogin -> {
                authorizationLogger.logLegacyGuestMigrationError(errorMessage)
            }
        }
    }

    /**
     * Reached only for InvalidLegacyTokenExchangeRequest, after the migration info has been
     * cleared.
     */
    private fun logMigrationCleared(legacyClientInfo: IdentifiedLogin) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                authorizationLogger.logLegacyNativeMigrationFailed()
            }
            is IdentifiedLogin.GuestLogin -> {
                authorizationLogger.logLegacyGuestMigrationFailed()
            }
        }
    }

    private fun logMigrationStarted(legacyClientInfo: IdentifiedLogin) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                // The grant type is logged by its toString form.
                authorizationLogger.logLegacyNativeMigrationStarted(legacyTakeawayOriginalGrantType = legacyClientInfo.legacyTakeawayOriginalGrantType.toString())
            }

            is IdentifiedLogin.GuestLogin -> {
                authorizationLogger.logLegacyGuestMigrationStarted()
            }
        }
    }

    private fun logMigrationCompleted(legacyClientInfo: IdentifiedLogin) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                authorizationLogger.logLegacyNativeMigrationSuccess()
            }

            is IdentifiedLogin.GuestLogin -> {
                authorizationLogger.logLegacyGuestMigrationSuccess()
            }
        }
    }

    /**
     * Unknown results go through the same error loggers as AuthResult.Error, with the fixed
     * LOG_ERROR_MESSAGE text in place of an exception.
     */
    private fun logUnknownMigrationError(legacyClientInfo: IdentifiedLogin) {
        logMigrationError(legacyClientInfo, LOG_ERROR_MESSAGE)
    }

    /**
     * Every tracker event in this class passes through this single call.
     */
    private suspend fun recordMigrationEvent(event: LegacySessionMigrationEvent) {
        legacySessionMigrationTracker.logMigrationAndIdentifyEvent(event)
    }

    /**
     * Generic error events serve both AuthResult.Error and any unknown result, carrying the
     * result's conversationId, which may be null.
     */
    private suspend fun recordConversationEvent(legacyClientInfo: IdentifiedLogin, conversationId: String?) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                val event = LegacySessionMigrationEvent.RegisteredGenericError(
                    grantType = legacyClientInfo.legacyTakeawayOriginalGrantType,
                    conversationId = conversationId,
                )
                recordMigrationEvent(event)
            }

            is IdentifiedLogin.GuestLogin -> {
                val event = LegacySessionMigrationEvent.GuestGenericError(
                    conversationId = conversationId,
                )
                recordMigrationEvent(event)
            }
        }
    }

    /**
     * Invalid-request events are recorded only after a rejected legacy token exchange.
     */
    private suspend fun recordConversationFailure(legacyClientInfo: IdentifiedLogin, conversationId: String?) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                val event = LegacySessionMigrationEvent.RegisteredInvalidRequest(
                    grantType = legacyClientInfo.legacyTakeawayOriginalGrantType,
                    conversationId = conversationId,
                )
                recordMigrationEvent(event)
            }

            is IdentifiedLogin.GuestLogin -> {
                val event = LegacySessionMigrationEvent.GuestInvalidRequest(
                    conversationId = conversationId,
                )
                recordMigrationEvent(event)
            }
        }
    }

    /**
     * Start events are sent before any result exists, so they carry no conversationId; the guest
     * one is a fixed object.
     */
    private suspend fun recordMigrationOutcome(legacyClientInfo: IdentifiedLogin) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                val event = LegacySessionMigrationEvent.RegisteredStart(
                    grantType = legacyClientInfo.legacyTakeawayOriginalGrantType,
                )
                recordMigrationEvent(event)
            }

            is IdentifiedLogin.GuestLogin -> {
                recordMigrationEvent(LegacySessionMigrationEvent.GuestStart)
            }
        }
    }

    /**
     * Success events are nested under MigrationSuccess and sent only after completion has been
     * stored.
     */
    private suspend fun recordConversationOutcome(legacyClientInfo: IdentifiedLogin, conversationId: String?) {
        when (legacyClientInfo) {
            is IdentifiedLogin.RegisteredLogin -> {
                val event = LegacySessionMigrationEvent.MigrationSuccess.RegisteredSuccess(
                    grantType = legacyClientInfo.legacyTakeawayOriginalGrantType,
                    conversationId = conversationId,
                )
                recordMigrationEvent(event)
            }

            is IdentifiedLogin.GuestLogin -> {
                val event = LegacySessionMigrationEvent.MigrationSuccess.GuestSuccess(
                    conversationId = conversationId,
                )
                recordMigrationEvent(event)
            }
        }
    }

    /**
     * The first four strings are the field names reported in missing-data logs; LOG_ERROR_MESSAGE
     * is the text used for unknown results.
     */
    private companion object {
        const val EMAIL = "email"
        const val GUEST_CLIENT_ID = "guestClientID"
        const val USER_ID = "userID"
        const val TOKEN = "token"
        const val LOG_ERROR_MESSAGE = "Unknown error"
    }
}
