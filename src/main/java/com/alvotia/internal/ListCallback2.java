/*
 * Callback interface that receives a single list through onListReady.
 */
package com.alvotia.internal;

import java.util.List;

public interface ListCallback2 {
    void onListReady(List items2);
}
