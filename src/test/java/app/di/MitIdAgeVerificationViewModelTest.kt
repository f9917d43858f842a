package app.di

import androidx.activity.ComponentActivity
import ageverification.AgeVerificationTrackingData
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the MitID age verification view model from the app's component (its assisted factory) against the
 * backend, signed in with a basket: the consent gives the identity provider's URL (with the app's login hint and
 * redirect URI on it); the page sends the browser back with a code, and exchanging it verifies the adult user.
 */
@RunWith(RobolectricTestRunner::class)
class MitIdAgeVerificationViewModelTest : BackendAppTest() {

    @Test
    fun consentFetchesTheProviderPageAndItsCodeVerifiesTheUser() {
        signIn("demo@example.com", "demo-pass-1")
        component.appBindings.basketCacheRepository.saveCurrentBasketDetails("basket-age-1", "pizza-place", "delivery", "mg-101")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<MitIdAgeVerificationViewModel.ViewModelFactory> {
                it.create(AgeVerificationTrackingData("101", "basket-age-1", 34.99, 5.99, 0.0))
            }
        val viewModel = viewModelProvider(activity, extras)[MitIdAgeVerificationViewModel::class.java]

        viewModel.consentAndFetchUrl()
        waitUntil("the provider's URL") { viewModel.uiState.value is MitIdAgeVerificationState.RedirectFetched }
        val url = (viewModel.uiState.value as MitIdAgeVerificationState.RedirectFetched).url.toHttpUrl()
        assertEquals("age-verification://passed/mit-id", url.queryParameter("redirect_uri"))
        assertTrue(url.queryParameter("login_hint").orEmpty().startsWith("country:DK"))

        // The identity provider's page (a browser would follow the redirect back into the app).
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).build()).execute().use { it.header("Location").orEmpty() }
        val code = location.substringAfter("code=")
        assertTrue(location.startsWith("age-verification://passed/mit-id?code="))

        viewModel.submitVerificationCode(code)
        waitUntil("the verification") { viewModel.uiState.value is MitIdAgeVerificationState.VerificationFinished }
        assertEquals(MitIdAgeVerificationState.VerificationFinished(true), viewModel.uiState.value)
    }
}
