/*
 * Lists the review kinds. Each value string is sent as a form component's name.
 */
package orderevents

enum class ReviewType(val value: String) {
    MARKETPLACE("marketplaceReview"),
    STANDARD("standardReview")
}
