/*
 * Builds a MessagingComponent from a Context, a list of MessagingEngine and a BotMessagingConfig.
 * The Builder collects the three inputs, rejecting nulls as each one is set, and build() checks
 * that all three are present before constructing the implementation. The implementation wires a
 * graph of providers once, in its constructor. The context feeds the Picasso, Resources and
 * ChatInputView providers, which flow through CloseButtonView and ChatUi into a ChatFragment
 * provider and finally the MessagingViewModel provider. Apart from the ChatInputView provider and
 * the instance-backed ones, every provider is wrapped in DoubleCheck, so its value is created on
 * first request and then reused for the component's lifetime.
 */
package zendesk.classic.messaging;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import com.squareup.picasso.Picasso;
import zendesk.core.MediaFileResolver;
import zendesk.core.MediaFileResolver_Factory;

public final class MessagingComponentFactory {

    /**
     * Each call returns a fresh, empty Builder. All three setters must be called before build().
     */
    public static MessagingComponent.MessagingComponentBuilder builder() {
        return new Builder();
    }

    private static final class Builder implements MessagingComponent.MessagingComponentBuilder {

        private BotMessagingConfig module;
        private Context context;
        private List<MessagingEngine> configs;

        @Override
        public Builder setBotConfig(
                BotMessagingConfig module
        ) {
            // A null argument fails right here with a NullPointerException. An input that was
            // never set fails later, in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public Builder setContext(
                Context context
        ) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder setEngines(
                List<MessagingEngine> configs
        ) {
            this.configs = Preconditions.checkNotNull(configs);
            return this;
        }

        @Override
        public MessagingComponent build() {
            // Each requirement check throws an IllegalStateException naming the missing type if
            // its setter was never called. The order of the checks only decides which missing
            // input is reported first.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(configs, List.class);
            Preconditions.checkBuilderRequirement(module, BotMessagingConfig.class);
            return new MessagingComponentImpl(context, configs, module);
        }
    }

    private static final class MessagingComponentImpl implements MessagingComponent {

        private final MessagingComponentImpl self = this;

        private Provider<Context> contextProvider;
        private Provider<Picasso> picassoProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<List<MessagingEngine>> configsProvider;
        private Provider<BotMessagingConfig> moduleProvider;
        private Provider<ChatInputView> resolverProvider;
        private Provider<CloseButtonView> settingsProvider;
        private Provider<ChatUi> providerTwo;
        private Provider<MessagingViewModel> viewModelProvider;
        private Provider<ChatFragment> repositoryProvider;
        private Provider<ChannelConfig> uiProvider;
        /**
         * module and context are kept as plain fields in addition to their providers, because
         * getBotConfig and getMediaFileResolver read them directly.
         */
        private final BotMessagingConfig module;
        private final Context context;

        @Override
        public MessagingViewModel getViewModel() {
            // The first call resolves the whole provider chain down to the context. Later calls
            // return the same view model, because the provider is DoubleCheck-wrapped.
            return viewModelProvider.get();
        }

        @Override
        public Resources getResources() {
            return resourcesProvider.get();
        }

        @Override
        public MediaFileResolver getMediaFileResolver() {
            // This resolver is not held in any provider, so nothing in this component caches it
            // between calls.
            return MediaFileResolver_Factory.newInstance(context);
        }

        @Override
        public ChannelConfig getConfig() {
            return uiProvider.get();
        }

        @Override
        public Picasso getPicasso() {
            return picassoProvider.get();
        }

        @Override
        public BotMessagingConfig getBotConfig() {
            return module;
        }

        private MessagingComponentImpl(Context context, List<MessagingEngine> configs,
                                       BotMessagingConfig module) {

            this.module = module;
            this.context = context;
            // initialize must run before any getter is used, because every provider field starts
            // out null.
            initialize(context, configs, module);
        }

        private void initialize(Context context, List<MessagingEngine> configs,
                                BotMessagingConfig module) {
            // InstanceFactory wraps an already-built value, so the context, configs and module
            // providers just hand back the objects that were passed to build().
            this.contextProvider = InstanceFactory.create(context);
            this.picassoProvider = DoubleCheck.provider(CreateAccountViewBinder.a(contextProvider));
            this.resourcesProvider = DoubleCheck.provider(ContextProviderFactory.a(contextProvider));
            this.configsProvider = InstanceFactory.create(configs);
            this.moduleProvider = InstanceFactory.create(module);
            // This provider is not wrapped in DoubleCheck, so its factory is not cached by this
            // component.
            this.resolverProvider = SpinnerSize2.a(contextProvider);
            this.settingsProvider = DoubleCheck.provider(ButtonVariant.a(contextProvider, resolverProvider));
            this.providerTwo = DoubleCheck.provider(CheckboxColors.a(settingsProvider));
            // The order of these assignments matters. Each factory receives the provider objects
            // already assigned above it, so moving a line ahead of the lines it depends on would
            // pass null into it.
            this.repositoryProvider = DoubleCheck.provider(DisplayRecommendationMapper.a(resourcesProvider, configsProvider, moduleProvider, providerTwo));
            this.viewModelProvider = DoubleCheck.provider(DividerDefaults.a(repositoryProvider));
            // This provider takes no inputs, so its instance depends on none of the context,
            // engines or bot config.
            this.uiProvider = DoubleCheck.provider(CardPreviewData.a());
        }
    }
}
