package com.garsatia.core.util.retrofit;

import retrofit2.Retrofit;

public interface RetrofitProvider {
    /**
     * Whether repeated calls return the same Retrofit is left to the implementation.
     */
    Retrofit getRetrofit();
}
