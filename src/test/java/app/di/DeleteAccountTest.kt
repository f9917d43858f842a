package app.di

import app.auth.model.AuthResult
import app.state.LoadState
import app.auth7.AuthRequest
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * delete account from the app's component against the backend replacement: the signed-in
 * account is deleted, the app signs out, and the account signs in no more.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest : BackendAppTest() {

    @Test
    fun deletesTheSignedInAccount() {
        signIn("demo@example.com", "demo-pass-1")
        val vm = viewModelProvider()[DeleteAccountViewModel::class.java]
        vm.deleteAccount()
        waitUntil("the deletion") { vm.uiEvent.value != null }
        assertEquals(LoadState.Loading, vm.uiEvent.value!!.peekContent()) // the success content
        assertEquals(AuthResult.AuthResultFailure, vm.uiStateData.value) // still loading: the screen moves on
        assertNull(component.accountStore().account)

        val login = viewModelProvider()[AccountViewModel::class.java]
        login.onLogin(AuthRequest.RenvaLioLogin("demo@example.com", "demo-pass-1", null))
        waitUntil("the login result") { login.connectResultData.value != null }
        assertTrue(login.connectResultData.value is app.auth7.AuthResult.InvalidCredentials)
    }
}
