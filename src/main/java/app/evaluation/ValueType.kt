/*
 * Lists value kinds; toString lowercases the name, so Bool prints as "bool".
 */
package app.evaluation

import java.util.Locale

enum class ValueType {
    String,
    Bool,
    Int,
    Composite,
    ;

    override fun toString(): kotlin.String = super.toString().lowercase(Locale.ROOT)
}
