/*
 * Launches splashRepository.fetchSplash() in the injected application scope on the default
 * dispatcher and returns immediately. The caller never waits for the fetch or gets its result, and
 * the work's lifetime follows that scope rather than the caller.
 */
package splash2

import app.coroutine.DispatcherSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.splash2.SplashRepository

class FetchSplashAnimationUseCase(
    private val splashRepository: SplashRepository,
    private val applicationScope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet,
) {

    operator fun invoke() {
        applicationScope.launch(coroutineDispatchers.defaultDispatcher) {
            splashRepository.fetchSplash()
        }
    }
}
