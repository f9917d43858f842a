package com.renvalio.di.broadcastreceivers;

/**
 * Listed by the application component; declares no injection of its own.
 */
public interface PackageReplacedReceiver_GeneratedInjector {
}
