package platform.compat

import app.time.Clock
import app.time.Timestamp
import java.time.Instant
import platformrandom.PlatformRandom2
import random.Random2
import throwable.suppression.SuppressedThrowableStrategy
import time.toTimestamp

/**
 * [SuppressedThrowableStrategy] that picks implementations by the running Android SDK level,
 * read reflectively through [SdkIntHolder]:
 *  * [unsupportedStrategy]: API ≥ 26 [InstantClock] (`Instant.now()`); below that [MillisClock] (`System.currentTimeMillis()`).
 *  * [printer]: API ≥ 34 [PlatformRandom2]; below that the inherited [super.printer].
 *
 * When the SDK level can't be determined (class missing, reflection failure, 0 or negative)
 * [SdkIntHolder.sdkInt] is `null`, which counts as the newest level.
 */
public open class SdkCompatFactory : SuppressedThrowableStrategy() {

    /** Lazily-read `Build.VERSION.SDK_INT`, cached for the JVM lifetime. */
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            // The nested class's binary name uses '$', escaped in the Kotlin string; off Android
            // the class is absent and the catch yields null.
            val cls = Class.forName("android.os.Build\$VERSION")
            (cls.getField("SDK_INT").get(null) as? Int)
        } catch (_: Throwable) {
            // Catching Throwable also covers linkage errors, so the SDK lookup itself never fails.
            null
        }?.takeIf { it > 0 }
    }

    /** True when the device's API level is unknown ([SdkIntHolder.sdkInt] is `null`) or at least [version]. */
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    /** Uses [PlatformRandom2] on API ≥ 34; otherwise the inherited [super.printer]. */
    override fun printer(): Random2 = when {
        // Each call builds a new instance; nothing is cached here.
        isSdkAtLeast(34) -> PlatformRandom2()
        else -> super.printer()
    }

    override fun unsupportedStrategy(): Clock {
        return when {
            // java.time.Instant is only available on Android from API 26, hence the millis
            // fallback below.
            isSdkAtLeast(26) -> InstantClock()
            else -> MillisClock()
        }
    }

    internal class InstantClock : Clock {
        override fun now(): Timestamp {
            return Instant.now().toTimestamp()
        }
    }

    internal class MillisClock : Clock {
        override fun now(): Timestamp {
            return Timestamp.fromMillis(System.currentTimeMillis())
        }
    }
}
