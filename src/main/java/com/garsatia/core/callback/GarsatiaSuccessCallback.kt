package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Subclasses need only implement success. failure is a no-op unless overridden.
 */
abstract class GarsatiaSuccessCallback <T : Any> : GarsatiaCallback<T>() {
    open override fun failure(error: GarsatiaError) {
        // Failures are ignored by default
    }
}
