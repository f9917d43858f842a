/*
 * Flattens objects into one delimited string and parses such strings back into maps. Within an
 * object, name==value pairs are joined by "##", and objects are joined by "||". Parsing returns
 * string values only, keyed by property name, and the objects are keyed "object0", "object1" and
 * so on by position.
 */
package com.renvalio.analytics.gtm

import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

object GtmObjectConverter {
    // Separators
    const val KEY_VALUE_SEPARATOR = "=="

    const val PROPERTIES_SEPARATOR = "##"

    const val OBJECT_SEPARATOR = "||"

    const val EMPTY_STRING = ""

    // Prefix
    private const val OBJECT_STRING = "object"

    /**
     * Reads the properties of the static type T through reflection. isAccessible is set so private
     * properties can be read too. Each value is rendered through string templating, so a property
     * a=1 and b="x" give "a==1##b==x".
     */
    inline fun <reified T : Any> objectToString(obj: T): String =
        T::class.memberProperties.fold(EMPTY_STRING) { objectString, property ->
            property.isAccessible = true
            objectString + "${property.name}$KEY_VALUE_SEPARATOR${property.get(obj)}$PROPERTIES_SEPARATOR"
        }.removeSuffix(PROPERTIES_SEPARATOR)

    /**
     * Each element is converted using T's properties, not those of its runtime subclass.
     */
    inline fun <reified T : Any> objectsToString(objects: List<T>): String =
        objects.fold(StringBuilder()) { objectsStringBuilder, objectToBeConverted ->
            objectsStringBuilder.append(
                objectToString(objectToBeConverted)
            ).append(OBJECT_SEPARATOR)
        }
            .removeSuffix(OBJECT_SEPARATOR)
            .toString()


    /**
     * Example: "a==1##b==x" gives {a=1, b=x}, and a repeated name keeps its last value. A segment
     * without "==", including an empty input, throws IndexOutOfBoundsException. A value containing
     * "==" keeps only its first part.
     */
    fun stringToObjectProperties(objectString: String): Map<String, String> = objectString.split(PROPERTIES_SEPARATOR)
        .fold(mapOf()) { objectProperties, property ->
            val segregatedProperty = property.split(
                KEY_VALUE_SEPARATOR
            )
            objectProperties + (segregatedProperty[0] to segregatedProperty[1])
        }

    /**
     * Example: "a==1||b==2" gives {object0={a=1}, object1={b=2}}.
     */
    fun stringToObjects(objectsString: String): Map<String, Map<String, String>> = objectsString.split(
        OBJECT_SEPARATOR
    )
        .foldIndexed(mapOf()) { index, objects, objectString ->
            objects + ("$OBJECT_STRING$index" to stringToObjectProperties(objectString))
        }
}
