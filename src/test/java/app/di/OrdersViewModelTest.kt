package app.di

import app.auth6.AuthState
import com.renvalio.orders.ui.main.OrdersViewModel
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Orders tab's view model from the app's own component: signing in after the tab saw the user
 * signed out asks the order history to load again (the history's refresh trigger); nothing asks
 * while the user stays signed out.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersViewModelTest : BackendAppTest() {
    @Test
    fun signingInRefreshesTheOrderHistory() {
        validateNetwork()
        val viewModel = viewModelProvider()[OrdersViewModel::class.java]
        waitUntil("the signed-out state") { viewModel.lastKnownAuthState == AuthState.LoggedOut }
        assertNull(viewModel.refreshOrderHistory.value)

        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the history refresh") { viewModel.refreshOrderHistory.value != null }
    }
}
