package com.alvotia.internal;

/**
 * Has no members and no behaviour.
 */
public final class Placeholder2 {
}
