/*
 * Singleton holding two marker objects, with its holder property fixed to Empty.
 */
package holders

object Defaults {
    val holder = Empty

    object Empty

    object Filled
}
