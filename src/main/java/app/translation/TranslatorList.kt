/*
 * Wraps a list of s1_2 values in a single constructor property.
 */
package app.translation

import kotlin.reflect.jvm.internal.impl.types.s1_2

class TranslatorList (
    val translators: List<s1_2>
)
