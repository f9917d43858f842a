/*
 * Triggers a Plus membership refresh synchronously when initialize() runs; its name property
 * reports "PlusInitializer" rather than the class name.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import plus.membership.PlusMembership

class PlusMembershipInitializer(
    private val plusMembership: PlusMembership
) : Initializer {

    override val name: String
        get() = "PlusInitializer"

    override fun initialize() {
        plusMembership.refresh()
    }
}
