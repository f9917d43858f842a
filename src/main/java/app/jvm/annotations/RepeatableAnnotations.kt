/*
 * Keeps a set of top-level class IDs for repeatable-related annotations and checks whether a
 * compiled class carries the JvmAnnotationNames.REPEATABLE annotation. The check walks the class's
 * annotations with an anonymous visitor that sets a local flag on a match, and the flag is read
 * after visiting returns.
 */
package app.jvm.annotations

import binary.KotlinJvmBinaryClass
import descriptors.SourceElement
import ids.ClassId
import names.JvmAnnotationNames
import names.StandardNames

object RepeatableAnnotations {
    /**
     * Each name becomes a top-level ClassId, and the LinkedHashSet drops duplicates while keeping
     * the listed order.
     */
    val repeatableAnnotationIds: Set<ClassId> = listOf(
        StandardNames.JVM_REPEATABLE,
        StandardNames.KOTLIN_REPEATABLE,
        StandardNames.JAVA_LANG_ANNOTATION_REPEATABLE,
        StandardNames.KOTLIN_SUBCLASSES,
        StandardNames.KOTLIN_DECLARATION_CHECKER,
        StandardNames.KOTLIN_FIR_SOURCE_DECLARATION_CHECKER,
    ).mapTo(LinkedHashSet(), ClassId::topLevel)

    val repeatableAnnotationClassId = ClassId.topLevel(StandardNames.REPEATABLE_ANNOTATION)

    fun hasRepeatableAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        var repeatableAnnotationFound = false
        klass.visitAnnotations(
            object : KotlinJvmBinaryClass.AnnotationVisitor {
                override fun visitAnnotation(
                    classId: ClassId,
                    source: SourceElement
                ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                    // The flag is never reset, so a later non-matching annotation cannot clear an
                    // earlier match.
                    if (classId == JvmAnnotationNames.REPEATABLE.classId()) {
                        repeatableAnnotationFound = true
                    }
                    // Returning null skips this annotation's arguments, because only its class ID
                    // is compared.
                    return null
                }

                override fun visitEnd() {
                }
            },
            null,
        )
        return repeatableAnnotationFound
    }
}
