/*
 * Single-method callback that receives an untyped result object on success.
 */
package com.alvotia.internal;

public interface SuccessCallback {
    void onSuccess(Object obj);
}
