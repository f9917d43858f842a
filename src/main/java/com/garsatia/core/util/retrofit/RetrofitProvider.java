package com.garsatia.core.util.retrofit;

import fi1.x_2;

public interface RetrofitProvider {
    /**
     * Whether repeated calls return the same x_2 is left to the implementation.
     */
    x_2 getRetrofit();
}
