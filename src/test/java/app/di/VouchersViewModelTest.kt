package app.di

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.google.gson.JsonParser
import com.privomex.vouchers.BalanceState
import com.privomex.vouchers.RedemptionResult
import com.privomex.vouchers.VouchersViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The vouchers tab's view model from the app's own component, on the app's shared Retrofit: for a
 * signed-in user it loads the account credit from the backend; a code the market does not take is
 * refused and the credit stays.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersViewModelTest {

    companion object {
        private var backend: BackendServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            System.clearProperty("backend.url")
        }
    }

    @Test
    fun loadsTheCreditAndRedeemsAGiftCardThroughTheBackend() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        signIn(component, "demo@example.com", "demo-pass-1")
        val formatter = component.moneyFormatter()

        val viewModel = viewModel(component)
        // The demo user's credit in stubs/backend/data/vouchers.json.
        waitUntil { viewModel.viewState.value.accountCreditUiState != BalanceState.Loading }
        assertEquals(BalanceState.Success(formatter.format(12.5)), viewModel.viewState.value.accountCreditUiState)

        // The app's market (PL) takes neither gift cards nor paycodes: a code is refused, the credit stays.
        viewModel.onRedeemButtonClick("7K9M2P4R6T8X")
        waitUntil { viewModel.viewState.value.redemptionUiState != null }
        assertTrue(viewModel.viewState.value.redemptionUiState is RedemptionResult.RedemptionFailed)
        assertEquals(BalanceState.Success(formatter.format(12.5)), viewModel.viewState.value.accountCreditUiState)
    }

    /** Logs in at the backend's token endpoint and puts the account in the app's account store. */
    private fun signIn(component: ViewModelComponent.SingletonC, email: String, password: String) {
        val form = FormBody.Builder().add("grant_type", "password").add("username", email).add("password", password).build()
        val body = OkHttpClient().newCall(Request.Builder().url(backend!!.url() + "identity/connect/token").post(form).build())
            .execute().use { it.body!!.string() }
        val token = JsonParser.parseString(body).asJsonObject
        runBlocking {
            component.accountStore().addAccount(
                AuthResult.Success(
                    AuthRequest.RenvaLioLogin(email, password, null),
                    token["access_token"].asString,
                    token["refresh_token"].asString,
                    token["expires_in"].asLong,
                ),
            )
        }
    }

    /** The view model of a new screen (its own activity), from the component's Hilt view model factory. */
    private fun viewModel(component: ViewModelComponent.SingletonC): VouchersViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder)
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[VouchersViewModel::class.java]
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out: " + condition, condition())
    }
}
