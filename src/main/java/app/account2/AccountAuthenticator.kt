/*
 * Connects the Android account framework to the app but refuses most outside requests. Adding an
 * account returns an unsupported-operation error bundle whose message comes from the brand string
 * provider, and a long toast on the main thread shows the same message. Credential, token, label,
 * feature and property requests return null, and AccountManager removal is always refused.
 */
package app.account2

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import resources.AuthStringIds
import app.branding2.BrandStringProvider

@StabilityInferred(parameters = 0)
class AccountAuthenticator(
    private val application: Application,
    private val variantStringPicker: BrandStringProvider,
) : AbstractAccountAuthenticator(application) {

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? {
        return null
    }

    // Accounts cannot be added from outside the app: report an unsupported operation and tell the user.
    @Throws(NetworkErrorException::class)
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?,
    ): Bundle {
        val result = Bundle()
        val context = application.applicationContext
        result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
        result.putString(
            AccountManager.KEY_ERROR_MESSAGE,
            variantStringPicker.formatBrandName(AuthStringIds.auth_add_account_message),
        )
        // The framework may call addAccount on a binder thread with no looper, so the toast is
        // posted to the main looper, and the error bundle is returned at once without waiting for
        // it.
        Handler(Looper.getMainLooper()).post {
            showAddAccountToast(context, this)
        }
        return result
    }

    /**
     * Rebuilds the message from the instance's provider with the same string id as the bundle, so
     * the toast and the error text match.
     */
    private fun showAddAccountToast(context: Context, instance: AccountAuthenticator) {
        Toast.makeText(
            context,
            instance.variantStringPicker.formatBrandName(AuthStringIds.auth_add_account_message),
            Toast.LENGTH_LONG,
        ).show()
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return null
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return null
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<String>): Bundle? {
        return null
    }

    /**
     * Returning false under KEY_BOOLEAN_RESULT makes AccountManager deny removal of any account of
     * this type.
     */
    override fun getAccountRemovalAllowed(response: AccountAuthenticatorResponse?, account: Account?): Bundle? {
        val bundle = Bundle()
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return bundle
    }
}
