/*
 * Synchronously loads the repository's cached file. On success, it returns the Result from
 * LottieCache.loadComposition. On failure, it rewraps the same Throwable as an error Result.
 */
package splash2

import com.airbnb.lottie.LottieComposition
import result.Result
import result.error
import app.splash2.SplashRepository
import app.lottie.LottieCache

class SplashAnimationLoader(
    private val splashRepository: SplashRepository,
    private val lottie: LottieCache,
) {
    operator fun invoke(): Result<Throwable, LottieComposition> =
        when (val result = splashRepository.loadCachedFile()) {
            is Result.Success -> lottie.loadComposition(result.value)
            is Result.Error -> error(result.value)
        }
}
