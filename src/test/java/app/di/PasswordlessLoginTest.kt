package app.di

import app.passwordless.OtpRequired
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessState
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessViewModel
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.viewmodel.MfaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the login page's passwordless form (its view model from the app's component) against the backend
 * replacement: an unknown address is refused; a known one is sent a code, and the code page signs in with it.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordlessLoginTest : BackendAppTest() {

    @Test
    fun aCodeIsSentAndSignsIn() {
        validateNetwork()
        val vm = viewModelProvider()[PasswordlessViewModel::class.java]
        val events = mutableListOf<PasswordlessOutcome>()
        CoroutineScope(Dispatchers.Main).launch { vm.event.collect { events += it } }

        vm.getVerificationCode("nobody@example.com")
        waitUntil("the unknown address refused") { vm.uiState.value == PasswordlessState.Error.EmailDoesNotExist }

        vm.clearState()
        vm.getVerificationCode("demo@example.com")
        waitUntil("the code sent") { events.isNotEmpty() }
        val otp = events.first() as OtpRequired
        assertEquals("demo@example.com", otp.otpTarget)

        val mfa = viewModelProvider()[MfaViewModel::class.java]
        mfa.uiEvent.observeForever { }
        mfa.login("demo@example.com", otp.otpToken, backend!!.otpCode(otp.otpToken)!!, mfaRequestOrigin = MfaOrigin.PASSWORDLESS)
        waitUntil("signed in") { component.accountStore().account != null }
    }
}
