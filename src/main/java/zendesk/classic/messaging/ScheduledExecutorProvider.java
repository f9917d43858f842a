/*
 * Exposes DeliveryMethodInfo.scheduledExecutorService() as a Dagger Factory backed by one shared
 * factory instance. create() returns the holder's instance, and get() delegates to
 * provideScheduledExecutor, which rejects a null result.
 */
package zendesk.classic.messaging;

import java.util.concurrent.ScheduledExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledExecutorProvider implements Factory<ScheduledExecutorService> {

    @Override
    public ScheduledExecutorService get() {
        return provideScheduledExecutor();
    }

    public static ScheduledExecutorProvider create() {
        return InstanceHolder.instance();
    }

    /**
     * The holder class is initialized only on the first call to instance(). JVM class
     * initialization therefore builds INSTANCE lazily and exactly once, even under concurrent
     * calls.
     */
    private static final class InstanceHolder {

        private static final ScheduledExecutorProvider INSTANCE = new ScheduledExecutorProvider();

        static ScheduledExecutorProvider instance() {
            return INSTANCE;
        }
    }

    public static ScheduledExecutorService provideScheduledExecutor() {
        // Nothing here caches the executor, so each call asks DeliveryMethodInfo again. A null
        // return becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(DeliveryMethodInfo.scheduledExecutorService());
    }
}
