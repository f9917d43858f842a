/*
 * Builds Android Bundles from GTM map entries. selectParamsToExtract reads prefixed keys and turns
 * each into a spec holding a default value, a type and a bundle key. extractParameters applies
 * every spec to each parsed object, such as those from GtmObjectConverter.stringToObjects. It
 * produces one Bundle per object, taking the object's own value or else the spec's default.
 * getParamValue fetches a single prefixed value. Each public function runs inside attempt, so
 * thrown exceptions come back as Left.
 */
package com.renvalio.analytics.gtm

import android.os.Bundle
import arrow.core.Either
import kotlin.reflect.KClass

internal object ParametersExtractor {
    private const val DELIMITER = "."
    private const val BOOLEAN_TYPE = "Boolean"
    private const val INTEGER_TYPE = "Integer"
    private const val LONG_TYPE = "Long"
    private const val DOUBLE_TYPE = "Double"
    private const val DEFAULT_VALUE = "default"

    @JvmOverloads
    fun selectParamsToExtract(
        gtmMap: Map<String, Any?>,
        prefix: String,
        delimiter: String = DELIMITER
    ): Either<Throwable, Map<String, Triple<String, KClass<out Any>, String>>> = attempt {
        // Key shape: a first segment that is dropped, then the bundle key, then a type name. The
        // value is "<paramKey>.<default>". Example: key "p.price.Double" with value "amount.0"
        // gives "amount" to Triple("0", Double::class, "price").
        gtmMap.keys.filter {
            it.startsWith(prefix)
        }.fold(emptyMap()) { params, key ->
            val keys = key.split(delimiter).drop(1)
            val componentKey = keys[0]
            val type = getTypeFromString(keys[1])

            // The value must be a String containing the delimiter. If it is not, the cast or
            // destructuring throws and the whole result becomes Left.
            val (componentParamsKey, componentParamsValue) =
                (gtmMap[key] as String).split(delimiter, limit = 2)

            // A "default" param key gets the bundle key appended, for example "defaultprice", so
            // several default entries do not overwrite each other.
            val mapItemKey = when (componentParamsKey) {
                DEFAULT_VALUE -> componentParamsKey + componentKey
                else -> componentParamsKey
            }

            params + (mapItemKey to Triple(componentParamsValue, type, componentKey))
        }
    }

    /**
     * Returns the value of the first key that starts with the prefix, in the map's key order. If
     * no key matches, get(0) throws and the result is Left.
     */
    fun getParamValue(gtmMap: Map<String, Any?>, prefix: String) = attempt {
        gtmMap.keys.filter {
            it.startsWith(prefix)
        }.run {
            gtmMap.getValue(get(0)) as String
        }
    }

    fun extractParameters(
        objectsParams: Map<String, Map<String, String>>,
        paramsToExtract: Map<String, Triple<String, KClass<out Any>, String>>
    ): Either<Throwable, List<Bundle>> = attempt {
        // For each object, a fresh Bundle receives every spec. Example: object {amount=5} with the
        // spec above calls putDouble("price", 5.0). If the object has no "amount", the default "0"
        // is used instead.
        objectsParams.entries.fold(listOf()) { objectsExtractedParams, componentParams ->
            objectsExtractedParams + paramsToExtract.keys.fold(Bundle()) { params, componentParamKey ->
                val componentParam = paramsToExtract.getValue(componentParamKey)
                addExtractedParamToBundle(
                    params,
                    componentParam.third,
                    componentParams.value[componentParamKey] ?: componentParam.first,
                    componentParam.second
                )
            }
        }
    }

    /**
     * An unparsable number throws NumberFormatException, which attempt turns into Left. toBoolean
     * gives true only for "true", ignoring case.
     */
    private fun <T : Any> addExtractedParamToBundle(bundle: Bundle, extractedParamName: String, extractedParam: String, clazz: KClass<out T>) =
        bundle.apply {
            // boxed class name, so primitive types match the type names
            when (clazz.javaObjectType.simpleName) {
                DOUBLE_TYPE -> putDouble(extractedParamName, extractedParam.toDouble())
                BOOLEAN_TYPE -> putBoolean(extractedParamName, extractedParam.toBoolean())
                LONG_TYPE -> putLong(extractedParamName, extractedParam.toLong())
                INTEGER_TYPE -> putInt(extractedParamName, extractedParam.toInt())
                else -> putString(extractedParamName, extractedParam)
            }
        }

    private fun getTypeFromString(typeString: String): KClass<out Any> = when (typeString) {
        DOUBLE_TYPE -> Double::class
        BOOLEAN_TYPE -> Boolean::class
        LONG_TYPE -> Long::class
        // The Java Integer class is used, and its boxed simple name "Integer" matches INTEGER_TYPE
        // in addExtractedParamToBundle.
        INTEGER_TYPE -> Integer::class
        else -> String::class
    }
}
