/*
 * Persists the signed-in account in SharedPreferences and rebuilds it from there. addAccount and
 * updateAccount write the user name, the tokens, a computed refresh time and the user details
 * parsed from the access token; account and sessionState read those keys back, and removeAccount
 * deletes them. The "userName" key marks a logged-in state: both readers return null when it is
 * absent. Every suspend mutation runs through update, which runs its block and then emits on
 * accountUpdates, so collectors of observeAuthChanges hear about a change only after its writes
 * have been issued.
 */
package app.auth.store

import android.content.SharedPreferences
import androidx.core.content.edit
import app.auth.store.AuthRepository.AccountInfo
import app.auth.store.AuthRepository.AccountType
import app.auth.token.ParseUserDetailsUseCase
import app.auth6.TokenUserDetails
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.auth7.LegacyLoginType
import app.auth7.SocialLoginType
import app.authorization.usecase.ClearMigrationInfoUseCase
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.logging3.logLazily
import com.renvalio.app.prefs.AppPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import result.Result as Result2
import java.util.concurrent.TimeUnit

/*
 * Repository providing access to the locally stored account.
 */
public class CarAccountStore(
    private val sharedPreferences: SharedPreferences,
    private val preferences: AppPreferences,
    private val timeProvider: TimeProvider2,
    private val parseTokenForUserDetailsUseCase: ParseUserDetailsUseCase,
    private val clearMigrationInfoUseCase: ClearMigrationInfoUseCase,
    private val crashLogger: CrashLogger,
) : AuthRepository, () -> String {

    /**
     * Supplies the companion LOG_TAG; invoke returns it so the store can serve as the () -> String
     * function it also implements.
     */
    private val tagProvider: () -> String = { LOG_TAG }
    /**
     * Created with no replay and no extra buffer, so emit waits until every current subscriber has
     * taken the Unit, and a collector that subscribes later never sees earlier changes.
     */
    private val accountUpdates = MutableSharedFlow<Unit>()

    override fun invoke(): String = tagProvider()

    /**
     * Null when no token has been saved, or after removeAccount.
     */
    override val authToken: String? get() = sharedPreferences.getStringOrNull("authToken")

    /**
     * Only the refresh time is dropped and the tokens stay; account then reports refreshTime 0L,
     * because getLongOrNull returns null for the missing key.
     */
    override suspend fun forceTokenExpiry() {
        update {
            sharedPreferences.edit {
                remove("authRefreshTime")
            }
        }
    }

    /**
     * Rebuilds the details that saveTokens wrote. userId, globalId, email and loginType are
     * required: if any is missing, the thrown IllegalStateException is reported and null is
     * returned, so a partly written session reads as no session. Name, phone and birth-date fields
     * may stay null, and every flag defaults to false.
     */
    override val sessionState: TokenUserDetails? get() {
        val isLoggedIn = sharedPreferences.contains("userName")
        return if (isLoggedIn) {
            try {
                val userId = sharedPreferences.getStringOrNull("userId")
                    ?: throw IllegalStateException("User ID not found")
                val globalId = sharedPreferences.getStringOrNull("globalId")
                    ?: throw IllegalStateException("Global ID not found")
                val email = sharedPreferences.getStringOrNull("email")
                    ?: throw IllegalStateException("Email not found")
                val givenName = sharedPreferences.getStringOrNull("givenName")
                val firstName = sharedPreferences.getStringOrNull("firstName")
                val surname = sharedPreferences.getStringOrNull("surname")
                val phoneNumber = sharedPreferences.getStringOrNull("phoneNumber")
                val dateOfBirth = sharedPreferences.getStringOrNull("dateOfBirth")
                val isTempUser = sharedPreferences.getBoolean("tempUser", false)
                val isLanraLiaUser = sharedPreferences.getBoolean("lanraLiaUser", false)
                val isAlcoholExcluded = sharedPreferences.getBoolean("isAlcoholExcluded", false)
                val isTobaccoExcluded = sharedPreferences.getBoolean("isTobaccoExcluded", false)
                val isPremiumUser = sharedPreferences.getBoolean("isPremium", false)
                val accountType = sharedPreferences.getStringOrNull("loginType")
                    ?: throw IllegalStateException("Account type not found")
                TokenUserDetails(
                    platformUserId = userId,
                    platformUserIdGlobal = globalId,
                    userEmail = email,
                    userGivenName = givenName,
                    userFirstName = firstName,
                    userSurname = surname,
                    userPhoneNumber = phoneNumber,
                    userDateOfBirth = dateOfBirth,
                    isTemporaryUser = isTempUser,
                    isLanraLiaUser = isLanraLiaUser,
                    isAlcoholExcluded = isAlcoholExcluded,
                    isTobaccoExcluded = isTobaccoExcluded,
                    isPremiumUser = isPremiumUser,
                    accountType = accountType,
                )
            } catch (e: IllegalStateException) {
                // Reported as a handled exception, so the getter returns instead of crashing the
                // caller.
                crashLogger.logHandledException(e)
                null
            }

        } else {
            null
        }
    }

    /**
     * Deletes every key written by the save paths in a single editor. Migration info and the
     * AppPreferences sign-in type are cleared only when that write succeeds. The emit in update
     * happens on both outcomes.
     */
    override suspend fun removeAccount(): Result2<Throwable, Unit> {
        return update {
            val didSave = sharedPreferences.edit().run {
                remove("userName")
                remove("loginType")
                remove("authToken")
                remove("refreshToken")
                remove("authRefreshTime")

                // Token data cleanup
                remove("givenName")
                remove("firstName")
                remove("surname")
                remove("phoneNumber")
                remove("dateOfBirth")
                remove("email")
                remove("userId")
                remove("globalId")
                remove("tempUser")
                remove("lanraLiaUser")
                remove("isAlcoholExcluded")
                remove("isTobaccoExcluded")
                remove("isPremium")
                // commit is used instead of apply because it writes synchronously and returns
                // whether the write succeeded, which didSave depends on.
                commit()
            }
            return@update if (didSave) {
                logLazily { "Account removed successfully" }
                clearMigrationInfoUseCase()
                preferences.clearAuthSignInType()
                Result2.Success(Unit)
            } else {
                // A failed commit is logged as a breadcrumb plus a handled exception and returned
                // as an Error rather than thrown.
                IllegalStateException("Tried removing a valid account but failed.").let {
                    error ->
                    logError(error, error.message)
                    Result2.Error(error)
                }
            }
        }
    }

    override fun observeAuthChanges(): Flow<Unit> = accountUpdates

    /**
     * Matches the stored loginType string against each AccountType rawType and falls back to
     * REGISTERED when nothing matches. It reads no preferences and triggers no emit.
     */
    override fun loginAccount(accountInfo: AccountInfo): AccountType {
        return AccountType.values().firstOrNull { it.rawType == accountInfo.loginType }
            ?: AccountType.REGISTERED
    }

    /**
     * Refreshes the tokens and parsed details but leaves "userName" and the legacy keys as they
     * are.
     */
    override suspend fun updateAccount(connectSuccess: AuthResult.Success) {
        update {
            saveTokens(connectSuccess.token, connectSuccess.refreshToken, connectSuccess.expiresIn)
        }
    }

    /**
     * Missing strings become empty and a missing refresh time becomes 0L, so a logged-in state
     * always yields an AccountInfo with non-null fields.
     */
    override val account: AccountInfo? get() {
        val isLoggedIn = sharedPreferences.contains("userName")
        return if (isLoggedIn) {
            AccountInfo(
                accountName = sharedPreferences.getStringOrNull("userName").orEmpty(),
                authToken = sharedPreferences.getStringOrNull("authToken").orEmpty(),
                refreshToken = sharedPreferences.getStringOrNull("refreshToken").orEmpty(),
                refreshTime = sharedPreferences.getLongOrNull("authRefreshTime") ?: 0L,
                loginType = sharedPreferences.getStringOrNull("loginType").orEmpty(),
            )
        } else {
            null
        }
    }

    /**
     * Clears migration info for the credential types listed in clearMigrationIfNeeded, then stores
     * a user name chosen by the credential type. An unsupported credential throws
     * IllegalArgumentException out of update before the emit, so observers are not notified.
     */
    override suspend fun addAccount(connectSuccess: AuthResult.Success) {
        update {
            clearMigrationIfNeeded(connectSuccess)

            when (val credentials = connectSuccess.credentials) {
                is AuthRequest.RenvaLioLogin -> saveUsernameLogin(credentials.loginEmail, connectSuccess)
                is AuthRequest.AccountDetails -> saveUsernameLogin(
                    credentials.emailAddress,
                    connectSuccess
                )

                is AuthRequest.CompleteAccountDetails -> {
                    saveUsernameLogin(
                        credentials.emailAddress,
                        connectSuccess
                    )
                }

                is AuthRequest.SocialLogin -> saveSocialLogin(credentials.grantType, connectSuccess)
                is AuthRequest.MfaLogin -> saveUsernameLogin(credentials.loginEmail, connectSuccess)
                is AuthRequest.OtpLogin -> saveUsernameLogin(credentials.emailAddress, connectSuccess)
                is AuthRequest.IdentifiedLogin.RegisteredLogin -> {
                    saveLegacyTakeawayLogin(
                        credentials.legacyTakeawayOriginalGrantType,
                        connectSuccess
                    )
                }

                is AuthRequest.IdentifiedLogin.GuestLogin -> saveNativeLogin(connectSuccess)

                else -> {
                    // Thrown after clearMigrationIfNeeded has already run, so it can happen after
                    // migration info has been cleared.
                    throw IllegalArgumentException("addAccount can only be called with Login Credentials")
                }
            }
        }
    }

    /**
     * The email becomes the user name, then the tokens are saved and then the fixed legacy flags.
     */
    private fun saveUsernameLogin(username: String, success: AuthResult.Success) {
        sharedPreferences.edit {
            putString("userName", username)
        }
        saveTokens(success.token, success.refreshToken, success.expiresIn)
        saveUserDataFlags()
    }

    private fun saveLegacyTakeawayLogin(
        legacyOriginalTakeawayGrantType: LegacyLoginType,
        success: AuthResult.Success
    ) {
        // The exhaustive when gives each legacy type a display name; this path writes no legacy
        // flags.
        val authTypeName = when (legacyOriginalTakeawayGrantType) {
            LegacyLoginType.LEGACY_GOOGLE -> "Google"
            LegacyLoginType.LEGACY_FACEBOOK -> "Facebook"
            LegacyLoginType.LEGACY_NATIVE -> "Acme Meals"
        }
        sharedPreferences.edit {
            putString("userName", authTypeName)
        }
        saveTokens(success.token, success.refreshToken, success.expiresIn)
    }

    /**
     * Guest logins store a fixed user name and write no legacy flags.
     */
    private fun saveNativeLogin(success: AuthResult.Success) {
        sharedPreferences.edit {
            putString("userName", "Acme Meals")
        }
        saveTokens(success.token, success.refreshToken, success.expiresIn)
    }

    private fun saveSocialLogin(grantType: SocialLoginType, success: AuthResult.Success) {
        // Google and Facebook get fixed names, while Guest stores the enum's value string.
        val authTypeName = when (grantType) {
            SocialLoginType.Google -> "Google"
            SocialLoginType.Facebook -> "Facebook"
            SocialLoginType.Guest -> grantType.value
        }

        sharedPreferences.edit {
            putString("userName", authTypeName)
        }

        saveTokens(success.token, success.refreshToken, success.expiresIn)
        // Runs after saveTokens; for Google it writes a null type, and passing null to putString
        // removes that key.
        saveLegacyAuthType(grantType)
    }

    private fun saveTokens(authToken: String, refreshToken: String, expiresInSeconds: Long) {
        // Converts the lifetime from seconds to an absolute epoch-millis deadline. For example, a
        // clock of 1_000_000 ms and an expiresIn of 3600 give 1_000_000 + 3_600_000 = 4_600_000.
        val refreshTime = timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresInSeconds)

        // The tokens are stored before parsing, so they persist even when parsing fails.
        sharedPreferences.edit {
            putString("authToken", authToken)
            putString("refreshToken", refreshToken)
            putLong("authRefreshTime", refreshTime)
        }
        // If parsing fails, any user details and loginType stored earlier are left unchanged, and
        // only a lazy log line is written.
        when (val userDataResult = parseTokenForUserDetailsUseCase.getUserDetails(authToken)) {
            is Result2.Success -> {
                val userData = userDataResult.value
                sharedPreferences.edit {
                    putString("givenName", userData.userGivenName)
                    putString("firstName", userData.userFirstName)
                    putString("surname", userData.userSurname)
                    putString("phoneNumber", userData.userPhoneNumber)
                    putString("dateOfBirth", userData.userDateOfBirth)
                    putString("email", userData.userEmail)
                    putString("userId", userData.platformUserId)
                    putString("globalId", userData.platformUserIdGlobal)
                    putBoolean("tempUser", userData.isTemporaryUser)
                    putBoolean("lanraLiaUser", userData.isLanraLiaUser)
                    putBoolean("isAlcoholExcluded", userData.isAlcoholExcluded)
                    putBoolean("isTobaccoExcluded", userData.isTobaccoExcluded)
                    putBoolean("isPremium", userData.isPremiumUser)
                    putString("loginType", userData.accountType)
                }

                // The sign-in type goes to AppPreferences rather than to this SharedPreferences;
                // removeAccount clears it there.
                preferences.setAuthSignInType(userData.signInType)
            }

            is Result2.Error -> logLazily {
                "Failed to parse the token and landed in an inappropriate state. Errors have been logged by parser."
            }
        }
    }

    /**
     * commit = false makes the edit use apply, which returns at once and writes asynchronously.
     */
    private fun saveUserDataFlags() = sharedPreferences.edit(
        commit = false,
    ) {
        putString("global.auth", "global.auth")
        putString("uk.legacy.auth.type", "com.renvalio.app.authentication.credentials.JECredentials")
    }

    /**
     * Mirrors LegacyAccountUserData.setGrantTypeUserData, but writes to SharedPreferences instead
     * of AccountManager.
     */
    private fun saveLegacyAuthType(grantType: SocialLoginType) {
        val accountUserDataType = when (grantType) {
            SocialLoginType.Google -> null
            SocialLoginType.Facebook -> "com.renvalio.app.authentication.credentials.FBCredentials"
            SocialLoginType.Guest -> grantType.value
        }
        sharedPreferences.edit(commit = false) {
            putString("global.auth", "global.auth")
            putString("uk.legacy.auth.type", accountUserDataType)
        }
    }

    private suspend fun clearMigrationIfNeeded(successResult: AuthResult.Success) {
        // Only these six credential types clear migration info; registered and guest identified
        // logins, and any other type, leave it in place.
        val shouldClearMigration = when (successResult.credentials) {
            is AuthRequest.RenvaLioLogin,
            is AuthRequest.AccountDetails,
            is AuthRequest.CompleteAccountDetails,
            is AuthRequest.SocialLogin,
            is AuthRequest.MfaLogin,
            is AuthRequest.OtpLogin,
                -> true

            else -> false
        }
        if (shouldClearMigration) {
            clearMigrationInfoUseCase()
        }
    }

    private fun SharedPreferences.getStringOrNull(key: String): String? = getString(key, null)


    /**
     * The contains check tells a missing key apart from a stored value of 0, which getLong alone
     * would return in both cases.
     */
    private fun SharedPreferences.getLongOrNull(key: String): Long? = if (contains(key)) {
        getLong(key, 0L)
    } else {
        null
    }

    /**
     * Records the message as a breadcrumb under LOG_TAG, then reports the exception.
     */
    private fun logError(exception: Throwable, breadCrumb: String?) {
        crashLogger.logBreadcrumb(tag = LOG_TAG, content = breadCrumb)
        crashLogger.logHandledException(exception)
    }

    /**
     * The emit follows a normal return of the block, including a returned Error; if the block
     * throws, nothing is emitted. Because emit can suspend while subscribers are busy, callers
     * resume only after delivery.
     */
    private suspend fun <T> update(block: suspend () -> T): T {
        val result = block.invoke()
        accountUpdates.emit(Unit)
        return result
    }

    private companion object {
        const val LOG_TAG = "CarAccountStore"
    }
}
