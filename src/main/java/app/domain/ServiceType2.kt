/*
 * Lists the service types: delivery, collection, both, or none.
 */
package app.domain

enum class ServiceType2 {
    DELIVERY,
    COLLECTION,
    ALL_SERVICES,
    NO_SERVICES
}
