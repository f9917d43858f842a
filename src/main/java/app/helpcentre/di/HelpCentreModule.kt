package app.helpcentre.di

import helpcentre.config.CustomerServiceConfig
import java.time.Clock
import java.time.ZoneId

/** The help centre's clock (ClockFactory hands on to it). */
object HelpCentreModule {

    /** The system clock in the customer service's time zone. */
    @JvmName("providesClock\$helpcentre_release")
    internal fun providesClock(customerServiceConfig: CustomerServiceConfig): Clock =
        Clock.system(ZoneId.of(customerServiceConfig.timezoneId))
}
