/*
 * Fetches the splash animation that is active now for the country, preloads it into the Lottie
 * cache and stores its URL in shared preferences for later launches. fetchSplash chains the steps
 * as a Result: pick the animation whose date window contains now, load its composition, then store
 * the URL. Any failure is reported and clears both the stored URL and the Lottie cache.
 * loadCachedFile reads the stored URL back, so it only succeeds after a fetch whose steps all
 * succeeded, until a later fetch fails.
 */
package app.splash2

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privomex.splash.api.data.client.SplashService
import app.config2.CountryCode
import java.time.ZonedDateTime
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import logging.report
import app.lottie.LottieCache
import result.Result as Result2
import result.andThen
import result.map
import result.mapLeft
import result.onFailure
import result.toError
import result.toSuccess
import app.text3.lowercaseName
import app.timing.TimerBroadcaster

private const val KEY_LOTTIE_TIMER = "Lottie: fetch splash animation"
private const val SHARED_PREF_SPLASH_URL = "splash_animation_file"

// The repository itself is the log tag handed to the logging helpers.
class SplashRepository(
    private val sharedPreferences: SharedPreferences,
    private val lottieWrapper: LottieCache,
    private val performanceLogger: TimerBroadcaster,
    private val countryCode: CountryCode,
    private val splashApi: SplashService,
    private val splashUrl: String,
) : () -> String by ({ "SplashRepository" }) {
    suspend fun fetchSplash(): Result2<Throwable, Unit> {
        logLazily { "Fetching splash animation from API" }
        val splashAnimationUrl: Result2<Throwable, String> = try {
            val splashInformation = splashApi.getSplashInformation(countryCode.lowercaseName())
            // first throws when no animation is active, and a malformed date makes parse throw;
            // the catch turns both into an error.
            val activeAnimation = splashInformation.animations.first { animation ->
                logLazily { "Checking: $animation" }
                val currentDate = ZonedDateTime.now()
                val startDate = ZonedDateTime.parse(animation.startDate)
                val endDate = ZonedDateTime.parse(animation.endDate)
                // Both ends are exclusive, so at exactly startDate or endDate the animation is not
                // active.
                val isBetweenStartAndEnd = currentDate.isAfter(startDate) &&
                    currentDate.isBefore(endDate).also { logLazily { "Is between dates: $it" } }
                isBetweenStartAndEnd
            }
            (splashUrl + activeAnimation.path).toSuccess()
        } catch (e: Throwable) {
            e.toError()
        }
        return splashAnimationUrl
            .onFailure {
                logLazilyWithError(it) { "Dynamic splash animation won't be shown" }
            }.andThen { url ->
                performanceLogger.cancelTimers(KEY_LOTTIE_TIMER)
                // map keeps the URL as the success value for the storing step, while a load error
                // passes through unchanged.
                val loaded = lottieWrapper.loadComposition(url).map { url }
                performanceLogger.startTimers(KEY_LOTTIE_TIMER)
                loaded
            }.andThen { url ->
                try {
                    sharedPreferences.edit {
                        putString(SHARED_PREF_SPLASH_URL, url)
                    }
                    Unit.toSuccess<_, Throwable>()
                } catch (e: Throwable) {
                    e.toError()
                }
            }.onFailure { it.report() }
            .mapLeft {
                // drop any cached animation when something went wrong
                sharedPreferences.edit { remove(SHARED_PREF_SPLASH_URL) }
                lottieWrapper.clearCache()
                // The same error is returned, so the caller still sees the original failure.
                it
            }
    }

    fun loadCachedFile(): Result2<Throwable, String> {
        // With the empty default, a missing key and a blank stored value both give the Empty url
        // error.
        val url = sharedPreferences.getString(SHARED_PREF_SPLASH_URL, "")!!
        return if (url.isBlank()) Throwable("Empty url").toError()
        else url.toSuccess<_, Throwable>()
    }
}
