package app.auth.store

import android.accounts.Account
import android.accounts.AccountManager
import app.auth7.SocialLoginType

/**
 * Object providing methods to set the legacy user data for an account.
 */
public object LegacyAccountUserData {

    /** Set the user data to allow us to know it's a [JECredentials] type of account. */
    public fun setJeCredentialsUserData(account: Account, accountManager: AccountManager) {
        // Uses the same key and value as CarAccountStore.saveUserDataFlags, which writes them to
        // shared preferences.
        accountManager.setUserData(
            account,
            "uk.legacy.auth.type",
            "com.renvalio.app.authentication.credentials.JECredentials"
        )
        accountManager.setUserData(
            account,
            "global.auth",
            "global.auth"
        )
    }

    /**
     * Set the user data holding the legacy credentials type for the given grant type.
     */
    public fun setGrantTypeUserData(
        grantType: SocialLoginType,
        account: Account,
        accountManager: AccountManager
    ) {
        // Same mapping as CarAccountStore.saveLegacyAuthType. Google stores null, and Guest stores
        // the grant type's own value.
        val type: String? = when (grantType) {
            SocialLoginType.Facebook -> "com.renvalio.app.authentication.credentials.FBCredentials"
            SocialLoginType.Google -> null
            SocialLoginType.Guest -> grantType.value
        }

        accountManager.setUserData(account, "uk.legacy.auth.type", type)
        accountManager.setUserData(account, "global.auth", "global.auth")
    }
}
