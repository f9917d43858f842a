package network

import arrow.core.left
import arrow.core.right
import networkerror.CallFailure
import networkerror.HttpFailure
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a service method return [HttpResult]. A 2xx response gives Right(body); any other gives
 * Left: a [CallFailure] error type becomes an [HttpFailure] with the error body as details, any
 * other error type is read from the error body with the Retrofit converter. Transport failures are
 * not caught here; they reach the caller as exceptions.
 */
object HttpResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != HttpResult::class.java) return null
        val errorType = getParameterUpperBound(0, callType as ParameterizedType)
        val bodyType = getParameterUpperBound(1, callType)
        return HttpResultCallAdapter<Any, Any>(bodyType, errorType, retrofit, annotations)
    }

    private class HttpResultCallAdapter<E, T>(
        private val bodyType: Type,
        private val errorType: Type,
        private val retrofit: Retrofit,
        private val annotations: Array<out Annotation>,
    ) : CallAdapter<T, Call<HttpResult<E, T>>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Call<HttpResult<E, T>> = HttpResultCall(call, ::toResult)

        @Suppress("UNCHECKED_CAST")
        private fun toResult(response: Response<T>): HttpResult<E, T> {
            if (response.isSuccessful) {
                return HttpResult(response, (response.body() as T).right())
            }
            val errorBody = response.errorBody()
            val error: E = if (getRawType(errorType) == CallFailure::class.java) {
                HttpFailure(response.code(), response.message(), errorBody?.string().orEmpty()) as E
            } else {
                retrofit.responseBodyConverter<E>(errorType, annotations).convert(errorBody!!) as E
            }
            return HttpResult(response, error.left())
        }
    }

    private class HttpResultCall<E, T>(
        private val delegate: Call<T>,
        private val toResult: (Response<T>) -> HttpResult<E, T>,
    ) : Call<HttpResult<E, T>> {

        override fun enqueue(callback: Callback<HttpResult<E, T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val result = try {
                        toResult(response)
                    } catch (throwable: Throwable) {
                        callback.onFailure(this@HttpResultCall, throwable)
                        return
                    }
                    callback.onResponse(this@HttpResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onFailure(this@HttpResultCall, t)
                }
            })
        }

        override fun execute(): Response<HttpResult<E, T>> {
            val response = delegate.execute()
            return Response.success(toResult(response))
        }

        override fun clone(): Call<HttpResult<E, T>> = HttpResultCall(delegate.clone(), toResult)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
