/*
 * Field name and descriptor, printed joined with no separator.
 */
package signature

data class FieldDescriptor(val name: String, val descriptor: String) : Signature2() {
    override fun toString() = "$name$descriptor"
}
