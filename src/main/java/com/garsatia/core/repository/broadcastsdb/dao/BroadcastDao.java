package com.garsatia.core.repository.broadcastsdb.dao;

import cd1.f_2;

import com.garsatia.core.repository.broadcastsdb.entities.BroadcastsEntity;

/**
 * clearAll and getAll go through coroutine support and take a continuation; insert blocks the
 * calling thread.
 */
public interface BroadcastDao {
    void insert(BroadcastsEntity broadcastsEntity);

    Object clearAll(f_2 continuation);

    Object getAll(f_2 continuation);
}
