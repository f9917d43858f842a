/*
 * Exposes the support component's configuration and a builder that takes a feature module and
 * dependencies. builder() returns DefaultZendeskComponent.Builder.
 */
package app.support.component

interface ZendeskComponent {

    val config: ZendeskComponentConfig

    interface Builder {
        fun setModule(module: ZendeskFeatures): Builder
        fun dependencies(dependencies: ZendeskComponentDependencies): Builder
        fun build(): ZendeskComponent
    }

    companion object {
        fun builder(): Builder = DefaultZendeskComponent.Builder()
    }
}
