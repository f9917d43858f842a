package app.di

import account.PasswordResetResponse
import android.os.Looper
import app.auth6.AuthState
import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.compose.mfa.help.MfaHelpViewModel
import com.renvalio.authorization.ui.fragments.challenge.viewmodel.ChallengeViewModel
import com.renvalio.authorization.ui.fragments.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordEvent
import com.renvalio.authorization.ui.fragments.resetpassword.viewmodel.ResetPasswordViewModel
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredEvent.NavigateToResetPassword
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.viewmodel.ResetPasswordExpiredViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ui.state.Choice

/**
 * the account screen's sign-in and the forgot-password screen's view models from the
 * app's own component, against the backend replacement's token and password-reset endpoints.
 */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelsTest : BackendAppTest() {

    @Test
    fun signsInWithEmailAndPassword() {
        val wrong = viewModelProvider()[AccountViewModel::class.java]
        wrong.onLogin(AuthRequest.RenvaLioLogin("demo@example.com", "not-the-password", null))
        waitUntil("the wrong password's result") { wrong.connectResultData.value != null }
        assertTrue(wrong.connectResultData.value is AuthResult.InvalidCredentials)
        assertNull(component.accountStore().account)

        val vm = viewModelProvider()[AccountViewModel::class.java]
        vm.onLogin(AuthRequest.RenvaLioLogin("demo@example.com", "demo-pass-1", null))
        waitUntil("the login result") { vm.connectResultData.value != null }
        assertTrue(vm.connectResultData.value.toString(), vm.connectResultData.value is AuthResult.Success)
        assertNotNull(component.accountStore().account)
    }

    @Test
    fun aSessionRefreshKeepsTheUserSignedInWithANewAccessToken() {
        validateNetwork() // the session refreshes its token only when online
        val vm = viewModelProvider()[AccountViewModel::class.java]
        vm.onLogin(AuthRequest.RenvaLioLogin("demo@example.com", "demo-pass-1", null))
        waitUntil("the login result") { vm.connectResultData.value != null }
        val before = component.accountStore().account!!.authToken

        // As the app's screens do (e.g. after a gift redemption): the stored token expired, then a new one fetched.
        val session = component.appBindings.sessionProvider
        runBlocking { session.refresh() }
        val account = component.accountStore().account
        assertNotNull("the refresh signed the user out", account)
        assertNotEquals(before, account!!.authToken)
        assertTrue(session.getAuthState() is AuthState.LoggedIn)
    }

    @Test
    fun sendsAPasswordResetLinkAndItsNewPasswordSignsIn() {
        validateNetwork() // anonymous calls carry the app's client token, fetched only when online
        val vm = viewModelProvider()[ForgotPasswordViewModel::class.java]
        vm.forgotPassword.observeForever { }
        vm.inputEmail.value = "nobody@example.com"
        waitUntil("no account") { vm.forgotPassword.value?.peekContent() is PasswordResetResponse.NoAccount }

        vm.inputEmail.value = "demo@example.com"
        waitUntil("the reset e-mail") { vm.forgotPassword.value?.peekContent() is PasswordResetResponse.EmailSent }
        val token = backend!!.passwordResetToken("demo@example.com")
        assertNotNull(token)

        // The link from the e-mail: its check names the account, the new password is set through it, and signs in.
        val check = viewModelProvider()[ResetPasswordExpiredViewModel::class.java]
        check.checkToken(token)
        waitUntil("the link's owner") { check.getNavigateState().value != null }
        assertEquals(NavigateToResetPassword("demo@example.com"), check.getNavigateState().value!!.peekContent())

        val reset = viewModelProvider()[ResetPasswordViewModel::class.java]
        reset.changePassword("new-pass-2", token!!)
        waitUntil("the password change") { reset.navigateState.value != null }
        assertEquals(ResetPasswordEvent.SuccessEvent, reset.navigateState.value!!.peekContent())
        val login = viewModelProvider()[AccountViewModel::class.java]
        login.onLogin(AuthRequest.RenvaLioLogin("demo@example.com", "new-pass-2", null))
        waitUntil("the login with the new password") { login.connectResultData.value != null }
        assertTrue(login.connectResultData.value is AuthResult.Success)

        // The link is used up; the demo account's password back for the other tests on this backend.
        val repository = component.appBindings.accountRepository
        runBlocking {
            assertTrue(repository.resetPassword("demo-pass-1", token) is account.ChangePasswordResponse.ExpiredToken)
            repository.fetchAccountByEmail("demo@example.com")
            repository.resetPassword("demo-pass-1", backend!!.passwordResetToken("demo@example.com")!!)
        }
    }

    @Test
    fun createsAnAccountAndSignsItIn() {
        // The create-account screen's view model is not in the build (its trackers' events are left out):
        // its repository call, as the view model makes it.
        validateNetwork()
        val details = AuthRequest.AccountDetails("new@example.com", "new-pass-1", "Nina", "New", null)
        val repository = component.appBindings.accountRepository
        runBlocking {
            val created = repository.createAccount(details)
            assertTrue(created.toString(), created is AuthResult.Success && created.wasAutoLogin)
            assertNotNull(component.accountStore().account)
            assertTrue(repository.createAccount(details) is AuthResult.UserExistsOrInvalidDetails)
        }
    }

    @Test
    fun challengeStepPollsUntilStoppedAndMfaHelpFollowsTheCountry() {
        val challenge = viewModelProvider()[ChallengeViewModel::class.java]
        challenge.startPolling()
        // The ticks are delayed main-thread work: the looper's clock is moved on past the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChallengeViewModel.POLL_DELAY_IN_MS + 100))
        assertEquals(Choice.Second, challenge.pollStateData.value)
        challenge.stopPolling()
        assertEquals(Choice.First, challenge.pollStateData.value)

        // The build's country (PL) has no MFA help FAQ.
        val help = viewModelProvider()[MfaHelpViewModel::class.java]
        assertEquals(false, help.uiState.value.isFaqAvailable)
    }

}
