/*
 * Hands out the Retrofit instance given at construction through RetrofitProvider.
 */
package com.garsatia.core.util.retrofit

import retrofit2.Retrofit

class RetrofitWrapper(
        private var retrofitObj: Retrofit
) : RetrofitProvider {

    override fun getRetrofit(): Retrofit = retrofitObj

}
