/*
 * Minimal contract for a modal held in UiState.Content, exposing only an id.
 */
package app.plus

interface PlusModal {
    val id: String
}
