package contextversion

/**
 * The release of the partner context (iglu cx_partner) a tracker asks the factory for.
 */
enum class PartnerContextVersion {
    VERSION_1_1_2,
}
