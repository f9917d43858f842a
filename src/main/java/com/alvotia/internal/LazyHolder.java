package com.alvotia.internal;

import xc1.m_2;

public final class LazyHolder {
    public static final LazyHolder INSTANCE = new LazyHolder();
    public static final m_2 lazyValue = xc1.n_2.a(LazyStringListSupplier.instance);
}
