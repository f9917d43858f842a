/*
 * Obtains the java.time.Clock that AppServicesModule.provideClock derives from the
 * AppComponentConfig, and throws NullPointerException if that result is null.
 */
package app.di6;

import com.renvalio.di.config.AppComponentConfig;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.time.Clock;

public final class ClockProvider {

    public static Clock provideClock(final AppServicesModule module, final AppComponentConfig appComponentConfig) {
        return Preconditions.checkNotNull(module.provideClock(appComponentConfig));
    }
}
