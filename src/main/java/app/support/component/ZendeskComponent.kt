package app.support.component

import sdk.zendesk.c_2

interface ZendeskComponent {

    val config: c_2

    /**
     * setModule returns the builder so calls chain before build().
     */
    interface Builder {
        fun setModule(module: ZendeskFeatures): Builder
        fun build(): ZendeskComponent
    }
}
