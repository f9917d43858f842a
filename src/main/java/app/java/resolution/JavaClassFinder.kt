/*
 * Contract for mapping a JavaClass to its ClassDescriptor, or null if none is found.
 */
package app.java.resolution

import app.java.model.JavaClass

interface JavaClassFinder {
    fun resolveClass(
        javaClass: JavaClass
    ): app.java.descriptors.ClassDescriptor?
}
