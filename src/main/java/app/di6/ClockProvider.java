package app.di6;

import com.renvalio.di.config.AppComponentConfig;

import inject.Preconditions;
import inject.Provider;

import java.time.Clock;

public final class ClockProvider implements Provider<Clock> {

    /**
     * The module picks the Clock from appComponentConfig, not this provider.
     */
    public static Clock provideClock(final AppServicesModule module, final AppComponentConfig appComponentConfig) {
        return Preconditions.checkNotNull(module.provideClock(appComponentConfig));
    }
}
