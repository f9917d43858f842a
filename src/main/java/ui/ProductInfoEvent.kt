package ui

/** What the product info sheet reports to its view model: a tap on the contact form or the content report link. */
sealed class ProductInfoEvent

object ContactFormLinkClicked : ProductInfoEvent()

data class ContentReportLinkClicked(val url: String) : ProductInfoEvent()

/** Where the product info sheet goes next: the help contact form, or the content report page in the browser. */
sealed class ProductInfoNavigation

object ContactFormNavigation : ProductInfoNavigation()

data class ContentReportNavigation(val url: String) : ProductInfoNavigation()
