/*
 * Declares the contract for keeping a single signed-in account: a successful auth result is added
 * or updated, and the account, token and session details are read back as nullable values. Removal
 * returns a Result instead of throwing, and changes are announced as a Flow of Unit.
 */
package app.auth.store

import app.auth6.TokenUserDetails
import app.auth7.AuthResult
import kotlinx.coroutines.flow.Flow
import result.Result as Result2

interface AuthRepository {
    suspend fun addAccount(connectSuccess: AuthResult.Success)
    suspend fun updateAccount(connectSuccess: AuthResult.Success)

    val account: AccountInfo?
    val authToken: String?
    suspend fun removeAccount(): Result2<Throwable, Unit>

    fun loginAccount(accountInfo: AccountInfo): AccountType
    suspend fun forceTokenExpiry()

    fun observeAuthChanges(): Flow<Unit>

    val sessionState: TokenUserDetails?

    companion object {
    }

    data class AccountInfo(
        val accountName: String,
        val authToken: String,
        val refreshToken: String,
        val refreshTime: Long,
        val loginType: String?
    ) {
        /**
         * Masks the name and both tokens in log output, so only the refresh time and login type
         * appear.
         */
        override fun toString(): String =
            "accountName={*redacted*}, authToken={*redacted*}, refreshToken={*redacted*}, refreshTime={$refreshTime}, loginType=$loginType"

        companion object
    }

    enum class AccountType(val rawType: String) {
        REGISTERED("native"),
        GUEST("guest");
    }
}
