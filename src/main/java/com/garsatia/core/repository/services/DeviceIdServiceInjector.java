package com.garsatia.core.repository.services;

import com.garsatia.core.repository.db.AppDatabase;

import p91.b_2;

public abstract class DeviceIdServiceInjector implements b_2 {
    public abstract void injectMembers(Object myService);

    /**
     * This assigns the field directly, so it must run before the service reads database.
     */
    public static void injectAppDatabase(DeviceIdService deviceIdServiceInstance, AppDatabase appDatabase) {
        deviceIdServiceInstance.database = appDatabase;
    }
}
