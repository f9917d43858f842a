/*
 * Wraps a Kotlin function as a Play services task success callback and passes the task result
 * straight to it.
 */
package integritytoken

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionSuccessListener(
    private val function: (Any?) -> Unit,
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        function.invoke(result)
    }
}
