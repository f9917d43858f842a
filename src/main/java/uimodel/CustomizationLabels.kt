package uimodel

/**
 * the option names of one product customization, split into those the menu still offers
 * (available) and those now offline (unavailable), in the order they were read.
 */
data class CustomizationLabels(
    val available: List<String>,
    val unavailable: List<String>,
)
