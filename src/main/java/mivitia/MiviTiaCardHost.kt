/*
 * Connects a card view model to a card view: show observes the view model's card data with the
 * given activity as lifecycle owner, and on every emission dispatches a loaded event and binds the
 * card through a binder. The binder is fetched lazily from the constructor activity's
 * dependency-injection entry point, so the lookup happens only on the first emission. Click
 * callbacks send a clicked event back through the same view model.
 */
package mivitia

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.di.entrypoint.EntryPointAccessor
import app.offers.braze.PostOrderOffer
import com.renvalio.offers.ui.postordercontentcards.MiviTiaCardViewModel
import evtevex.PostOrderTrackingContext
import telemetry.settings.ConfigProvider

@Stable
class MiviTiaCardHost(private val activity: AppCompatActivity) {
    /**
     * Created on first access, which happens inside the observer callback; no lookup happens if no
     * card is ever emitted.
     */
    private val host by lazy {
        createHost(activity)
    }

    companion object {
        private fun createHost(activity: AppCompatActivity): MiviTiaCardBinder {
            // The binder is obtained through the activity's DI entry point.
            val entryPoint = EntryPointAccessor.getFromActivity(activity, ConfigProvider::class.java)
            // Throws NullPointerException at the first bind if the entry point yields no binder.
            return entryPoint.getConfig()!!
        }
    }

    fun show(
        activity: AppCompatActivity,
        view: MiviTiaCardView,
        screenName: String,
        trackingContext: PostOrderTrackingContext?,
        miviTiaCardViewModel: MiviTiaCardViewModel,
    ) {
        // The click callback captures this emission's card, so a click reports the card that was
        // bound at that time.
        miviTiaCardViewModel.miviTiaCardData.observe(activity) { card ->
            // dispatch analytics event
            miviTiaCardViewModel.dispatchUiEvent(MiviTiaCardLoadedEvent(trackingContext))
            // bind the card to the view.
            host.bind(
                miviTiaCard = card,
                cardClickedCallback = {
                    dispatchCardClicked(miviTiaCardViewModel, card, screenName, trackingContext)
                },
                miviTiaCardView = view,
            )
        }
    }

    private fun dispatchCardClicked(
        miviTiaCardViewModel: MiviTiaCardViewModel,
        card: PostOrderOffer,
        screenName: String,
        trackingContext: PostOrderTrackingContext?
    ) {
        miviTiaCardViewModel.dispatchUiEvent(
            MiviTiaCardClickedEvent(
                miviTiaCard = card,
                screenName = screenName,
                trackingContext = trackingContext,
            ),
        )
    }
}
