package com.privomex.eldator.engine.model

/**
 * The custom shapes of the package parsed last, by id. The importer clears it on every parse and
 * registers the package's shapes; scene nodes look their custom shapes up by id.
 */
object ShapeDefinitionRegistry {
    private val definitions = LinkedHashMap<String, AvatarShape.DynamicShape>()

    fun clear() {
        synchronized(definitions) { definitions.clear() }
    }

    /** A later shape with the same id replaces an earlier one. Shapes without an id are skipped. */
    fun register(shapes: List<AvatarShape.DynamicShape>) {
        synchronized(definitions) {
            shapes.forEach { shape -> shape.identifier?.let { definitions[it] = shape } }
        }
    }

    fun getDefinition(id: String): AvatarShape.DynamicShape? = synchronized(definitions) { definitions[id] }
}
