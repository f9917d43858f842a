package app.auth.store

import app.auth6.TokenUserDetails
import app.auth7.AuthResult
import kotlinx.coroutines.flow.Flow
import result.Result as Result2

interface AuthRepository {
    suspend fun onConnectSuccess(connectSuccess: AuthResult.Success)
    suspend fun onConnectResult(connectResult: AuthResult.Success)

    val account: AccountInfo?
    fun authToken(): String?
    suspend fun refreshSession(): Result2<Throwable, Unit>

    fun loginAccount(accountInfo: AccountInfo): AccountType
    suspend fun logout()

    fun onAuthChanged(): Flow<Unit>

    fun getSessionState(): TokenUserDetails?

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
         * Hides the account name and both tokens so logging an AccountInfo never prints
         * credentials; only refreshTime and loginType stay readable.
         */
        override fun toString(): String =
            "accountName={*redacted*}, authToken={*redacted*}, refreshToken={*redacted*}, refreshTime={$refreshTime}, loginType=$loginType"

        companion object
    }

    /**
     * rawType differs from the constant name: REGISTERED serializes as "native", so use rawType,
     * not name, wherever the string form is expected.
     */
    enum class AccountType(val rawType: String) {
        REGISTERED("native"),
        GUEST("guest");
    }
}
