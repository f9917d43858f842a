package app.start;

import kotlinx.coroutines.test.TestScopeKt;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Plays the host's part before each test's app starts, as a new process on a device would have it.
 *
 * <p>Each test starts the Application again in the same JVM, and the app's crash logger installs
 * itself as the default uncaught-exception handler over whatever handler it finds: without a reset
 * every earlier test's logger stays chained behind the new one. So the process's own handler is put
 * back first.
 *
 * <p>Robolectric installs none of the manifest merger's content providers, so FirebaseApp, which a
 * device initialises from FirebaseInitProvider before the Application starts, is not initialised
 * here, and the start's push-token fetch (Braze) fails on its own coroutine. kotlinx-coroutines-test
 * would keep that error and fail the next test that uses runTest (the Compose rule's tests) before
 * it starts; errors of the app's start are not that test's, so runTest leaves them alone
 * (catchNonTestRelatedExceptions, internal in Kotlin, is set through its JVM accessor).
 */
public final class HostCoroutineErrors implements TestEnvironmentLifecyclePlugin {
    private static boolean processHandlerSaved;
    private static Thread.UncaughtExceptionHandler processHandler;

    @Override
    public void onSetupApplicationState() {
        if (!processHandlerSaved) {
            processHandler = Thread.getDefaultUncaughtExceptionHandler();
            processHandlerSaved = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(processHandler);
        TestScopeKt.setCatchNonTestRelatedExceptions(false);
    }
}
