package address.validation

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import tracking.LocationEventTracker

/** A country's check of a postcode candidate against the recent search; the address on a match, else null. */
typealias AddressDisplaySelector = (
    LocationEventTracker,
    ConsumerAddress,
    RecentSearch,
    AddressLineNumberConfiguration,
    ConsumerAddressLabelMappers,
    RecentSearchLabelMappers,
    RecentSearchPartMappers,
) -> ConsumerAddress?
