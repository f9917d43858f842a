package app.collection

/**
 * Implementers expose a name used as their trace name.
 */
interface NamedSource {
    /**
     * @property name name of this object, shown as its trace name
     */
    val name: String
}
