/*
 * Three-way thumb state: no vote, an up vote or a down vote.
 */
package app.feedback.thumbs

enum class ThumbDirection {
    None,
    Up,
    Down
}
