/*
 * A single note tagged with a type string; both fields are required.
 */
package checkout.update

data class NoteUpdate(
    val type: String,
    val note: String
)
