package app.linkify

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UiTextTest {
    private val resources get() = ApplicationProvider.getApplicationContext<Context>().resources

    @Test
    fun plainTextResourcesAndFormatArgumentsResolve() {
        assertEquals("hello", UiText.fromString("hello").resolve(resources))
        assertEquals(resources.getString(android.R.string.ok), UiText.fromResource(android.R.string.ok).resolve(resources))
        // an empty argument list reads the resource without formatting
        assertEquals(resources.getString(android.R.string.cancel), UiText.of(android.R.string.cancel).resolve(resources))
    }

    @Test
    fun formatArgumentsAreResolvedBeforeFormatting() {
        val joined = FormatArg.TextResourceArg(listOf(UiText.fromString("D"), UiText.fromString("K")))
        assertEquals(
            "Default flags that DK does not set itself",
            UiText.fromResource(com.renvalio.app.R.string.default_explanation, joined).resolve(resources),
        )
        val fromResource = FormatArg.StringResArg(android.R.string.ok)
        assertEquals(
            "Default flags that ${resources.getString(android.R.string.ok)} does not set itself",
            UiText.fromResource(com.renvalio.app.R.string.default_explanation, fromResource).resolve(resources),
        )
    }
}
