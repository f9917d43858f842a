package app.di

import app.auth.model.AuthNavigation
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.NavigationStep
import com.renvalio.authorization.ui.fragments.mfa.viewmodel.MfaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the account screen's MFA code page's view model from the app's component, against the backend
 * replacement: a code the service does not accept leaves the page open on its form (an error step,
 * not the finish), and nobody is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class MfaViewModelTest : BackendAppTest() {

    @Test
    fun aRefusedCodeKeepsTheMfaPageOpen() {
        val vm = viewModelProvider()[MfaViewModel::class.java]
        assertEquals(AuthNavigation.AuthNavigationBack, vm.uiStateData.value)
        vm.uiEvent.observeForever { }

        vm.login("demo@example.com", "not-an-mfa-token", "123456", mfaRequestOrigin = MfaOrigin.PASSWORD)
        waitUntil("the code's result") { vm.uiEvent.value != null }

        val step = vm.uiEvent.value!!.peekContent()
        assertTrue(step.toString(), step != NavigationStep.Retry && step !is NavigationStep.NavigateToCompleteAccountStep)
        assertEquals(AuthNavigation.AuthNavigationBack, vm.uiStateData.value)
        assertNull(component.accountStore().account)
    }
}
