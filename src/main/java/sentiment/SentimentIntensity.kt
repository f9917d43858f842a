package sentiment

import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment

/** How strongly a sentiment shows on the avatar, 0 (neutral) to 1. */
fun sentimentIntensity(sentiment: Sentiment): Float = when (sentiment) {
    Sentiment.Angry, Sentiment.Excited -> 1f
    Sentiment.Happy, Sentiment.Sad -> 0.6f
    Sentiment.Relaxed -> 0.3f
    Sentiment.Neutral -> 0f
}
