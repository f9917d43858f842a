package app.config

import android.app.Application
import com.renvalio.di.config.AppComponentConfig
import fraud.AndroidAlvotiaWrapper
import fraud.AlvotiaWrapper
import fraud.NoOpAlvotiaWrapper

object StorageFactory {
    fun createStorage(appComponentConfig: AppComponentConfig, application: Application): AlvotiaWrapper {
        // UI test runs and the sample app get NoOpAlvotiaWrapper instead of a wrapper bound to
        // the Application.
        return if (appComponentConfig.isRunningUiTest || appComponentConfig.isSampleApp) {
            NoOpAlvotiaWrapper
        } else {
            AndroidAlvotiaWrapper(application)
        }
    }
}
