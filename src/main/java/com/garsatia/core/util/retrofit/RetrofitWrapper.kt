package com.garsatia.core.util.retrofit

import fi1.x_2

class RetrofitWrapper(
        private var retrofitObj: x_2
) : RetrofitProvider {

    /**
     * Every call returns the same instance passed to the constructor.
     */
    override fun getRetrofit(): x_2 = retrofitObj

}
