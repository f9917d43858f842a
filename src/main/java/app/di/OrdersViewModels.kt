package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.di.core.ReviewModule
import app.review.InAppReviewManager
import com.renvalio.orders.ui.main.OrdersViewModel
import feedback.lorrovia2.FeedbackDirector
import feedback.lorrovia2.NoOpFormLauncher

/**
 * p0oa (P4 orders): the Orders tab's view model (the selected order, the history refresh trigger,
 * the live order notification request) and the parts of its activity entry point
 * (app.di.core.OrdersEntryPoint) that need more than one binding.
 */
internal object OrdersViewModels {

    fun ordersViewModel(bindings: AppBindings, savedStateHandle: SavedStateHandle): OrdersViewModel =
        OrdersViewModel(
            bindings.sessionProvider,
            bindings.p11.liveOrderNotificationWorkManager,
            savedStateHandle,
        )

    /** The in-app review flow (ReviewModule: a UI test run gets the no-op manager). */
    fun reviewRepository(application: Application, bindings: AppBindings): InAppReviewManager =
        ReviewModule.provideReviewRepository(
            bindings.dispatchers,
            ReviewModule.provideReviewManager(application),
            bindings.crashLogger,
            bindings.appComponentConfig,
        )

    /**
     * The feedback campaigns' launcher. LorroviaFactory (feedback/lorrovia) is not in the build yet
     * (its director waits on the Lorrovia SDK's stand-in, P6): until it is, the launcher that
     * LorroviaFactory gives with the feature off answers, as P11Bindings does for the live order
     * work manager.
     */
    fun feedbackManager(): FeedbackDirector = NoOpFormLauncher()
}
