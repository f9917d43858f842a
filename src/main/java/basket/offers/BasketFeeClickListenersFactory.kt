/*
 * Builds fragment-backed fee click listeners bound to a FragmentManager and the service fee legal
 * flag.
 */
package basket.offers

import androidx.fragment.app.FragmentManager
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature

interface BasketFeeClickListenersFactory {
    fun create(
        fragmentManager: FragmentManager,
        serviceFeeLegalFeature: ServiceFeeLegalFeature
    ): FragmentBasketFeeClickListeners
}
