/*
 * Starts and stops performance timers around the splash screen and its loading, choosing cold or
 * hot timer names. The flags live in the companion, so every instance shares them for the whole
 * process; a stop reads the same flag as its mark, so a pair names the same timer unless another
 * stop of that kind runs in between.
 */
package app.splash

import performance.FirebasePerformanceTimer

class SplashTimer(private val firebasePerformanceTimer: FirebasePerformanceTimer) {

    companion object {
        // The first measurement after process start is reported as cold, all later ones as hot.
        private var coldScreen = true
        private var coldLoading = true
    }

    fun markScreenTime() = with(firebasePerformanceTimer) {
        if (coldScreen) {
            startTimer("splash_cold_screen_time")
        } else {
            startTimer("splash_hot_screen_time")
        }
        // Explicit Unit makes the function return Unit whatever startTimer returns.
        Unit
    }

    fun markLoadingTime() = with(firebasePerformanceTimer) {
        if (coldLoading) {
            startTimer("splash_cold_loading_time")
        } else {
            startTimer("splash_hot_loading_time")
        }
        Unit
    }

    fun stopScreenTime() = with(firebasePerformanceTimer) {
        if (coldScreen) {
            stopTimer("splash_cold_screen_time")
        } else {
            stopTimer("splash_hot_screen_time")
        }
        // Cleared only on stop, so two marks before the first stop both use the cold name.
        coldScreen = false
    }

    fun stopLoadingTime() = with(firebasePerformanceTimer) {
        if (coldLoading) {
            stopTimer("splash_cold_loading_time")
        } else {
            stopTimer("splash_hot_loading_time")
        }
        coldLoading = false
    }
}
