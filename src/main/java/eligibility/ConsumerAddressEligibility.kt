package eligibility

import app.geocoding.GeoLocation
import app.geocoding.isValidCoordinates
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * A saved address can be used by its stored coordinates only when it has some: the unset
 * (Double.MAX_VALUE) and zero points do not count.
 */
fun ConsumerAddress.isEligible(): Boolean = GeoLocation(latitude, longitude).isValidCoordinates()
