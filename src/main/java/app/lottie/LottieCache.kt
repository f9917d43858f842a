/*
 * Wraps Lottie's composition cache clearing and a blocking URL load whose outcome becomes an
 * error-or-success result.
 */
package app.lottie

import android.app.Application
import com.airbnb.lottie.LottieCompositionFactory

class LottieCache(private val application: Application) {

    fun clearCache() = LottieCompositionFactory.clearCache(application)

    fun loadComposition(url: String) =
        LottieCompositionFactory.fromUrlSync(application, url).toLottieResult()

}
