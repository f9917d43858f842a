package com.alvotia.internal;

public abstract class Initializer {
    static {
        xc1.n_2.a(DefaultCollectorsProvider2.PROVIDER);
    }
}
