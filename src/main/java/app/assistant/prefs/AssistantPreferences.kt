/*
 * Stores assistant settings in a private SharedPreferences file, with each property's getter
 * reading one key and its setter writing it through an edit block. The voice open count has a
 * private setter, so it only changes through incrementVoiceOpenCount, which caps it.
 * getRecommendationTier reads that stored count and maps it to an animation mode, so the tier
 * steps down as opens accumulate. The file-level key constants are shared by every property.
 */
package app.assistant.prefs

import android.app.Application
import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.ui.prompt.VoiceAnimationMode

class AssistantPreferences(application: Application) {

    private val preferences = application.getSharedPreferences(
        "JET_ASSISTANT_PREFS",
        MODE_PRIVATE
    )

    /**
     * Falls back to an empty set when the key has never been written.
     */
    var customChips: Set<String>
        get() = preferences.getStringSet(KEY_CUSTOM_CHIPS, null) ?: setOf()
        set(value) {
            // The androidx edit extension applies changes asynchronously by default, so the write
            // is not flushed to disk before the setter returns.
            preferences.edit {
                putStringSet(KEY_CUSTOM_CHIPS, value)
            }
        }

    var onboardingVersion: Int
        get() = preferences.getInt(KEY_ONBOARDING_VERSION, 0)
        set(value) {
            preferences.edit {
                putInt(KEY_ONBOARDING_VERSION, value)
            }
        }

    /**
     * Defaults to true, so personalisation is on until the user turns it off.
     */
    var personaliseRecommendations: Boolean
        get() = preferences.getBoolean(KEY_PERSONALISE_RECOMMENDATIONS, true)
        set(value) {
            preferences.edit {
                putBoolean(KEY_PERSONALISE_RECOMMENDATIONS, value)
            }
        }

    var voiceType: Voice?
        get() = preferences.getString(KEY_VOICE_TYPE, null)?.let { runCatching { Voice.valueOf(it) }.getOrNull() }
        set(value) {
            preferences.edit {
                // Writing a null name through putString removes the key, so the getter then reads
                // null.
                putString(KEY_VOICE_TYPE, value?.name)
            }
        }

    var voiceOpenCount: Int
        get() = preferences.getInt(KEY_VOICE_OPEN_COUNT, 0)
        /**
         * Private, so outside code can only raise the count through incrementVoiceOpenCount.
         */
        private set(value) {
            preferences.edit {
                putInt(KEY_VOICE_OPEN_COUNT, value)
            }
        }

    /** Increments the voice open count, capped at [OPEN_COUNT_MAX]. */
    fun incrementVoiceOpenCount() {
        // At the cap, 100000 + 1 is coerced back to 100000, so the stored Int never exceeds
        // OPEN_COUNT_MAX.
        voiceOpenCount = (voiceOpenCount + 1).coerceAtMost(OPEN_COUNT_MAX)
    }

    /** Derives a recommendation tier from how often the user opens voice. */
    fun getRecommendationTier(): VoiceAnimationMode {
        val count = voiceOpenCount
        // Bounds are checked in ascending order and the first match wins: 2 gives Lively, 5 gives
        // Normal, 20 gives Subtle, and 21 gives Off.
        return when {
            count <= TIER_LIVELY_UPPER    -> VoiceAnimationMode.Lively
            count <= TIER_NORMAL_UPPER    -> VoiceAnimationMode.Normal
            count <= TIER_SUBTLE_UPPER    -> VoiceAnimationMode.Subtle
            else                          -> VoiceAnimationMode.Off
        }
    }

    private companion object {
        const val OPEN_COUNT_MAX    = 100_000
        const val TIER_LIVELY_UPPER = 2   // count 0–2
        const val TIER_NORMAL_UPPER = 8   // count 3–8
        const val TIER_SUBTLE_UPPER = 20  // count 9–20
    }
}

private const val KEY_CUSTOM_CHIPS = "customChips"
private const val KEY_ONBOARDING_VERSION = "onboardingVersion"
private const val KEY_VOICE_TYPE = "voiceType"
private const val KEY_PERSONALISE_RECOMMENDATIONS = "personaliseRecommendations"
private const val KEY_VOICE_OPEN_COUNT = "voiceOpenCount"
