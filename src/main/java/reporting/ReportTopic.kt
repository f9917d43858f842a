/*
 * Each constant's value is the exact string sent as the topic query parameter.
 */
package reporting

enum class ReportTopic(val value: String) {
    MENU("menu"),
    REVIEW("review"),
    SELLERS_INFORMATION("sellersInformation"),
}
