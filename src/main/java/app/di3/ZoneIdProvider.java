package app.di3;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.di.config.AppComponentConfig;

import java.time.ZoneId;

public final class ZoneIdProvider implements c_2<ZoneId> {
  public static ZoneId provideZoneId(AppComponentConfig appComponentConfig) {
    // Zone is resolved by TimeZoneProvider from appComponentConfig, then passed through f_2.e.
    return f_2.e(TimeZoneProvider.INSTANCE.resolveZoneId(appComponentConfig));
  }
}
