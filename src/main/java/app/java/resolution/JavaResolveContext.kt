/*
 * Bundles the shared resolver components with a type-parameter resolver for one resolution scope.
 * Module and settings are read from those components on each access, not stored.
 */
package app.java.resolution

import app.java.annotations.LazyJavaAnnotations
import app.java.descriptors.ModuleDescriptor
import app.java.qualifiers.TypeQualifierDefaults
import app.java.settings.DeclarationSettings

class JavaResolveContext(
        val components: JavaResolverComponents,
        val typeParameterResolver: JavaTypeParameterResolver,
        val delegateForDefaultTypeQualifiers: Lazy<TypeQualifierDefaults>) {

    val typeAnnotations = LazyJavaAnnotations(this, typeParameterResolver)

    /**
     * Reads the Lazy on every access, so the defaults are computed on first use and then reused.
     */
    val defaultTypeQualifiers: TypeQualifierDefaults
        get() = delegateForDefaultTypeQualifiers.value

    val module: ModuleDescriptor
        get() = components.module

    val settings: DeclarationSettings
        get() = components.settings
}
