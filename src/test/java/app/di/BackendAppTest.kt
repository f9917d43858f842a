package app.di

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.test.core.app.ApplicationProvider
import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.google.gson.JsonParser
import com.privomex.singleactivity.ui.MainActivity
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.renvalio.app.R
import stubs.backend.BackendServer

/**
 * Base of the tests that run the app's own component against the backend replacement: the backend
 * starts before Robolectric creates the Application, so the app's base URLs point at it; view models
 * come from the component's Hilt view model factory, as a screen gets them.
 */
abstract class BackendAppTest {

    companion object {
        var backend: BackendServer? = null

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

    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
    /** The component's bindings, for the tests outside this package. */
    internal val componentBindings: AppBindings get() = component.appBindings

    /**
     * Robolectric's microphone answers a read at once, so a call's audio loop would send silence as fast as the
     * call's socket takes it, and on a busy machine overflow the socket's queue, which then closes. Here a blocking
     * read takes as long as the audio it gives, as on a device.
     */
    @Before
    fun paceTheMicrophone() {
        ShadowAudioRecord.setSourceProvider { record ->
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                    if (isBlocking) Thread.sleep(sizeInShorts * 1000L / (record.sampleRate * record.channelCount))
                    return sizeInShorts
                }
            }
        }
    }

    /**
     * The Hilt view model factory of [activity] (a new screen by default), built from the component's activity part;
     * [extras] may carry a creation callback for a view model made by an assisted factory.
     */
    protected fun viewModelProvider(
        activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get(),
        extras: CreationExtras = activity.defaultViewModelCreationExtras,
    ): ViewModelProvider {
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(
            activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder,
        )
        return ViewModelProvider(activity.viewModelStore, factory, extras)
    }

    /** Starts the app's MainActivity (the main screen's host, on its own activity component) from the launcher. */
    protected fun mainActivity(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
            .setup()

    /**
     * A host activity whose component is the app's activity component, for the menu's sheets only: their own host,
     * MenuActivity, builds the image provider, whose Cloudinary MediaManager is process-wide and refuses the second
     * init that the next test's Application makes, so a test class with several sheet tests cannot start it each time.
     */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        lateinit var component: Any
        override fun generatedComponent(): Any = component
    }

    /** Starts a [HostActivity] on the app's activity component, in the app's theme. */
    protected fun host(): ActivityController<HostActivity> {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val host = controller.get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(host.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        host.component = retained.activityComponentBuilder().activity(host).build()
        host.setTheme(R.style.Theme_App)
        return controller.setup()
    }

    /** Marks the device's network validated (Wi-Fi): the app fetches its client token, which most APIs take, only online. */
    protected fun validateNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Runs the main looper until [done] holds (the work itself runs off the main thread), at most [seconds]. */
    protected fun waitUntil(what: String = "the condition", seconds: Int = 40, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Logs in at the backend's token endpoint and puts the account in the app's account store. */
    protected fun signIn(email: String, password: String) {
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
}
