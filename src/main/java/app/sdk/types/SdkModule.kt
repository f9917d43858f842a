package app.sdk.types

/**
 * SDK modules and their string values.
 */
enum class SdkModule(val value: String) {
    /** Authentication */
    AUTH("auth"),

    /** Chat */
    CHAT("chat"),

    /** Audio / Video Calls */
    CALLS("calls"),

    /** Desk */
    DESK("desk"),

    /** Livestream */
    LIVE("live"),

    /** UIKit Chat */
    UIKIT_CHAT("uikit-chat"),

    /** Jetpack Compose UIKit Chat */
    UIKIT_COMPOSE_CHAT("uikit-compose-chat"),

    /** UIKit Livestream */
    UIKIT_LIVE("uikit-live"),

    /** AI Agent */
    AI_AGENT("ai-agent");
}
