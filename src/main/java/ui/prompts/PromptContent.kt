package ui.prompts

/**
 * A restaurant's colophon (legal imprint). Only restaurantName and legalName are always present;
 * the address is grouped under legalAddress.
 */
interface PromptContent {
    val restaurantName: String
    val legalName: String
    val legalRepresentative: String?
    val customerFacingEmail: String?
    val legalAddress: AddressDetails?
    val faxNumber: String?
    val companyRegister: String?
    val companyRegisterNumber: String?
    val vatNumber: String?
    val disputeResolutionUrl: String?
    val traderStatusLink: String?
}
