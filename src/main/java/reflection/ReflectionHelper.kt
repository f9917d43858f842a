package reflection

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.reflect.KClass

/**
 * Helpers for runtime reflection checks.
 */
internal object ReflectionHelper {

    /**
     * Runs [block] and returns its result, or false when the type/structure
     * under inspection is missing.
     */
    @JvmStatic
    inline fun runReflectionCheck(
        errorMessage: String,
        block: () -> Boolean,
    ): Boolean = try {
        // Only missing class, method or field lookups map to false; any other exception from block
        // propagates.
        block()
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: NoSuchMethodException) {
        false
    } catch (e: NoSuchFieldException) {
        false
    }

    /**
     * Returns true if the provided [classLoader] resolves a class successfully,
     * otherwise false when the class is missing.
     */
    inline fun isClassLoadable(classLoader: () -> Class<*>): Boolean = try {
        classLoader()
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: NoClassDefFoundError) {
        false
    }

    fun Method.hasReturnType(clazz: Class<*>): Boolean =
        returnType == clazz

    /**
     * Int::class.java is primitive int, so a method returning java.lang.Integer does not match.
     */
    fun Method.returnsKotlinType(clazz: KClass<*>): Boolean =
        hasReturnType(clazz.java)

    fun Method.isPublic(): Boolean = Modifier.isPublic(modifiers)
}
