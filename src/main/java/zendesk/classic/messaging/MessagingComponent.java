/*
 * Exposes the shared objects the messaging screen draws on, including the bot configuration and
 * the view model. Its nested builder collects a context, an engine list and a bot config before
 * build returns the component.
 */
package zendesk.classic.messaging;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.picasso.Picasso;

import java.util.List;

import zendesk.core.MediaFileResolver;

public interface MessagingComponent {
    MediaFileResolver getMediaFileResolver();

    Resources getResources();

    ChannelConfig getConfig();

    Picasso getPicasso();

    BotMessagingConfig getBotConfig();

    MessagingViewModel getViewModel();

    interface MessagingComponentBuilder {
        MessagingComponent build();
        MessagingComponentBuilder setContext(Context context);
        MessagingComponentBuilder setEngines(List<MessagingEngine> engines);
        MessagingComponentBuilder setBotConfig(BotMessagingConfig config);
    }
}
