package app.di

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import com.renvalio.authorization.ui.platform.AuthenticatorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * the system account authenticator as the manifest declares it (injected by the app's
 * service component): it binds, refuses to add an account from outside the app (with its message, also
 * shown as a toast) and refuses to remove the account.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorServiceTest : BackendAppTest() {

    @Test
    fun refusesAccountsFromOutsideTheApp() {
        val intent = Intent("android.accounts.AccountAuthenticator").setPackage(app.packageName)
        assertEquals(AuthenticatorService::class.java.name, app.packageManager.resolveService(intent, 0)?.serviceInfo?.name)
        val service = Robolectric.buildService(AuthenticatorService::class.java, intent).create().get()
        assertNotNull(service.onBind(intent))

        val parcel = Parcel.obtain().apply { writeStrongBinder(null); setDataPosition(0) }
        val result = service.accountAuth.addAccount(AccountAuthenticatorResponse(parcel), app.getString(com.renvalio.app.R.string.account_type), null, null, null)
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, result.getInt(AccountManager.KEY_ERROR_CODE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(result.getString(AccountManager.KEY_ERROR_MESSAGE), ShadowToast.getTextOfLatestToast())
        assertFalse(service.accountAuth.getAccountRemovalAllowed(null, null)!!.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
    }
}
