/*
 * Runs Braze2 initialization as one Initializer step, by calling init.
 */
package com.renvalio.braze

import initializers.Initializer

class BrazeInitializer(
    private val braze: Braze2,
) : Initializer {

    private val initializerName: String = "BrazeInitializer"

    override fun initialize() {
        braze.init()
    }
}
