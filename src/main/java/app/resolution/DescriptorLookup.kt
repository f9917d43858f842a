/*
 * Declares a lookup that checks whether a name under a package applies, lists that package's class
 * descriptors and resolves a class id, possibly to null.
 */
package app.resolution

import descriptors.ClassDescriptor
import names.ClassId
import names.FqName
import names.Name

interface DescriptorLookup {
    fun isApplicable(parentFqName: FqName, name: Name): Boolean

    fun getClassesInPackage(parentFqName: FqName): Collection<ClassDescriptor>

    fun resolveClass(classId: ClassId): ClassDescriptor?
}
