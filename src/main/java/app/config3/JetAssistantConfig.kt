package app.config3

import android.content.Intent
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.status.ClientBasketInfo
import com.privomex.assistant.sdk.ui.prompt.VoiceAnimationMode
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * JetAssistant SDK Configuration
 *
 * This data class holds all configuration options for the Assistant SDK,
 * providing type-safe configuration with default values.
 */
data class JetAssistantConfig(
    // ============================================
    // Basic Settings
    // ============================================
    /**
     * Whether to enable debug mode.
     * Default: true
     */
    val isDebug: Boolean = true,

    /**
     * Whether to show the feedback button in the UI.
     * Default: false
     */
    val isFeedbackButtonVisible: () -> Boolean = { false },

    /**
     * Whether to show the Consent and Privacy button in the UI.
     * Default: false
     */
    val isConsentAndPrivacyButtonVisible: () -> Boolean = { false },

    /**
     * Whether to show the Clear Chat button in chat header.
     * Default: false
     */
    val isClearChatButtonVisible: () -> Boolean = { false },

    /**
     * Whether to show the Realtime Call button.
     * Default: false (hidden)
     */
    val isRealtimeCallButtonVisible: suspend () -> Boolean = { false },

    /**
     * Whether to use the rebranded UI and styling variant.
     * Default: false
     */
    val isRebrandedUi: suspend () -> Boolean = { false },

    /**
     * Whether to show intro headline + suggestion chips in Assistant entry screen.
     * Default: false
     */
    val showAssistantIntroChips: () -> Boolean = { false },

    /**
     * Whether to show quick-chip row in Chat (Menu Agent) input.
     * Default: false
     */
    val showMenuAgentChips: () -> Boolean = { false },

    // ============================================
    // Location & Tenant Settings
    // ============================================
    /**
     * Customer postcode (optional).
     */
    val postcode: suspend () -> String? = { null },

    /**
     * Customer location (optional).
     */
    val location: suspend () -> ClientMetadata? = { null },

    /**
     * Tenant code (e.g. "uk").
     * Default: "uk"
     */
    val tenant: () -> String = { "uk" },

    // ============================================
    // Authentication (optional)
    // ============================================
    /**
     * Authentication token from host app login.
     */
    val authToken: suspend () -> String? = { null },

    /**
     * Whether the user uses the app as a guest (no greeting, location check or basket updates).
     * Default: false
     */
    val isGuestUser: suspend () -> Boolean = { false },

    // ============================================
    // Analytics & Installation
    // ============================================
    /**
     * User analytics ID (optional).
     */
    val userAnalyticsId: suspend () -> String? = { null },

    /**
     * Analytical session ID (optional).
     */
    val analyticalSessionId: suspend () -> String? = { null },

    /**
     * Installation ID (optional).
     */
    val installationId: suspend () -> String? = { null },

    // ============================================
    // API Configuration
    // ============================================
    /**
     * Base chat/REST API endpoint URL.
     * Default: ServiceEndpoints.getChatUrl(Environment2.Production) when useV2Chat,
     * otherwise ServiceEndpoints.getRestUrl(Environment2.Production)
     */
    val apiUrl: suspend (useV2Chat: Boolean) -> String = { useV2Chat: Boolean ->
        if (useV2Chat)ServiceEndpoints.getChatUrl(Environment2.Production)  else ServiceEndpoints.getRestUrl(
            Environment2.Production
        )
    },

    /**
     * Realtime event channel URL.
     * Default: ServiceEndpoints.getWebSocketUrl(Environment2.Production)
     */
    val realtimeApiUrl: () -> String = { ServiceEndpoints.getWebSocketUrl(Environment2.Production) },

    /**
     * Transcription URL.
     * Default: ServiceEndpoints.getRestUrl(Environment2.Production)
     */
    val transcriptionApiUrl: () -> String = { ServiceEndpoints.getRestUrl(Environment2.Production) },

    // ============================================
    // Quick Chips
    // ============================================
    /**
     * User-saved quick chips.
     */
    val userQuickChips: () -> Set<QuickChip> = { emptySet() },

    /**
     * Callback to save user quick chips to host app storage.
     */
    val saveUserQuickChips: (Set<QuickChip>) -> Unit = {},

    // ============================================
    // Callbacks
    // ============================================
    /**
     * Callback to clear the authentication token.
     */
    val clearAuthToken: () -> Unit = {
    },

    /**
     * Callback invoked with the basket info when the basket changes.
     */
    val onBasketChanged: suspend (ClientBasketInfo) -> Unit = { },

    /**
     * Cart information.
     * Default: null (no cart data)
     */
    val basketInfo: suspend () -> ClientBasketInfo? = { null },

    /**
     * Cart information as a Flow for real-time updates.
     * Default: empty flow
     */
    val basketInfoFlow: suspend () -> Flow<ClientBasketInfo?> = { flowOf() },

    // ============================================
    // Operating Mode
    // ============================================
    /**
     * Operating mode for the assistant.
     * Default: TransportType.HttpStreaming
     */
    val operatingMode: () -> TransportType = { TransportType.HttpStreaming },

    // ============================================
    // Intent Callbacks
    // ============================================
    /**
     * Intent used by the call screen.
     * Default: empty Intent
     */
    val callScreenIntent: suspend () -> Intent = { Intent() },

    /**
     * Whether to personalise the experience.
     * Default: false
     */
    val personalise: suspend () -> Boolean = { false },

    /**
     * When true, show a setting on the call screen to toggle personalised AI responses.
     * Default: false
     */
    val isPersonalisationSettingVisible: () -> Boolean = { false },

    /**
     * Called when the user toggles personalisation.
     */
    val onPersonalisationPreferenceChanged: (Boolean) -> Unit = {},

    /**
     * Voice selection for realtime communication.
     * Default: null
     */
    val voice: () -> Voice? = { null },

    /**
     * Voice type changed callback
     */
    val onVoiceTypeChanged: (Voice) -> Unit = {},

    // ============================================
    // V2 Chat API
    // ============================================
    /**
     * Whether to use the V2 chat API.
     * Default: false
     */
    val useV2Chat: suspend () -> Boolean = { false },

    /**
     * Whether speech-to-text is enabled on the chat screen.
     * Default: false (disabled)
     */
    val isSpeechToTextEnabled: suspend () -> Boolean = { false },

    // ============================================
    // Misc Settings
    // ============================================
    /**
     * Callback invoked when user accesses voice call feature.
     */
    val onVoiceAccessed: () -> Unit = { },

    /**
     * Voice animation mode.
     * Default: VoiceAnimationMode.Off
     */
    val voiceAnimationMode: () -> VoiceAnimationMode = { VoiceAnimationMode.Off },

    /**
     * Called when the user completes onboarding, with the onboarding version completed.
     */
    val onboardingComplete: suspend (Int) -> Unit = {},

    /**
     * Current persisted session ID.
     */
    val lastSessionId: () -> String? = { null },

    /**
     * Called to persist a new session ID.
     */
    val saveSessionId: (String) -> Unit = {},

    /**
     * Current version of onboarding.
     * Default: 0
     */
    val onboardingVersion: suspend () -> Int = { 0 },

    /**
     * Prefer WebRTC AEC3 audio processing.
     * Default: false
     */
    val preferWebRtcAec3: () -> Boolean = { false },

    /**
     * WebRTC echo cancellation settings.
     */
    val webRtcAecSettings: () -> WebRtcAecSettings = {
        WebRtcAecSettings()
    },

    val recordAudioSessions: () -> Boolean = { false },

    val assistantPlaybackVolume: () -> Float = { 1.0f },
    val duckMicOnAssistantPlayback: () -> Boolean = { false },
    val assistantMicDuckLevel: () -> Float = { 0.6f },
    val useCaptureVadForDucking: () -> Boolean = { false },
) {
    // Left empty on purpose. A companion object, even an empty one, lets extension functions and
    // properties be declared on JetAssistantConfig.Companion. They can then be called on the type
    // itself, as JetAssistantConfig.name(...), without creating an instance first.
    companion object
}
