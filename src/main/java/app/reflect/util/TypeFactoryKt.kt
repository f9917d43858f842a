/*
 * Builds KType values for a classifier: createSimpleType forwards to createSimpleTypeWithClass,
 * which uses simpleType when useSimpleTypes() is true, and otherwise checks the type-argument
 * count and constructs a SimpleTypeImpl.
 */
package app.reflect.util

import app.reflect.internal.useSimpleTypes
import app.reflect.types.SimpleTypeImpl
import app.reflect.types.computeParameters
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

/**
 * For a class with two type parameters given one argument, this throws "Class declares 2 type
 * parameters, but 1 were provided."
 */
fun checkTypeArgumentCount(parametersSize: Int, argumentsSize: Int) {
    if (parametersSize != argumentsSize) {
        throw IllegalArgumentException("Class declares $parametersSize type parameters, but $argumentsSize were provided.")
    }
}

fun KClassifier.createSimpleType(
    arguments: List<KTypeProjection> = emptyList(),
    nullable: Boolean = false,
    annotations: List<Annotation> = emptyList()
): KType {
    return createSimpleTypeWithClass(arguments, nullable, annotations)
}

fun KClassifier.createSimpleTypeWithClass(
    arguments: List<KTypeProjection> = emptyList(),
    nullable: Boolean = false,
    annotations: List<Annotation> = emptyList(),
    mutableCollectionClass: KClass<*>? = null,
): KType {
    // This branch skips the count check and does not pass annotations or mutableCollectionClass
    // on.
    return if (useSimpleTypes()) {
        simpleType(this, arguments, nullable)
    } else {
        // Classifiers that are not classes declare no type parameters
        checkTypeArgumentCount(((this as? KClass<*>)?.computeParameters() ?: emptyList()).size, arguments.size)
        SimpleTypeImpl(this, arguments, nullable, annotations, null, false, false, false, mutableCollectionClass)
    }
}
