package reflect.calls

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * M is covariant, so a Caller of a narrower member type can be used as Caller<Member>.
 */
interface Caller<out M : Member> {

    /**
     * Returns the underlying member called by this object.
     */
    val member: M?

    /**
     * Returns the return type of the underlying member.
     */
    val returnType: Type

    /**
     * Returns the parameter types of the underlying member.
     */
    val parameterTypes: List<Type>

    fun isBound(): Boolean

    /**
     * Calls the member represented by this object with the given [args].
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?
}
