/*
 * Supports Dagger member injection for DeviceIdService by setting its database field.
 */
package com.garsatia.core.repository.services;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.MembersInjector;

public abstract class DeviceIdServiceInjector implements MembersInjector {
    public abstract void injectMembers(Object myService);

    public static void injectAppDatabase(DeviceIdService deviceIdServiceInstance, AppDatabase appDatabase) {
        // Writes the field directly and replaces any earlier value.
        deviceIdServiceInstance.deviceIdsDb = appDatabase;
    }
}
