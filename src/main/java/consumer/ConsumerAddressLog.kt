package consumer

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The address parts a geocoding request is built from, for the analytics logs, in the form the
 * geolocation repository logs its other requests ("line1: …, city: …").
 */
fun ConsumerAddress.toLogString(): String =
    "line1: $line1, line2: $line2, line3: $line3, line4: $line4, city: $city, zipCode: $zipCode"
