/*
 * Tag string set to the simple class name of Kirk.
 */
package support

import com.renvalio.kirk.Kirk

internal val LogTag = Kirk::class.java.simpleName
