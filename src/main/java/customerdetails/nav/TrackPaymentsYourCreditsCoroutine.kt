/*
 * Binds a view model and a LandaVelUiModel so each invoke() passes that landaVel to
 * trackPaymentsYourCreditsModalViewEvent; it is file-private.
 */
package customerdetails.nav

import app.landavel.LandaVelUiModel
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel

private class TrackPaymentsYourCreditsCoroutine(
    val model: CustomerDetailsViewModel,
    val landaVel: LandaVelUiModel,
) {
    operator fun invoke() {
        model.trackPaymentsYourCreditsModalViewEvent(landaVel)
    }
}
