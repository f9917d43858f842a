package offers

/** The same as [ExclusiveOfferHolder], under the name the item selector variation's offer message uses. */
typealias ExclusiveOfferAware = ExclusiveOfferHolder
