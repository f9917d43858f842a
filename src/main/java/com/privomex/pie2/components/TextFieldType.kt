package com.privomex.pie2.components

import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.runtime.Immutable

@Immutable
sealed interface TextFieldType {
    
    @Immutable
    object PlainTextField : TextFieldType {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlainTextField) return false
            return true
        }

        /**
         * A fixed hash suits a singleton, and any constant keeps it consistent with equals.
         */
        override fun hashCode(): Int = -449273834

        override fun toString(): String = "Text"
    }
    
    @Immutable
    class MultiLineTextField(val maxLines: Int) : TextFieldType, NoSupportingContent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MultiLineTextField) return false
            return maxLines == other.maxLines
        }
        
        /**
         * MultiLineTextField(3) and TextAreaField(3) both hash to 3, but they are unequal because
         * each equals checks its own type.
         */
        override fun hashCode(): Int = maxLines
        
        override fun toString(): String = "MultiLine(maxLines=$maxLines)"
    }
    
    @Immutable
    class TextAreaField(val lines: Int) : TextFieldType, NoSupportingContent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextAreaField) return false
            return lines == other.lines
        }
        
        override fun hashCode(): Int = lines
        
        override fun toString(): String = "TextArea(lines=$lines)"
    }
    
    @Immutable
    class SecureTextField(
        val visibilityToggle: VisibilityToggle? = null,
        val obfuscationMode: TextObfuscationMode = TextObfuscationMode.Hidden
    ) : TextFieldType {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SecureTextField) return false
            if (visibilityToggle != other.visibilityToggle) return false
            if (obfuscationMode != other.obfuscationMode) return false
            return true
        }
        
        override fun hashCode(): Int {
            var result = visibilityToggle.hashCode()
            result = 31 * result + obfuscationMode.hashCode()
            return result
        }
        
        override fun toString(): String = 
            "Secure(visibilityToggle=$visibilityToggle, obfuscationMode=${obfuscationMode})"
    }
}
