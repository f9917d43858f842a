package app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.CookieSyncManager
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.di.ShadowWebViewFeature
import app.di.ViewModelComponent
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer
import stubs.backend.ChatServer
import stubs.backend.RealtimeServer

/**
 * The start command: starts the app as Android does (the Application from the manifest, then
 * the activity that takes a MAIN/LAUNCHER intent (MainActivity), or a VIEW intent with the deep link of -Dstart.link),
 * against the backend replacement on localhost, lets the splash and its delays run (following the
 * activity it hands over to), prints every text on screen and saves a screenshot to target/start.png.
 *
 *   mvn -B test -Dtest=StartApp [-Dstart.link=dispatcher://orders] [-Dstart.seconds=10] [-Dstart.country=PL [-Dstart.returning]]
 *
 * Its name is outside surefire's default test patterns, so only -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi", shadows = [ShadowWebViewFeature::class], instrumentedPackages = ["androidx.webkit"])
class StartApp {

    companion object {
        private var backend: BackendServer? = null
        private var realtime: RealtimeServer? = null
        private var chat: ChatServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val server = BackendServer.start(Integer.getInteger("backend.port", 0))
            backend = server
            System.setProperty("backend.url", server.url())
            // The assistant's realtime calls go to the realtime stand-in, on its own port.
            val realtimeServer = server.startRealtimeServer()
            realtime = realtimeServer
            System.setProperty("realtime.url", realtimeServer.url())
            // The chat SDK's socket (the courier chat) goes to the chat stand-in, on its own port.
            val chatServer = server.startChatServer()
            chat = chatServer
            System.setProperty("chat.socket.url", chatServer.url())
            println("backend replacement: ${server.url()}")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            realtime?.close()
            System.clearProperty("realtime.url")
            chat?.close()
            System.clearProperty("chat.socket.url")
        }
    }

    @Test
    fun startsTheAppAndShowsIt() {
        // The Application and the activity are the ones the manifest names, found as Android
        // finds them (by name and intent filter), so this file needs neither class to compile.
        val application = RuntimeEnvironment.getApplication()
        println("application: ${application.javaClass.name}")
        assertEquals(application.applicationInfo.className, application.javaClass.name)

        // The device is online (a validated Wi-Fi network), as the app's client token and most APIs need.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // On a device the web pages' WebView makes CookieSyncManager available; Robolectric's shadow needs it created.
        @Suppress("DEPRECATION") CookieSyncManager.createInstance(application)
        // -Dstart.country=PL: the country was picked on an earlier start (the country picker stores it);
        // -Dstart.returning: the user searched an address before (the onboarding's location step stores it),
        // so the splash goes Home instead of the new-user steps.
        System.getProperty("start.country")?.let { AppPreferences.getInstance(application).edit().withCountryCode(it).commit() }
        if (System.getProperty("start.returning") != null) {
            val component = (application as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
            runBlocking {
                component.recentSearchManager().saveRecentSearch(
                    RecentSearch(street = "Prosta", streetNumberOrBuilding = "1", postcode = "00-001",
                        latitude = 52.2297, longitude = 21.0122, addressType = AddressSearchType.GOOGLE_PLACES)
                )
            }
        }

        val link = System.getProperty("start.link").orEmpty()
        val intent = if (link.isEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_DEFAULT)
        }
        intent.setPackage(application.packageName)
        println("start intent: $intent")
        // The process lifecycle, which a device starts from the androidx.startup provider that the
        // manifest merger adds (Robolectric installs no providers): the app state reaches Launched as on a device.
        androidx.lifecycle.ProcessLifecycleOwner::class.java
            .getMethod("init\$lifecycle_process", android.content.Context::class.java).invoke(null, application)
        val seconds = Duration.ofSeconds(Integer.getInteger("start.seconds", 10).toLong())
        var controller = start(intent)
        idle(seconds)
        // An activity that finishes after starting another (the splash asking for a country) hands over
        // to it, as Android shows the next one.
        while (controller.get().isFinishing) {
            val next = shadowOf(controller.get()).nextStartedActivity ?: break
            println("next intent: $next")
            controller.pause().stop().destroy()
            controller = start(next)
            idle(seconds)
        }
        val activity = controller.get()

        val roots = rootViews().ifEmpty { listOf(activity.window.decorView) }
        println("---- texts on screen")
        roots.forEach { printTexts(it) }
        println("---- end of texts")
        screenshot(activity.window.decorView, File("target/start.png"))

        assertEquals(Lifecycle.State.RESUMED, (activity as LifecycleOwner).lifecycle.currentState)
    }

    /** Starts the manifest's activity for [intent], found as Android finds it (by name and intent filter). */
    private fun start(intent: Intent): ActivityController<out Activity> {
        val application = RuntimeEnvironment.getApplication()
        val component = application.packageManager.resolveActivity(intent, 0)?.activityInfo
        assertTrue("no activity of the manifest takes $intent", component != null)
        println("activity: ${component!!.name}")
        val activityClass = try {
            Class.forName(component.name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            throw AssertionError("the manifest's ${component.name} is not in the build", e)
        }
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /** Lets the main looper run its posted and delayed work while the app's background threads (network, disk) finish theirs. */
    private fun idle(total: Duration) {
        val step = Duration.ofMillis(250)
        var passed = Duration.ZERO
        while (passed < total) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(step)
            passed += step
        }
    }

    /** Every window's root view (the activity's, dialogs, pop-ups), in the order they were added. */
    private fun rootViews(): List<View> {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) println(view.text)
        if (view is RootForTest) printSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }

    private fun printSemantics(node: SemanticsNode) {
        val config = node.config
        val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)
        texts.filter { it.isNotBlank() }.forEach { println(it) }
        if (texts.isEmpty()) {
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                .filter { it.isNotBlank() }.forEach { println("[$it]") }
        }
        node.children.forEach { printSemantics(it) }
    }

    /** Draws the window into a bitmap (Robolectric's native graphics) and saves it as PNG. */
    private fun screenshot(root: View, file: File) {
        if (root.width <= 0 || root.height <= 0) {
            println("no screenshot: the window has no size")
            return
        }
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        } catch (e: RuntimeException) {
            println("no screenshot: $e")
        }
    }
}
