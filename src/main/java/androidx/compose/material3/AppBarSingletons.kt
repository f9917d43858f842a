/*
 * Holds 26 empty composable lambdas, 16 taking no argument and 10 taking a t4_2, each created once
 * when the object initializes and handed out by its own getter. Every call to a getter returns the
 * same instance, so Compose sees an equal value across recompositions rather than a fresh lambda.
 * Getter letters don't match field letters: A() returns w.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget

/** Cached composable slots for AppBarKt. Compose singleton optimization. */
object h8_2 {
    /**
     * Like every field here, this lambda has an empty body, so invoking it emits nothing.
     */
    private val b: (@Composable () -> Unit) = { }

    /**
     * The t4_2 argument goes unused by the empty body.
     */
    private val c: @Composable (t4_2) -> Unit = { }

    private val d: (@Composable () -> Unit) = { }

    private val e: @Composable (t4_2) -> Unit = { }

    private val f: (@Composable () -> Unit) = { }

    private val g: @Composable (t4_2) -> Unit = { }

    private val h: (@Composable () -> Unit) = { }

    private val i: @Composable (t4_2) -> Unit = { }

    private val j: (@Composable () -> Unit) = { }

    private val k: @Composable (t4_2) -> Unit = { }

    private val l: (@Composable () -> Unit) = { }

    private val m: @Composable (t4_2) -> Unit = { }

    private val n: (@Composable () -> Unit) = { }

    private val o: @Composable (t4_2) -> Unit = { }

    private val p: (@Composable () -> Unit) = { }

    private val q: (@Composable () -> Unit) = { }

    private val r: (@Composable () -> Unit) = { }

    private val s: @Composable (t4_2) -> Unit = { }

    private val t: (@Composable () -> Unit) = { }

    private val u: @Composable (t4_2) -> Unit = { }

    private val v: (@Composable () -> Unit) = { }

    private val w: (@Composable () -> Unit) = { }

    private val x: (@Composable () -> Unit) = { }

    private val y: @Composable (t4_2) -> Unit = { }

    private val z: (@Composable @ComposableTarget(applier = "androidx.compose.ui.UiComposable") () -> Unit) =
        { }

    private val A: (@Composable @ComposableTarget(applier = "androidx.compose.ui.UiComposable") () -> Unit) =
        { }

    /**
     * Method A() and field A are separate members; this one returns w.
     */
    fun A(): (@Composable () -> Unit) = w

    fun B(): (@Composable () -> Unit) = r

    fun C(): @Composable (t4_2) -> Unit = c

    fun D(): @Composable (t4_2) -> Unit = m

    fun E(): @Composable (t4_2) -> Unit = e

    fun F(): (@Composable () -> Unit) = j

    fun G(): @Composable (t4_2) -> Unit = u

    fun H(): (@Composable () -> Unit) = n

    fun I(): (@Composable () -> Unit) = q

    fun J(): (@Composable () -> Unit) = z

    fun K(): (@Composable () -> Unit) = l

    fun L(): @Composable (t4_2) -> Unit = y

    fun M(): @Composable (t4_2) -> Unit = g

    fun N(): (@Composable () -> Unit) = v

    fun O(): (@Composable () -> Unit) = h

    fun P(): (@Composable () -> Unit) = t

    fun Q(): (@Composable () -> Unit) = p

    fun R(): @Composable (t4_2) -> Unit = o

    fun S(): (@Composable () -> Unit) = x

    fun T(): @Composable (t4_2) -> Unit = s

    fun U(): (@Composable () -> Unit) = d

    fun V(): @Composable (t4_2) -> Unit = i

    /**
     * Returns the property A, since Kotlin keeps property and function names apart.
     */
    fun W(): (@Composable () -> Unit) = A

    fun X(): (@Composable () -> Unit) = f

    fun Y(): (@Composable () -> Unit) = b

    /**
     * Last of the 26 getters; each field is returned by exactly one of them.
     */
    fun Z(): @Composable (t4_2) -> Unit = k
}
