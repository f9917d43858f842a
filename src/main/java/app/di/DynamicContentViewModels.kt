package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.config2.AppInfo
import app.dialogs.DialogUiModelFactory
import app.dialogs.DynamicContentMapper
import app.dynamiccontent.mapping.DynamicContentErrorMapper
import com.privomex.dynamiccontent.DynamicContentViewModel
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import dynamiccontent.DynamicContentTracker
import dynamiccontent.repository.DynamicContentRepository
import dynamiccontent3.DynamicContentServiceProvider
import app.dynamiccontent.mapping.DynamicContentMapper as DynamicContentResponseMapper

/**
 * Creates, for the view model part of [ViewModelComponent], the view model of Home's dynamic
 * content dialog, from the app's bindings.
 */
internal object DynamicContentViewModels {

    /**
     * Home's dynamic content dialog: the content (orchestrated content on the dynamic content URL,
     * read through the API's JSON), voucher claims through the wallet, and its tracking.
     */
    fun dynamicContentViewModel(application: Application, bindings: AppBindings): ViewModel {
        val countryCode = bindings.countryCode()
        val appConfiguration = bindings.appConfiguration()
        return DynamicContentViewModel(
            DynamicContentRepository(
                DynamicContentServiceProvider.createDynamicContentService(bindings.serializationRetrofit, appConfiguration),
                DynamicContentResponseMapper(),
                DynamicContentErrorMapper(bindings.json),
                bindings.dispatchers,
                countryCode,
                AppInfo.create(application),
            ),
            bindings.walletRepository,
            DynamicContentMapper(DialogUiModelFactory()),
            VoucherAutoApplicationFeature(bindings.featureFactory()),
            bindings.sessionProvider,
            DynamicContentTracker(bindings.jetEventTracker),
        )
    }
}
