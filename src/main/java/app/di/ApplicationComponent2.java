/*
 * Application-wide Hilt component type: one generated subclass serves every listed interface,
 * including ApplicationInjector, which BaseApplication casts to when it injects the application
 * object. The Hilt entry points let it hand out builders for activity-retained and service
 * components, and expose the flag read by Hilt's fragment context fix.
 */
package app.di;

import com.privomex.dorlenia.api.components.ChannelEventTrackerProvider;
import com.privomex.notifications.live.work.LiveOrderReceiverInjector;
import com.privomex.tellenia.shared.info.composable.WeldeTorInfoComposable;
import com.renvalio.di.HiltWrapper_DiEntryPoint;
import com.renvalio.di.broadcastreceivers.PackageReplacedReceiver_GeneratedInjector;


import app.worker.router.WorkerConfigProvider;

public abstract class ApplicationComponent2
    implements
    ChannelEventTrackerProvider,
    LiveOrderReceiverInjector,
    WeldeTorInfoComposable,
    WorkerConfigProvider,
    ApplicationInjector,
    HiltWrapper_DiEntryPoint,
    PackageReplacedReceiver_GeneratedInjector,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
