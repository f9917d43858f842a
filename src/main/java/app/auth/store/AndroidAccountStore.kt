package app.auth.store

import android.accounts.Account
import android.accounts.AccountManager
import app.auth.store.AuthRepository.AccountInfo
import app.auth.store.AuthRepository.AccountType
import app.auth.token.ParseUserDetailsUseCase
import app.auth6.TokenUserDetails
import app.auth7.AuthRequest
import app.auth7.AuthResult.Success
import app.auth7.LegacyLoginType
import app.auth7.SocialLoginType
import app.authorization.usecase.ClearMigrationInfoUseCase
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.network.findAccountByType
import com.renvalio.app.prefs.AppPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import result.Result as Result2
import result.error
import result.getOrElse
import result.mapLeft
import result.success

/**
 * Android implementation of [AuthRepository] that uses AccountManager for account storage.
 *
 * This class manages the lifecycle of user accounts in the Android AccountManager system,
 * providing a bridge between the authentication system and Android's account infrastructure.
 *
 * Key responsibilities:
 * - Adding and removing accounts from AccountManager based on authentication credentials
 * - Storing authentication tokens using setAuthToken and user data using setUserData
 * - Clearing migration info after a login
 * - Emitting flow updates when account state changes
 *
 * Credential types supported:
 * - Email based logins (including MFA and OTP logins)
 * - Social login accounts (Google, Facebook)
 * - Legacy logins
 * - Guest accounts
 */
internal class AndroidAccountStore(
    private val accountManager: AccountManager,
    private val accountType: String, // the account type used for the Android accounts
    private val accountKeysProvider: TokenKeyNames,
    private val timeProvider: TimeProvider2,
    private val parseTokenForUserDetailsUseCase: ParseUserDetailsUseCase,
    private val preferences: AppPreferences,
    private val clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
    private val crashLogger: CrashLogger,
    private val _accountUpdates: MutableSharedFlow<Unit> = MutableSharedFlow()
) : AuthRepository, () -> String {
    /**
     * Provides the name used for logging.
     */
    private val accountNameProvider: () -> String = { "AndroidAccountStore" }

    /**
     * Gets the name for logging purposes.
     */
    override fun invoke(): String = accountNameProvider()

    /**
     * Retrieves the current authentication token from AccountManager.
     *
     * @return The auth token if an account exists and a token is stored, null otherwise
     */
    override val authToken: String? get() {
        // peekAuthToken rejects a null account with IllegalArgumentException, so a missing account
        // ends up as a null token rather than a crash.
        return try {
            accountManager.peekAuthToken(
                findAccount(),
                accountKeysProvider.getAuthTokenKeyName()
            )
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Clears the authentication refresh time from the account's user data.
     *
     * The account and its tokens stay in place.
     * If there is no current account, it does nothing.
     */
    override suspend fun forceTokenExpiry() {
        // With no current account nothing is changed, but an update is still emitted.
        update {
            findAccount()?.let { account ->
                accountManager.setUserData(account, KEY_AUTH_REFRESH_TIME, null)
            }
        }
    }

    /**
     * Retrieves the current session's user details from AccountManager.
     *
     * @return User details if an account is present and could be read, null otherwise
     */
    override val sessionState: TokenUserDetails? get() {
        // Without an account this returns null before any user data is read.
        return findAccount()?.let { account ->
            val result = try {
                // Missing boolean fields default to false, and any stored value other than "true"
                // (ignoring case) also reads as false.
                TokenUserDetails(
                    platformUserId = accountManager.getUserData(account, KEY_USER_ID),
                    platformUserIdGlobal = accountManager.getUserData(account, KEY_GLOBAL_ID),
                    userEmail = accountManager.getUserData(account, KEY_EMAIL),
                    userGivenName = accountManager.getUserData(account, KEY_GIVEN_NAME),
                    userFirstName = accountManager.getUserData(account, KEY_FIRST_NAME),
                    userSurname = accountManager.getUserData(account, KEY_SURNAME),
                    userPhoneNumber = accountManager.getUserData(account, KEY_PHONE_NUMBER),
                    userDateOfBirth = accountManager.getUserData(account, KEY_DATE_OF_BIRTH),
                    isTemporaryUser = accountManager.getUserData(account, KEY_TEMP_USER)?.toBoolean() ?: false,
                    isLanraLiaUser = accountManager.getUserData(account, KEY_LANRALIA_USER)?.toBoolean() ?: false,
                    isAlcoholExcluded = accountManager.getUserData(account, KEY_ALCOHOL_EXCLUDED)?.toBoolean() ?: false,
                    isTobaccoExcluded = accountManager.getUserData(account, KEY_TOBACCO_EXCLUDED)?.toBoolean() ?: false,
                    isPremiumUser = accountManager.getUserData(account, KEY_IS_PREMIUM)?.toBoolean() ?: false,
                    accountType = accountManager.getUserData(account, KEY_LOGIN_TYPE)
                ).success()
            } catch (e: Throwable) {
                e.error()
            }
            // Any exception thrown while reading is logged as handled, and the caller gets null
            // instead.
            result.mapLeft { crashLogger.logHandledException(it) }.getOrElse(null)
        }
    }

    /**
     * Removes the authentication account from AccountManager for the current user.
     *
     * It returns a [Result2] indicating whether the operation was successful.
     */
    override suspend fun removeAccount(): Result2<Throwable, Unit> = update {
        // Migration info and the sign-in type are cleared only after the account was actually
        // removed. Every failure, including a missing account or a thrown exception, is logged and
        // returned as Error, so update still emits.
        try {
            findAccount()?.let { account ->
                if (removeAccountFromManager(account)) {
                    logLazily { "Account removed successfully" }
                    clearMigrationInfoUseCase()
                    preferences.clearAuthSignInType()
                    Result2.Success(Unit)
                } else {
                    IllegalStateException("Tried removing a valid account but failed.").also {
                        logAccountError(it, it.message)
                    }.let { Result2.Error(it) }
                }
            } ?: IllegalStateException("Tried removing a null account").also {
                logAccountError(it, it.message)
            }.let { Result2.Error(it) }
        } catch (e: Throwable) {
            logAccountError(e, "Failed to remove account")
            Result2.Error(e)
        }
    }

    /**
     * This triggers a "hot" flow of updates after the account has been modified.
     * It updates whenever an account is added, updated, removed or its token is expired.
     *
     * @return Flow of Unit emissions when account state changes
     */
    override fun observeAuthChanges(): Flow<Unit> = _accountUpdates

    /**
     * Finds the account type that matches the login type of the given account.
     *
     * @param accountInfo The base account information
     * @return The matching AccountType, or REGISTERED if none matches
     */
    override fun loginAccount(accountInfo: AccountInfo) =
        AccountType.entries.find { it.rawType == accountInfo.loginType } ?: AccountType.REGISTERED

    /**
     * Updates the auth tokens for the current account.
     *
     * @param connectSuccess Result containing new tokens and user details
     */
    override suspend fun updateAccount(connectSuccess: Success) {
        // A missing account is logged, not created, and an update is still emitted.
        update {
            findAccount()?.let { account ->
                storeTokensAndUserData(
                    accountManager,
                    account,
                    connectSuccess.token,
                    connectSuccess.refreshToken,
                    connectSuccess.expiresIn
                )
            } ?: crashLogger.logHandledException(IllegalStateException("Tried to update an account that wasn't there"))
        }
    }

    /**
     * Adds a new account to AccountManager based on the authentication credentials.
     *
     * This method:
     * 1. Clears migration info for the login types that need it
     * 2. Creates the appropriate Android Account based on login information
     * 3. Stores authentication tokens using setAuthToken in AccountManager
     * 4. Stores user details in AccountManager
     *
     * @param connectSuccess Successful authentication result containing credentials and tokens
     */
    override suspend fun addAccount(connectSuccess: Success) {
        update {
            // Migration info is cleared before the account is created, so it stays cleared even if
            // account creation throws afterwards.
            clearMigrationIfNeeded(connectSuccess)
            // Unsupported credential types throw here, inside update, so no change is emitted for
            // them.
            when (val credentials = connectSuccess.credentials) {
                is AuthRequest.RenvaLioLogin -> addAccountForUsername(credentials.loginEmail, connectSuccess)
                is AuthRequest.AccountDetails -> addAccountForUsername(credentials.emailAddress, connectSuccess)
                is AuthRequest.CompleteAccountDetails -> addAccountForUsername(credentials.emailAddress, connectSuccess)
                is AuthRequest.SocialLogin -> addGrantTypeAccount(
                    grantType = credentials.grantType,
                    connectSuccess = connectSuccess
                )
                is AuthRequest.MfaLogin -> addAccountForUsername(credentials.loginEmail, connectSuccess)
                is AuthRequest.OtpLogin -> addAccountForUsername(credentials.emailAddress, connectSuccess)
                is AuthRequest.IdentifiedLogin.RegisteredLogin -> addLegacyAccount(
                    legacyOriginalTakeawayGrantType = credentials.legacyTakeawayOriginalGrantType,
                    connectSuccess = connectSuccess
                )
                is AuthRequest.IdentifiedLogin.GuestLogin -> addNativeAccount(connectSuccess)
                else -> throw IllegalArgumentException(
                    "addAccount can only be called with Login Credentials"
                )
            }
        }
    }

    /**
     * Retrieves the current account information from AccountManager.
     *
     * @return AccountInfo containing account details and tokens, or null if no account exists
     */
    override val account: AccountInfo? get() = findAccount()?.let { myAccount ->
        AccountInfo(
            myAccount.name,
            accountManager.peekAuthToken(myAccount, accountKeysProvider.getAuthTokenKeyName()) ?: "",
            accountManager.peekAuthToken(myAccount, accountKeysProvider.getRefreshTokenKeyName()) ?: "",
            accountManager.getUserData(myAccount, KEY_AUTH_REFRESH_TIME)?.toLongOrNull() ?: 0L,
            accountManager.getUserData(myAccount, KEY_LOGIN_TYPE)
        )
    }

    /**
     * Emits only after the block returns normally, so a throwing block sends no update. With the
     * default MutableSharedFlow (no replay, no buffer), emit waits for current subscribers and is
     * dropped when there are none.
     */
    private suspend fun <T> update(block: suspend () -> T) =
        block().also {
            _accountUpdates.emit(Unit)
        }

    private fun addAccountWithTokens(
        account: Account,
        authToken: String,
        refreshToken: String,
        expiresIn: Long
    ) {
        // If an account with this name and type already exists, addAccountExplicitly does not add
        // it and returns false. The tokens and user data below are still written to that account.
        accountManager.addAccountExplicitly(account, null, null)
        storeTokensAndUserData(accountManager, account, authToken, refreshToken, expiresIn)
    }

    private fun addAccountForUsername(
        username: String,
        connectSuccess: Success
    ) {
        // For email-based logins the account name is the email address. findAccount looks the
        // account up by type only, not by name.
        val account = Account(username, accountType)
        addAccountWithTokens(
            account = account,
            authToken = connectSuccess.token,
            refreshToken = connectSuccess.refreshToken,
            expiresIn = connectSuccess.expiresIn
        )
        // Runs after the account exists and its tokens are stored, so the extra user data is
        // written onto an account that is already registered.
        LegacyAccountUserData.setJeCredentialsUserData(
            account,
            accountManager
        )
    }

    private fun addLegacyAccount(legacyOriginalTakeawayGrantType: LegacyLoginType, connectSuccess: Success) {
        // This when is exhaustive over LegacyLoginType, so adding a value fails compilation until
        // it is named here. The native legacy type and guest logins share the same account name.
        val accountName = when (legacyOriginalTakeawayGrantType) {
            LegacyLoginType.LEGACY_GOOGLE -> { "Google" }
            LegacyLoginType.LEGACY_FACEBOOK -> { "Facebook" }
            LegacyLoginType.LEGACY_NATIVE -> { "Sample Delivery" }
        }

        addAccountWithTokens(
            account = Account(accountName, accountType),
            authToken = connectSuccess.token,
            refreshToken = connectSuccess.refreshToken,
            expiresIn = connectSuccess.expiresIn
        )
    }

    private fun addNativeAccount(connectSuccess: Success) {
        addAccountWithTokens(
            account = Account("Sample Delivery", accountType),
            authToken = connectSuccess.token,
            refreshToken = connectSuccess.refreshToken,
            expiresIn = connectSuccess.expiresIn
        )
    }

    private fun addGrantTypeAccount(
        grantType: SocialLoginType,
        connectSuccess: Success
    ) {
        val accountName = when (grantType) {
            SocialLoginType.Google -> "Google"
            SocialLoginType.Facebook -> "Facebook"
            // The guest account is named after the enum's own value rather than a fixed string.
            SocialLoginType.Guest -> SocialLoginType.Guest.value
        }

        val account = Account(accountName, accountType)
        addAccountWithTokens(
            account = account,
            authToken = connectSuccess.token,
            refreshToken = connectSuccess.refreshToken,
            expiresIn = connectSuccess.expiresIn
        )

        // Runs after the account has been added, so the grant type data attaches to an existing
        // account.
        LegacyAccountUserData.setGrantTypeUserData(
            grantType = grantType,
            account = account,
            accountManager = accountManager
        )
    }

    private suspend fun clearMigrationIfNeeded(successResult: Success) {
        // Only these credential types clear migration info on login. RegisteredLogin and
        // GuestLogin leave it in place.
        when (successResult.credentials) {
            is AuthRequest.RenvaLioLogin,
            is AuthRequest.AccountDetails,
            is AuthRequest.SocialLogin,
            is AuthRequest.MfaLogin,
            is AuthRequest.OtpLogin,
            is
            AuthRequest.CompleteAccountDetails -> clearMigrationInfoUseCase()

            else -> Unit
        }
    }

    /**
     * A lookup error is treated the same as having no account.
     */
    private fun findAccount(): Account? = when (val result = accountManager.findAccountByType(accountType)) {
        is Result2.Error -> null
        is Result2.Success -> result.value
    }

    /**
     * The breadcrumb is recorded before the exception is logged.
     */
    private fun logAccountError(exception: Throwable, breadCrumb: String?) {
        crashLogger.logBreadcrumb("AndroidAccountStore", breadCrumb)
        crashLogger.logHandledException(exception)
    }

    private fun removeAccountFromManager(account: Account): Boolean =
        accountManager.removeAccountExplicitly(account)

    private fun storeTokensAndUserData(
        manager: AccountManager,
        account: Account,
        authToken: String,
        refreshToken: String,
        expiresIn: Long
    ) {
        manager.setAuthToken(
            account,
            accountKeysProvider.getAuthTokenKeyName(),
            authToken
        )

        manager.setAuthToken(
            account,
            accountKeysProvider.getRefreshTokenKeyName(),
            refreshToken
        )

        // Expiry is stored as an absolute epoch time in milliseconds, as a string. For example, a
        // current time of 1,000,000 ms and expiresIn of 3600 s give 1,000,000 + 3,600,000 =
        // 4,600,000. getAccount parses it back with toLongOrNull and uses 0 when it is missing or
        // unparsable.
        manager.setUserData(
            account,
            KEY_AUTH_REFRESH_TIME,
            (timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresIn)).toString()
        )

        // Tokens and refresh time are already written at this point. If parsing fails, no user
        // data is touched: a new account has none, and an updated account keeps its previous
        // values.
        when (val userDetails = parseTokenForUserDetailsUseCase.getUserDetails(authToken)) {
            is Result2.Error -> logLazily {
                "Failed to parse the token and landed in an " +
                    "inappropriate state. Errors have been logged by parser."
            }
            is Result2.Success -> userDetails.value.apply {
                // Store user data only if token parsing succeeds
                manager.apply {
                    setUserData(account, KEY_GIVEN_NAME, userGivenName)
                    setUserData(account, KEY_FIRST_NAME, userFirstName)
                    setUserData(account, KEY_SURNAME, userSurname)
                    setUserData(account, KEY_PHONE_NUMBER, userPhoneNumber)
                    setUserData(account, KEY_DATE_OF_BIRTH, userDateOfBirth)
                    setUserData(account, KEY_EMAIL, userEmail)
                    setUserData(account, KEY_USER_ID, platformUserId)
                    setUserData(account, KEY_GLOBAL_ID, platformUserIdGlobal)
                    setUserData(account, KEY_TEMP_USER, isTemporaryUser.toString())
                    setUserData(account, KEY_LANRALIA_USER, isLanraLiaUser.toString())
                    setUserData(account, KEY_ALCOHOL_EXCLUDED, isAlcoholExcluded.toString())
                    setUserData(account, KEY_TOBACCO_EXCLUDED, isTobaccoExcluded.toString())
                    setUserData(account, KEY_IS_PREMIUM, isPremiumUser.toString())
                    // getSessionState and getAccount read this key back as the login type, and
                    // loginAccount matches it against AccountType.rawType.
                    setUserData(account, KEY_LOGIN_TYPE, accountType)
                }
                // The sign-in type is only updated when the token parses; removeAccount clears it
                // again.
                preferences.setAuthSignInType(signInType)
            }
        }
    }
}

private const val KEY_AUTH_REFRESH_TIME = "authRefreshTime"
private const val KEY_GIVEN_NAME = "givenName"
private const val KEY_FIRST_NAME = "firstName"
private const val KEY_SURNAME = "surname"
private const val KEY_PHONE_NUMBER = "phoneNumber"
private const val KEY_DATE_OF_BIRTH = "dateOfBirth"
private const val KEY_EMAIL = "email"
private const val KEY_USER_ID = "userId"
private const val KEY_GLOBAL_ID = "globalId"
private const val KEY_TEMP_USER = "tempUser"
private const val KEY_LANRALIA_USER = "lanraLiaUser"
private const val KEY_ALCOHOL_EXCLUDED = "isAlcoholExcluded"
private const val KEY_TOBACCO_EXCLUDED = "isTobaccoExcluded"
private const val KEY_IS_PREMIUM = "isPremium"
private const val KEY_LOGIN_TYPE = "loginType"
