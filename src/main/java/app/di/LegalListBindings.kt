package app.di

import android.app.Activity
import app.legal.LegalScreenContent
import app.legal.omnibus.OmnibusLegalFeature
import app.legal.tracking.LegalTracker
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.legal.config.EulaCountryConfig

/**
 * the Settings tab's legal list, for the hosting activity: the list's content (omnibus,
 * EULA, terms, privacy, cookies, cookie consent and licence items; the documents open the legal page,
 * which LegalAndUpdateViewModels injects) and the legal tracker.
 */
internal object LegalListBindings {

    /** The legal screens' tracker. */
    fun legalTracker(bindings: AppBindings): LegalTracker = LegalTracker(bindings.eventLogger)

    /** The legal list's content for the hosting [activity] (its items open the legal page or the licences). */
    fun legalScreenContent(activity: Activity, bindings: AppBindings): LegalScreenContent = LegalScreenContent(
        activity,
        legalTracker(bindings),
        OmnibusLegalFeature(bindings.featureFactory()),
        EulaCountryConfig(bindings.countryCode()),
        ConsentFeatureFlags(bindings.featureFactory()),
        bindings.dispatchers,
    )
}
