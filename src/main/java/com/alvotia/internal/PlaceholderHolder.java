package com.alvotia.internal;

public final class PlaceholderHolder {
}
