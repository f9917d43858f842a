package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.di.config.AppComponentConfig;

import java.time.ZoneId;

public final class ZoneIdProvider {
  public static ZoneId provideZoneId(AppComponentConfig appComponentConfig) {
    // Zone is resolved by TimeZoneProvider from appComponentConfig, then passed through Preconditions.e.
    return Preconditions.checkNotNullFromProvides(TimeZoneProvider.INSTANCE.resolveZoneId(appComponentConfig));
  }
}
