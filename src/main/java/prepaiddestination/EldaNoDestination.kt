package prepaiddestination

import app.nav.intent.IntentDestination

/**
 * A screen of the prepaid membership's management. EldaNoDestinationResolver replaces every one
 * with EldaNoDestinations.Landing while PrepaidMembershipFeature is enabled.
 */
abstract class EldaNoDestination : IntentDestination()
