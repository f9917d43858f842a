package app.di

import app.error.mapping.ReorderErrorMapper as ReorderApiErrorMapper
import app.logging2.ReorderLogger
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.reorder.ReorderServiceProvider
import app.reorder.mapping.ReorderErrorMapper
import app.reorder2.ReorderRepository
import app.reorder4.ReorderValidation
import app.reorder5.ReorderErrorUiModelFactory
import app.reorder5.ReorderSuccessUiModelFactory
import app.reorder5.ReorderUiModelMapper
import app.reorder6.ReorderUseCase
import app.serp.GetSerpDestinationUseCase
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.reorder.ReorderViewModel
import reorder.ui.composable.ReorderViewModelFactory

/**
 * the reorder view model, created through its assisted factory with the
 * screen's params (ReorderScreen's creation callback): the reorder service (a new basket from a
 * past order) on the shared Retrofit, the basket cache it fills, and the search results
 * destination of the latest recent search.
 */
internal object ReorderViewModels {

    /** The factory the reorder screen's creation callback receives. */
    fun reorderViewModelFactory(bindings: AppBindings): ReorderViewModelFactory =
        object : ReorderViewModelFactory {
            override fun create(params: ReorderValidation): ReorderViewModel {
                val reorderLogger = ReorderLogger(bindings.crashLogger)
                val repository = ReorderRepository(
                    ReorderServiceProvider.createReorderService(bindings.appConfiguration(), bindings.retrofit),
                    bindings.countryCode(),
                    bindings.dispatchers,
                    ReorderApiErrorMapper(bindings.json),
                    reorderLogger,
                )
                return ReorderViewModel(
                    params,
                    ReorderUseCase(repository, bindings.basketCacheRepository, ActiveBasketsFeature(bindings.featureFactory())),
                    ReorderErrorMapper(),
                    ReorderUiModelMapper(
                        ReorderSuccessUiModelFactory(bindings.navigator()),
                        ReorderErrorUiModelFactory(bindings.navigator(), reorderLogger),
                    ),
                    GetSerpDestinationUseCase(GetLatestRecentSearchUseCase(bindings.recentSearchManager())),
                    reorderLogger,
                )
            }
        }
}
