package environment

import com.renvalio.kirk.Kirk

/**
 * The build the app runs as. The debug flag is the one the app sets at start from its build
 * configuration (KirkModule passes it to Kirk.setDebug).
 */
object BuildEnvironment {
    fun isDebug(): Boolean = Kirk.isDebug()
}
