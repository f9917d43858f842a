package ui.prompts

/**
 * Every member is non-null; address fields are grouped under addressDetails.
 */
interface PromptContent {
    val heading: String
    val subheading: String
    val hint: String
    val label: String
    val addressDetails: AddressDetails
    val buttonText: String
    val errorMessage: String
    val loadingText: String
    val emptyText: String
    val confirmText: String
    val cancelText: String
}
