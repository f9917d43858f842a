/*
 * Declares a hook that supplies extra functions, supertypes, constructors and nested class names
 * for a class descriptor. The nested empty provider returns an empty list from each query, so it
 * can stand in wherever nothing should be added.
 */
package app.resolution

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.types.t0_2
import names.Name

interface ExtraMembersProvider {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<t0_2>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>

    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * This is a stateless singleton. Functions are queried by name and class, and the other
     * queries take the class alone.
     */
    object EmptyExtraMembersProvider : ExtraMembersProvider {
        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<FunctionDescriptor> = emptyList()

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<t0_2> = emptyList()

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> = emptyList()

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> =
            emptyList()
    }
}
