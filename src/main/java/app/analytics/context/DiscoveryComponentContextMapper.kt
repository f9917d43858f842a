/*
 * Resolves a raw component id into a display id and a component type through the injected mapper.
 * It then wraps both in the 1.0.0 discovery component context.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_0
import contexts.DiscoveryComponentContext
import app.analytics.product.ReleaseV100C as DiscoveryComponentContextVersion
import app.menu.mapping.DiscoveryComponentMapper

internal class DiscoveryComponentContextMapper(private val discoveryComponentMapper: DiscoveryComponentMapper) {
    fun buildDiscoveryComponentContext(
        version: DiscoveryComponentContextVersion,
        componentId : String
    ): DiscoveryComponentContext {
        // Both lookups take the raw componentId. The resolved id becomes the name, and the
        // resolved type is mapped again for the chosen release.
        val resolvedComponentId = discoveryComponentMapper.resolveComponentId(componentId)
        val componentType = discoveryComponentMapper.resolveDiscoveryComponentType(componentId)

        return when (version) {
            // An empty resolved id falls back to "a", and both trailing positional fields are left
            // null.
            DiscoveryComponentContextVersion.VERSION_1_0_0 -> DiscoveryComponentContext(
                value = ContextDiscoveryComponentV1_0_0(
                    name = resolvedComponentId.ifEmpty { "a" },
                    type = discoveryComponentMapper
                        .mapDiscoveryComponentType(version, componentType),
                    null,
                    null,
                )
            )
        }
    }
}
