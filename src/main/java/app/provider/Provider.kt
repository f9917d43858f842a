package app.provider

interface Provider {

    /**
     * Callers reach this as Provider.provider and must handle its null result.
     */
    companion object DefaultProvider {

        /**
         * No default [Provider] is available, so this is always null.
         */
        val provider: Provider?
            get() = null
    }
}
