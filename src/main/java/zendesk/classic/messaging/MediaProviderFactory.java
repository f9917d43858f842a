/*
 * Supplies a BadgeSize built from a MediaFileResolver and an ExecutorService through Dagger's
 * Factory interface. Each get() pulls values from both injected providers and hands them to
 * DeliveryMethodInfo.badgeSize. The static provideInstance lets callers that already hold both
 * dependencies skip the providers.
 */
package zendesk.classic.messaging;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zendesk.core.MediaFileResolver;

public final class MediaProviderFactory implements Factory<BadgeSize> {

    private final Provider<MediaFileResolver> resolverProvider;
    private final Provider<ExecutorService> executorProvider;

    public MediaProviderFactory(
            Provider<MediaFileResolver> resolverProvider,
            Provider<ExecutorService> executorProvider
    ) {

        this.resolverProvider = resolverProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public BadgeSize get() {
        // The resolver provider is queried before the executor provider. Nothing here caches the
        // result, so each call goes back to DeliveryMethodInfo.badgeSize.
        return provideInstance(resolverProvider.get(), executorProvider.get());
    }

    public static MediaProviderFactory create(
            Provider<MediaFileResolver> resolverProvider,
            Provider<ExecutorService> executorProvider
    ) {
        return new MediaProviderFactory(resolverProvider, executorProvider);
    }

    public static BadgeSize provideInstance(MediaFileResolver resolver, ExecutorService executor) {
        // checkNotNullFromProvides throws a NullPointerException if badgeSize returns null, so a
        // caller never receives null from this method.
        return Preconditions.checkNotNullFromProvides(DeliveryMethodInfo.badgeSize(resolver, executor));
    }
}
