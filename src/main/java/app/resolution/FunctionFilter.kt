/*
 * Decides, per class, whether a function descriptor is kept. One filter accepts every function,
 * and the other rejects functions that carry the excluded annotation name.
 */
package app.resolution

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor

interface FunctionFilter {
    fun isFunctionAllowed(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    /**
     * Ignores both arguments, so it never filters anything out.
     */
    object AllowAllFilter : FunctionFilter {
        override fun isFunctionAllowed(
            classDescriptor: ClassDescriptor,
            functionDescriptor: FunctionDescriptor
        ): Boolean = true
    }

    /**
     * Rejects functions that carry the excluded annotation.
     */
    object AnnotationExclusionFilter : FunctionFilter {
        /**
         * The class descriptor is unused, and only the function's own annotations are checked.
         */
        override fun isFunctionAllowed(
            classDescriptor: ClassDescriptor,
            functionDescriptor: FunctionDescriptor
        ): Boolean = !functionDescriptor.annotations.hasAnnotation(excludedAnnotation)
    }
}
