/*
 * Models a component's background as one of three sealed kinds: none, a status palette entry, or
 * an alternative palette entry, so a `when` over Background can be exhaustive.
 */
package com.privomex.pie2.components

sealed interface Background {

    data object NoBackground : Background

    enum class StatusBackground : Background {
        Neutral,
        Error,
        Warning,
        Success,
        Information,
        Brand01,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08,
    }

    /**
     * Shares several entry names with StatusBackground, but the two enums are distinct types, so
     * same-named entries never compare equal.
     */
    enum class AlternativeBackground : Background {
        Neutral,
        NeutralAlternative,
        Error,
        Warning,
        Success,
        Information,
        Brand02,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08,
    }
}
