package onboarding.ui

import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice

import res.R

import java.util.Locale

/**
 * Realtime voices offered during onboarding, each with a display label and
 * a description string resource.
 */
val voiceOptions: List<VoiceOption> = listOf(
    VoiceOption(Voice.Ballad, "Ballad", R.string.assistant_onboarding_voice_ballad_desc),
    VoiceOption(Voice.Alloy, "Alloy", R.string.assistant_onboarding_voice_alloy_desc),
    VoiceOption(Voice.Ash, "Ash", R.string.assistant_onboarding_voice_ash_desc),
    VoiceOption(Voice.Cedar, "Cedar", R.string.assistant_onboarding_voice_cedar_desc),
    VoiceOption(Voice.Coral, "Coral", R.string.assistant_onboarding_voice_coral_desc),
    VoiceOption(Voice.Echo, "Echo", R.string.assistant_onboarding_voice_echo_desc),
    VoiceOption(Voice.Sage, "Sage", R.string.assistant_onboarding_voice_sage_desc),
    VoiceOption(Voice.Shimmer, "Shimmer", R.string.assistant_onboarding_voice_shimmer_desc),
    VoiceOption(Voice.Verse, "Verse", R.string.assistant_onboarding_voice_verse_desc),
    VoiceOption(Voice.Marin, "Marin", R.string.assistant_onboarding_voice_marin_desc),
)

/** Language codes that [resolveLanguage] may return. */
private val supportedLanguages: List<String> = listOf(
    "bg", "da", "de", "en", "es", "it", "nl", "pl", "sk",
)

/** Returns the device language if it is supported, otherwise English. */
fun resolveLanguage(): String {
    // Only the language part of the default locale is compared, so German in Austria and in
    // Germany both give "de". Lowercasing matches the list entries.
    val device = Locale.getDefault().language.lowercase()
    // Unsupported languages fall back to English's code, "en", which is itself in the supported
    // list.
    return if (device in supportedLanguages) device else Locale.ENGLISH.language
}
