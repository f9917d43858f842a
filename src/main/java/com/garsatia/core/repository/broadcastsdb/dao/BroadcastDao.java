package com.garsatia.core.repository.broadcastsdb.dao;

import kotlin.coroutines.Continuation;

import com.garsatia.core.repository.broadcastsdb.entities.BroadcastsEntity;

/**
 * clearAll and getAll go through coroutine support and take a continuation; insert blocks the
 * calling thread.
 */
public interface BroadcastDao {
    void insert(BroadcastsEntity broadcastsEntity);

    Object clearAll(Continuation continuation);

    Object getAll(Continuation continuation);
}
