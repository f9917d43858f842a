package prepaidnavigation

import app.deeplink6.DispatcherDestination

/**
 * Destinations of the prepaid membership management.
 */
object EldaNoDestinations {

    /** The prepaid membership's landing screen, opened through the app's dispatcher link. */
    object Landing : DispatcherDestination("prepaid-landing")
}
