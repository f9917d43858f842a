package app.images

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil3.SingletonImageLoader
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * the assistant cards' fading image: an image loaded once fades in, and the same image shown again
 * comes from the image loader's memory cache and shows at once.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FadeInAsyncImageTest {
    private val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun anImageFromTheMemoryCacheShowsAtOnce() {
        val red = File(context.cacheDir, "red.png")
        red.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        var again by mutableStateOf(false)
        compose.mainClock.autoAdvance = false
        compose.setContent {
            Box(Modifier.size(40.dp).background(ComposeColor.White)) {
                // a new image each time (its own painter), with a fade far longer than the frames below
                key(again) {
                    FadeInAsyncImage(red, null, Modifier.size(40.dp).testTag(if (again) "again" else "first"), durationMillis = 60_000, width = 8, height = 8)
                }
            }
        }
        val memory = SingletonImageLoader.get(context).memoryCache!!
        assertTrue("the image in the memory cache", frames(500) { memory.keys.isNotEmpty() })

        again = true
        assertTrue("the cached image shown at once", frames { centre("again") == Color.RED })
    }

    /** Runs up to [count] frames (the loader's work in between) until [done]; whether it got there. */
    private fun frames(count: Int = 60, done: () -> Boolean): Boolean {
        repeat(count) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            if (done()) return true
        }
        return done()
    }

    private fun centre(tag: String): Int {
        val image = compose.onNodeWithTag(tag).captureToImage().asAndroidBitmap()
        return image.getPixel(image.width / 2, image.height / 2)
    }
}
