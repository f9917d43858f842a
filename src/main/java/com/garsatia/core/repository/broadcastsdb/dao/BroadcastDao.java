/*
 * Contract for broadcast records: a blocking insert, plus clearAll and getAll that take a
 * coroutine Continuation and return the suspend result.
 */
package com.garsatia.core.repository.broadcastsdb.dao;

import kotlin.coroutines.Continuation;

import com.garsatia.core.repository.broadcastsdb.entities.Broadcasts;

public interface BroadcastDao {
    void insert(Broadcasts broadcastsEntity);

    Object clearAll(Continuation continuation);

    Object getAll(Continuation continuation);
}
