/*
 * Copies the name and descriptor of descriptor entries into Signature2 types.
 */
package signature

import descriptors.Descriptors

fun Descriptors.Method.toMethodDescriptor() = MethodDescriptor(name, descriptor)

fun Descriptors.Field.toFieldDescriptor() = FieldDescriptor(name, descriptor)
