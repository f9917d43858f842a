/*
 * Looks up the descriptor for a Java type parameter, returning null when it cannot be mapped.
 */
package app.java.resolution

import app.java.descriptors.TypeParameterDescriptor
import app.java.model.JavaTypeParameter

interface JavaTypeParameterResolver {

    fun resolveTypeParameter(
        javaTypeParameter: JavaTypeParameter
    ): TypeParameterDescriptor?


    object EmptyTypeParameterResolver : JavaTypeParameterResolver {
        // Resolves nothing: every lookup yields null, for use where no type parameter should
        // resolve.
        override fun resolveTypeParameter(
                javaTypeParameter: JavaTypeParameter
        ): TypeParameterDescriptor? = null
    }

}
