package app.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.awaitResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a service method return [Flow]: each collection makes the call once and emits its body; a
 * non-2xx answer is thrown as [HttpException]. Other return types are left to the other factories.
 */
class FlowCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        return BodyFlowAdapter<Any>(getParameterUpperBound(0, returnType as ParameterizedType))
    }

    private class BodyFlowAdapter<T : Any>(private val bodyType: Type) : CallAdapter<T, Flow<T>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Flow<T> = flow {
            val response = call.clone().awaitResponse()
            if (!response.isSuccessful) throw HttpException(response)
            @Suppress("UNCHECKED_CAST")
            emit(response.body() ?: Unit as T)
        }
    }

    companion object {
        fun create(): FlowCallAdapterFactory = FlowCallAdapterFactory()
    }
}
