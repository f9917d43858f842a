/*
 * Provides the PubNub facade by asking the chat config module for its chat config repository, fed
 * with the PubNub UUID store, app configuration, crash logger, component config and build config.
 */
package app.di.orders;

import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.config.JetBuildConfig;

import app.config2.AppConfiguration;
import app.logging3.CrashLogger;
import app.pubnub.PubNubUuidStore;
import app.pubnub.datasource.PubNubFacade;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OrderTrackingApiProvider {

    public static PubNubFacade providePubNubFacade(PubNubUuidStore pubNubUuidStore, AppConfiguration appConfiguration, CrashLogger crashLogger, AppComponentConfig appComponentConfig, JetBuildConfig jetBuildConfig) {
        // A null result throws NullPointerException rather than being returned.
        return Preconditions.checkNotNull(ChatConfigModule.INSTANCE.createChatConfigRepository(pubNubUuidStore, appConfiguration, crashLogger, appComponentConfig, jetBuildConfig));
    }
}
