package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Root of a layout schema: named breakpoints, the layout, and optional settings and display.
 */
@Serializable
data class RootSchemaModel<Layout, Display, Settings>(

    val breakpoints: HashMap<String, Float>,
    val layout: Layout,
    val settings: Settings? = null,
    val display: Display? = null
)
