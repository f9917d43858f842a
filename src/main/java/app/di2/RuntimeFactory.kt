/*
 * Chooses the UI wrapper from app configuration: UI tests and the sample app get the fake one, all
 * other runs the production one, built fresh on each call.
 */
package app.di2

import com.renvalio.di.config.AppComponentConfig
import torrevel.ui.FakeTorrevelUiWrapper
import torrevel.ui.ProdTorrevelUiWrapper
import torrevel.ui.TorrevelUiWrapper

internal abstract class RuntimeFactory {

    companion object {

        fun create(appComponentConfig: AppComponentConfig): TorrevelUiWrapper {
            return if (appComponentConfig.isRunningUiTest || appComponentConfig.isSampleApp) {
                FakeTorrevelUiWrapper()
            } else {
                ProdTorrevelUiWrapper()
            }
        }
    }
}
