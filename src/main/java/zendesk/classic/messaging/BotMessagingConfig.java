/*
 * Carries a bot chat setup from a Builder into MessagingActivity through an Intent. Builder.build
 * hands the builder's engines to EngineRegistry and keeps only the returned id, so the engines are
 * looked up again by that id each time getEngines runs. The title and the bot name each prefer
 * literal text and fall back to a string resource, and they are resolved only when a Resources is
 * passed in. The bot profile is built from that name once and then cached. createIntent must store
 * the integrations before building, because the constructor reads them.
 */
package zendesk.classic.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.Configuration;
import config.ConfigurationHelper;
import util.StringUtils;

/**
 * All fields are copied from the builder once, in the constructor; only botProfile changes
 * afterwards.
 */
public class BotMessagingConfig implements Configuration {

    /**
     * This is the same list object as the builder's integrations, not a copy, so later changes to
     * that list show up here too.
     */
    private final List<Configuration> intercepts;

    /**
     * Registry key returned by EngineRegistry.register; the engines themselves are not held here.
     */
    private final String botId;

    /**
     * Filled on the first getBotProfile call. The name resolved then stays, even if later calls
     * pass other Resources.
     */
    private BotProfile botProfile;

    private final int titleResId;

    private final String titleText;

    private final String nameText;

    private final int nameResId;

    private final int avatarResId;

    private final boolean avatarVisible;

    private BotMessagingConfig(final Builder builder, final String botId) {
        this.intercepts = Builder.getIntegrations(builder);
        this.botId = botId;
        this.titleText = Builder.getTitleText(builder);
        this.titleResId = Builder.getTitleResId(builder);
        this.nameText = Builder.getNameText(builder);
        this.nameResId = Builder.getDefaultNameResId(builder);
        this.avatarResId = Builder.getAvatarResId(builder);
        this.avatarVisible = Builder.isAvatarVisible(builder);
    }

    @Override
    public List<Configuration> getIntercepts() {
        return ConfigurationHelper.getInstance().mergeConfigurations(intercepts, this);
    }

    List<MessagingEngine> getEngines() {
        return EngineRegistry.INSTANCE.retrieveEngineList(botId);
    }

    /**
     * When titleText has length by StringUtils.hasLength, it is returned as is. Otherwise the
     * resource is looked up; with Builder defaults, that resource is
     * StringResourceIds.zui_toolbar_title.
     */
    String getTitle(final Resources resources) {
        if (StringUtils.hasLength(titleText)) {
            return titleText;
        }
        return resources.getString(titleResId);
    }

    /**
     * The profile uses the fixed id "ANSWER_BOT", a true flag and avatarResId, and is reused on
     * every later call.
     */
    BotProfile getBotProfile(final Resources resources) {
        if (botProfile == null) {
            botProfile = new BotProfile(getBotName(resources), "ANSWER_BOT", true, avatarResId);
        }
        return botProfile;
    }

    /**
     * Follows the same text-over-resource rule as getTitle; the default resource is
     * zui_default_bot_name.
     */
    private String getBotName(final Resources resources) {
        if (StringUtils.hasLength(nameText)) {
            return nameText;
        }
        return resources.getString(nameResId);
    }

    boolean isAvatarVisible() {
        return avatarVisible;
    }

    /**
     * Each build call registers the current engines again and returns a new config for whatever id
     * the registry hands back.
     */
    public static class Builder {

        private int titleResId;

        private String titleText;

        private int defaultNameResId;

        private String nameText;

        /**
         * createIntent replaces this list as a whole, and the built config keeps the same
         * reference.
         */
        private List<Configuration> integrations = new ArrayList<>();

        /**
         * Starts empty, so a build with no setEngines call registers an empty list.
         */
        private List<MessagingEngine> engines = new ArrayList<>();

        private int avatarResId;

        private boolean avatarVisible;

        public Builder() {
            titleResId = StringResourceIds.zui_toolbar_title;
            defaultNameResId = StringResourceIds.zui_default_bot_name;
            avatarVisible = false;
            avatarResId = DrawableResources.zui_avatar_bot_default;
        }

        static String getTitleText(final Builder builder) {
            return builder.titleText;
        }

        static int getTitleResId(final Builder builder) {
            return builder.titleResId;
        }

        static List<Configuration> getIntegrations(final Builder builder) {
            return builder.integrations;
        }

        static int getDefaultNameResId(final Builder builder) {
            return builder.defaultNameResId;
        }

        static String getNameText(final Builder builder) {
            return builder.nameText;
        }

        static int getAvatarResId(final Builder builder) {
            return builder.avatarResId;
        }

        static boolean isAvatarVisible(final Builder builder) {
            return builder.avatarVisible;
        }

        /**
         * @param context The context that triggers the messaging activity
         */
        public Configuration build(final Context context) {
            // Registration has to come first because the constructor needs the id.
            final String botId = EngineRegistry.INSTANCE.register(engines);
            return new BotMessagingConfig(this, botId);
        }

        public Intent createIntent(final Context context, final Configuration... configs) {
            return createIntent(context, Arrays.asList(configs));
        }

        @SuppressLint("RestrictedApi")
        public Intent createIntent(final Context context, final List<Configuration> integrations) {
            // Assigned before build because the constructor reads the integrations. The builder
            // also keeps this list for any later builds.
            this.integrations = integrations;
            final Configuration config = build(context);
            final Intent intent = new Intent(context, MessagingActivity.class);
            ConfigurationHelper.getInstance().addToIntent(intent, config);
            return intent;
        }

        /**
         * Call to Register the {@link MessagingEngine}s you want the messaging to use
         *
         * @param engines the engines you want loaded.
         */
        public Builder setEngines(final MessagingEngine... engines) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            this.engines = Arrays.asList(engines);
            return this;
        }

        /**
         * Call to set the title resource for the MessagingActivity.
         *
         * @param titleResId A resource ID for a title for the MessagingActivity.
         */
        public Builder setTitleResId(final int titleResId) {
            this.titleResId = titleResId;
            return this;
        }
    }
}
