// Stand-in for the chat SDK's public feedback rating (the SDK is not served; the project's
// feedback requests and UI kit name it): a message's thumbs up or down, with the value the
// requests send.
package app.messageform

enum class FeedbackRating(val value: String) {
    Good("good"),
    Bad("bad"),
}
