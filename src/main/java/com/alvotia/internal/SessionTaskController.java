/*
 * Coordinates a scheduler that posts its work through DelayedTaskGuard.runNow. start2 sets the
 * idle state and registers drainTask on the FeatureFlag's listener list. Whenever that listener
 * fires, flush posts a TriggerKey onto the EventBus. submit unregisters the listener, switches to
 * the empty state and then runs the command. stop2 changes only the state.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

public final class SessionTaskController implements Scheduler {
    public final FeatureFlag queue;
    public final EventBus channel;
    public final Dispatcher3 context;
    public final ToggleListener drainTask;
    /**
     * Holds the last phase reached: startup, idle, empty or the default instance after stop2.
     */
    public SdkInitializer state;

    public SessionTaskController(final Dispatcher3 context, final EventBus channel, final FeatureFlag queue) {
        this.context = context;
        this.channel = channel;
        this.queue = queue;
        state = StartupState.INSTANCE;
        // One listener object is created per controller and reused, so finishTask can remove
        // exactly the object that enqueueDrain added. The enabled argument is ignored.
        drainTask = enabled -> resumeFromWake(this, enabled);
    }

    public static final void enqueueDrain(SessionTaskController controller) {
        controller.queue.listeners.add(controller.drainTask);
    }

    @Override
    public final void stop2() {
        state = DefaultInstance.INSTANCE;
    }

    @Override
    public final Dispatcher3 getScope() {
        return context;
    }

    @Override
    public final void start2() {
        state = IdleState3.INSTANCE;
        // The state becomes idle at once, while listener registration happens inside the runNow
        // task.
        DelayedTaskGuard.runNow(this, () -> enqueueDrain(this));
    }

    @Override
    public final SdkInitializer getState() {
        return state;
    }

    public static final void resumeFromWake(SessionTaskController controller, boolean enabled) {
        controller.flush();
    }

    @Override
    public final void submit(final Command command) {
        // The command is passed where finishTask expects a Function0, so it runs as that function
        // after the listener has been removed.
        DelayedTaskGuard.runNow(this, () -> finishTask(this, command));
    }

    public static final void finishTask(SessionTaskController controller, Function0 function) {
        // Removing the listener first stops flag changes from posting status while the command
        // runs.
        controller.queue.listeners.remove(controller.drainTask);
        controller.state = EmptyState.INSTANCE;
        function.invoke();
    }

    public final void flush() {
        DelayedTaskGuard.runNow(this, () -> sendStatus(this));
    }

    public static final void sendStatus(SessionTaskController controller) {
        // Each flush posts one TriggerKey that wraps TextConstantB.
        controller.channel.post(new TriggerKey(TextConstantB.INSTANCE));
    }
}
