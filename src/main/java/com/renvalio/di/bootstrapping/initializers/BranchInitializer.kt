package com.renvalio.di.bootstrapping.initializers

import com.privomex.branch.api.BranchIoWrapper
import com.renvalio.di.bootstrapping.Initializer

/**
 * Starts Branch: its session then opens on the first start of a Branch-aware screen, and the
 * deep-link dispatcher hands Branch links to the same wrapper.
 */
class BranchInitializer(
    private val branchIoWrapper: BranchIoWrapper,
) : Initializer {

    override val name: String
        get() = "BranchInitializer"

    override fun initialize() {
        branchIoWrapper.init()
    }
}
