package com.privomex.pie2.components

/**
 * Unlike TagVariant.StatusRole, there is no Error or Brand05 entry.
 */
enum class StatusTone2 {
    Neutral,
    Positive,
    Warning,
    Info,
    Brand03,
    Brand04,
    Brand06,
    Brand08;
}
