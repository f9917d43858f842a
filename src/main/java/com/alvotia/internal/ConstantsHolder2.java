package com.alvotia.internal;

public final class ConstantsHolder2 {
}
