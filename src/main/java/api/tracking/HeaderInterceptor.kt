package api.tracking

import okhttp3.Interceptor

/**
 * An interceptor that adds headers to every request it sees (and may mirror them on the response);
 * the shared Retrofit's network interceptor (NetworkModule2.provideRetrofit) is one.
 */
abstract class HeaderInterceptor : Interceptor
