package app.di

import android.app.Application
import app.cardfilter.ActiveCardFilter
import app.cardfilter.AuthFilter
import app.cardfilter.CardFilter
import app.cardfilter.ExpiryFilter
import app.cardfilter.RecentSearchFilter
import app.firsttimecustomer.FirstTimeCustomerCardFeature
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import braze.cards.filter.BaseCardFilter
import braze.cards.filter.FirstTimeCustomerFilter
import braze.cards.filter.TelleNiaFilter
import braze.cards.filter.UnknownCardTypeFilter
import braze.cards.filter.UrlCardFilter
import com.braze.Braze
import com.renvalio.experiment.fullstack.TelleNiaFeature
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.offers.ui.postordercontentcards.MiviTiaCardViewModel
import com.squareup.picasso.Picasso
import dravelin.CardType
import evtevex.BrazeContentCardTracker
import evtevex.PostOrderBrazeLogger
import java.time.Clock
import javax.inject.Provider
import mivitia.MiviTiaCardBinder
import mivitia.MiviTiaUseCase
import offers.di.CardValidators
import offers.di.RecentSearchProvider

/**
 * the post-order offer card (mivitia.PostOrderOfferComponent on the Orders tab):
 * its view model (the content cards' post-order card, validated and processed as the offers are,
 * and its trackers) and the card binder that the activity's entry point (telemetry.settings.ConfigProvider)
 * hands the card host.
 */
internal object OffersViewModels {

    private var picasso: Picasso? = null

    fun miviTiaCardViewModel(application: Application, bindings: AppBindings): MiviTiaCardViewModel =
        MiviTiaCardViewModel(
            MiviTiaUseCase(
                Braze.getInstance(application),
                cardValidators(application, bindings),
                cardProcessors(bindings),
            ),
            BrazeContentCardTracker(bindings.eventLogger),
            PostOrderBrazeLogger(bindings.jetEventTracker),
        )

    fun miviTiaCardBinder(application: Application, bindings: AppBindings): MiviTiaCardBinder =
        MiviTiaCardBinder(picasso(application), recentSearch(bindings))

    /** The app's one Picasso for the offer card's images. */
    @Synchronized
    private fun picasso(application: Application): Picasso =
        picasso ?: Picasso.Builder(application).build().also { picasso = it }

    private fun recentSearch(bindings: AppBindings): () -> RecentSearch? =
        RecentSearchProvider.provideRecentSearch(GetLatestRecentSearchUseCase(bindings.recentSearchManager()))

    /**
     * The card validators by card kind (offers.di.CardValidators). Its map answers every kind,
     * a card without a kind included, through its default, so it is read with a nullable key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cardValidators(application: Application, bindings: AppBindings): Map<CardType?, BaseCardFilter> {
        val logger = com.renvalio.di.modules.OffersModule().providesOffersLogger(bindings.kirk)
        return CardValidators.buildCardValidators(
            isCustomCardKnownValidator = Provider { UnknownCardTypeFilter(logger) },
            deeplinkValidator = Provider { UrlCardFilter(application, logger, bindings.appConfiguration()) },
            openStampsPageCardValidator = Provider {
                TelleNiaFilter(TelleNiaFeature(bindings.featureFactory(), bindings.featureFlagResolver))
            },
            ftcOfferCardValidator = Provider {
                FirstTimeCustomerFilter(FirstTimeCustomerCardFeature(bindings.featureFactory()))
            },
        ) as Map<CardType?, BaseCardFilter>
    }

    /** The offers' card processors: the active, sign-in, expiry and recent-search filters. */
    private fun cardProcessors(bindings: AppBindings): Set<CardFilter> = setOf(
        ActiveCardFilter(),
        AuthFilter(bindings.sessionProvider),
        ExpiryFilter(Clock.systemDefaultZone()),
        RecentSearchFilter(recentSearch(bindings)),
    )
}
