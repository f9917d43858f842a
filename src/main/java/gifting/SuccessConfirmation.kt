/*
 * Holds an icon id, title, button title and a body split into a list of strings; none are
 * nullable.
 */
package gifting

data class SuccessConfirmation(
    val iconId: String,
    val title: String,
    val body: List<String>,
    val buttonTitle: String,
)
