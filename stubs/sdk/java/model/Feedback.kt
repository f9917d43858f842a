// Stand-in for the chat SDK's public message feedback (the SDK is not served; the project's handlers and
// the UI kit's feedback view name it): a rating left on a message. Its callers only pass it on.
package model

import app.messageform.FeedbackRating

class Feedback(
    // The rating the user gave (the feedback view selects its button); null before one is given.
    val rating: FeedbackRating? = null,
)
