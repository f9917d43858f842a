/*
 * Serializable enum of internal value types whose toString returns short lowercase labels such as
 * "bool" rather than the constant names.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class ValueType {

    ValueTypeString {
        override fun toString(): String {
            return STRING_VALUE_TYPE
        }
    },

    Bool {
        override fun toString(): String {
            return BOOL_VALUE_TYPE
        }
    },

    ValueTypeInt {
        override fun toString(): String {
            return INT_VALUE_TYPE
        }
    },

    ValueTypeComposite {
        override fun toString(): String {
            return COMPOSITE_VALUE_TYPE
        }
    },
    /**
     * This semicolon ends the constant list so that the companion object can follow it.
     */
    ;

    /**
     * These labels only affect toString, because kotlinx.serialization encodes enums by constant
     * name, such as ValueTypeInt.
     */
    companion object {
        private const val BOOL_VALUE_TYPE = "bool"
        private const val STRING_VALUE_TYPE = "string"
        private const val INT_VALUE_TYPE = "int"
        private const val COMPOSITE_VALUE_TYPE = "composite"
    }
}
