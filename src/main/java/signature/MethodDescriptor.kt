/*
 * Method name and descriptor, printed with a colon between them.
 */
package signature

data class MethodDescriptor(val name: String, val descriptor: String) : Signature2() {
    override fun toString() = "$name:$descriptor"
}
