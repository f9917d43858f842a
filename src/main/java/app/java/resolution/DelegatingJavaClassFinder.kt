/*
 * Satisfies JavaClassFinder by passing each lookup to a ClassResolver that is set later.
 */
package app.java.resolution

import app.java.classes.ClassResolver
import app.java.model.JavaClass

class DelegatingJavaClassFinder : JavaClassFinder {

    /**
     * Assign this before the first resolveClass call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: ClassResolver

    override fun resolveClass(
            javaClass: JavaClass
    ): app.java.descriptors.ClassDescriptor? {
        return resolver.resolveClass(javaClass)
    }
}
