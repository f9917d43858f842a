/*
 * Decides whether the splash shows and plays its Lottie animation, suspending the caller until
 * playback reaches 80%. A composition from SplashAnimationLoader takes priority. On an error
 * result, the country-configured local animation is used instead. Once the threshold is crossed,
 * the fetch use case is started without being awaited, and the coroutine resumes with true. If the
 * system animator scale is zero, nothing plays and true comes back at once.
 */
package app.splash.ui

import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import app.config2.AppFlavor
import app.config2.GlobalScope
import app.config2.GlobalStore
import com.airbnb.lottie.LottieAnimationView
import com.renvalio.app.prefs.AppPreferences
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result as Result2
import splash2.FetchSplashAnimationUseCase
import splash2.SplashAnimationLoader
import splash2.SplashAnimationsByCountry
import splash2.SplashAnimationsByCountry.SplashAnimation as AnimationResource

class SplashAnimation(
    splashAnimConfig: SplashAnimationsByCountry,
    private val getSplashAnimationUseCase: SplashAnimationLoader,
    private val fetchSplashAnimationUseCase: FetchSplashAnimationUseCase,
    private val renvaLioPreferences: AppPreferences,
    private val publishingPlatform: AppFlavor
) {

    /**
     * This is read once at construction and used only when the loader returns an error.
     */
    private val animation = splashAnimConfig.get()

    fun shouldShowSplash(): Boolean {
        // It is true only when no country code is stored and the flavor is GlobalScope or
        // GlobalStore.
        return (renvaLioPreferences.countryCode == null &&
            publishingPlatform in listOf(GlobalScope, GlobalStore))
    }

    private fun isAnimationDisabled(context: Context): Boolean {
        val animatorDurationScale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )
        // The default of 1 applies when the setting is missing, and only an exact 0 counts as
        // disabled, so a scale of 0.5 still plays.
        return animatorDurationScale == 0.0f
    }

    private fun applyAnimation(
        view: LottieAnimationView,
        animationResource: AnimationResource
    ) {
        when (animationResource) {
            is AnimationResource.FromAssets -> view.setAnimation(
                view.context.getString(animationResource.id)
            )
            is AnimationResource.FallbackAnimation -> view.setAnimation(
                animationResource.resourceId
            )
        }
    }

    /**
     * Function that set an animation based on a given config:
     * Can be locally animation or a loaded composition (it override any local configuration)
     * If the animation is disabled the function returns true.
     * If not the function executes the animation. It uses a listener to resume
     * once the animation reaches 80% of its progress.
     */
    suspend fun intro(view: LottieAnimationView): Boolean {
        with(view.context) {
            if (isAnimationDisabled(this)) {
                // The early return gives the same result as a finished animation, so callers
                // cannot tell the two cases apart.
                return true
            }

            when (val value = getSplashAnimationUseCase()) {
                is Result2.Error -> applyAnimation(view, animation)
                is Result2.Success -> view.setComposition(value.value)
            }


            return suspendCancellableCoroutine { continuation ->
                var stop = false

                val listener = ValueAnimator.AnimatorUpdateListener {
                    // Several frames can report progress of 0.8 or more, for example 0.81 and then
                    // 0.85. The stop flag makes only the first one resume, because resuming a
                    // continuation twice throws.
                    if (view.progress >= 0.8f && !stop) {
                        stop = true
                        // This clears Animator listeners but not the update listener, which stays
                        // attached, so the stop flag is what keeps later frames from acting.
                        view.removeAllAnimatorListeners()
                        fetchSplashAnimationUseCase()
                        continuation.resume(true)
                    }
                }

                view.addAnimatorUpdateListener(listener)

                // On cancellation both kinds of listener are removed, so no later frame touches
                // the cancelled continuation.
                continuation.invokeOnCancellation {
                    view.removeAllAnimatorListeners()
                    view.removeUpdateListener(listener)
                }

                // Playback starts only after the listener is registered, so no early frame is
                // missed.
                view.playAnimation()
            }
        }
    }
}
