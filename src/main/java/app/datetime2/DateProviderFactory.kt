/*
 * Picks the date source: the replaceable DateProvider.factory under UI tests, otherwise the real
 * system-clock provider.
 */
package app.datetime2

import com.renvalio.di.config.AppComponentConfig

object DateProviderFactory {
    fun createDateProvider(appComponentConfig: AppComponentConfig): DateProvider =
        if (appComponentConfig.isRunningUiTest) {
            DateProvider.factory()
        } else {
            SystemDateProvider()
        }
}
