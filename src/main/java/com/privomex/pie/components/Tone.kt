package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * Marker interface for semantic tones.
 */
@Immutable
sealed interface Tone {

    /**
     * Status tones, including a neutral one.
     */
    enum class StatusTone : Tone {
        Neutral,    // Default/neutral
        Info,       // Informational
        Warning,    // Warning/caution
        Success,    // Success/positive
        Error       // Error/negative
    }

    /**
     * Alert tones, without a neutral one.
     */
    enum class AlertTone : Tone {
        Info,       // Informational
        Warning,    // Warning/caution
        Success,    // Success/positive
        Error       // Error/negative
    }
}
