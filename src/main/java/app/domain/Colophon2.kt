/*
 * Collects a restaurant's legal and contact details; only the restaurant name and legal address
 * are required, and every other field may be null.
 */
package app.domain

public data class DomainColophon(
    public val restaurantName: String,
    public val legalName: String?,
    public val legalRepresentative: String?,
    public val customerFacingEmail: String?,
    public val legalAddress: DomainLocation,
    public val faxNumber: String?,
    public val companyRegister: String?,
    public val companyRegisterNumber: String?,
    public val vatNumber: String?,
    public val disputeResolutionUrl: String?,
    public val traderStatusLink: String?
)
