package app.di

import app.auth5.AuthState
import app.auth7.AuthRequest
import authorization.repository.AccountEvent
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel
import com.renvalio.authorization.ui.fragments.login.model.LoginDestination
import com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel
import errors.LoginError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the create-account and login screens' view models from the app's component, against the
 * backend replacement: a new account is created and signed in, signs out, logs in again through the
 * login screen's steps; a wrong password is refused on the form.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest : BackendAppTest() {

    @Test
    fun createsAnAccountThenLogsOutAndInAgain() {
        validateNetwork()
        val create = viewModelProvider()[CreateAccountViewModel::class.java]
        create.createAccount(AuthState.CreateAccount("new.user@example.com", "new-pass-9", "Ada", "Lane"))
        waitUntil("the new account") { create.destinationData.value != null }
        assertTrue(create.destinationData.value.toString(), create.destinationData.value is AuthState.AutoLogin)
        assertNotNull(component.accountStore().account)

        // The same address again is refused as an existing account.
        val again = viewModelProvider()[CreateAccountViewModel::class.java]
        again.createAccount(AuthState.CreateAccount("new.user@example.com", "other-pass", "Ada", "Lane"))
        waitUntil("the second attempt") { again.destinationData.value != null }
        assertEquals(AuthState.Logout, again.destinationData.value)

        runBlocking { component.appBindings.authLogoutRepository().logout(AccountEvent.UserInitiated) }
        assertNull(component.accountStore().account)

        assertEquals(LoginDestination.Finish, logIn("new.user@example.com", "new-pass-9").destinationData.value)
        assertNotNull(component.accountStore().account)
    }

    @Test
    fun refusesAWrongPassword() {
        val login = logIn("demo@example.com", "not-the-password")
        assertEquals(LoginError.WRONG_CREDENTIALS, login.errorData.value)
        assertTrue(login.destinationData.value is LoginDestination.Login)
        assertNull(component.accountStore().account)
    }

    /** The login form's steps: the form's submit, the account screen's sign-in, its result back to the form. */
    private fun logIn(email: String, password: String): LoginViewModel {
        val provider = viewModelProvider()
        val login = provider[LoginViewModel::class.java]
        val account = provider[AccountViewModel::class.java]
        login.onLoginWithEmail(email, password)
        val submit = login.destinationData.value as LoginDestination.Login
        login.loginInitiated()
        account.onLogin(AuthRequest.RenvaLioLogin(submit.username, submit.password, submit.challengeAnswer))
        waitUntil("the login result") { account.connectResultData.value != null }
        login.onConnectResult(account.connectResultData.value!!)
        return login
    }
}
