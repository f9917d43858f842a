/*
 * Builds a component analytics context for release 1.0.1 or 1.0.2. It hands the component type
 * translation to the injected mapper, which has a different method for each release.
 */
package app.analytics.context

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextComponentV1_0_2
import app.analytics.component.ComponentName
import app.analytics.component.ComponentType
import app.analytics.product.ComponentContext
import app.analytics.product.ReleaseV101V102
import app.menu.mapping.ContextComponentMapper

class ComponentContextMapper(private val componentTypeMapper: ContextComponentMapper) {
    fun buildComponentContext(
        version: ReleaseV101V102,
        componentName: ComponentName,
        componentType: ComponentType? = null,
        componentId: String? = null,
    ): ComponentContext {
        val context = when (version) {
            // An empty component name is replaced by "a". The componentId is passed positionally
            // and may be null, and the last field is always left null.
            ReleaseV101V102.VERSION_1_0_1 -> ContextComponentV1_0_1(
                name = componentName.value.ifEmpty { "a" },
                type = componentTypeMapper.mapComponentTypeV1_0_1(version, componentType),
                componentId,
                null
            )
            // For release 1.0.2, the type goes through mapNotificationType, which takes no version
            // argument, unlike the 1.0.1 method.
            ReleaseV101V102.VERSION_1_0_2 -> ContextComponentV1_0_2(
                name = componentName.value.ifEmpty { "a" },
                type = componentTypeMapper.mapNotificationType(componentType),
                componentId,
                null
            )
        }
        return ComponentContext(value = context)
    }
}
