package app.start;

import kotlinx.coroutines.test.TestScopeKt;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric installs none of the manifest merger's content providers, so FirebaseApp, which a
 * device initialises from FirebaseInitProvider before the Application starts, is not initialised
 * here, and the start's push-token fetch (Braze) fails on its own coroutine. kotlinx-coroutines-test
 * would keep that error and fail the next test that uses runTest (the Compose rule's tests) before
 * it starts; errors of the app's start are not that test's, so runTest leaves them alone
 * (catchNonTestRelatedExceptions, internal in Kotlin, is set through its JVM accessor).
 */
public final class HostCoroutineErrors implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestScopeKt.setCatchNonTestRelatedExceptions(false);
    }
}
