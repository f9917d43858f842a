/*
 * Scheduler whose state moves from StartupState to IdleState3 on start2, to EmptyState on submit
 * and to DefaultInstance on stop2. start2 adds resumeAction to
 * ProcessLifecycleTracker.foregroundListeners. When that listener is invoked, it flushes
 * PendingEntryQueue through DelayedTaskGuard.runNow. submit also goes through runNow: it removes
 * the listener, marks the state empty and only then runs the command. The listener is therefore
 * unregistered before the command executes.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

public final class LifecycleController implements Scheduler {
   public final Callback2 resumeAction;
   public final Dispatcher3 owner;
   /**
    * Starts as StartupState and is replaced, not mutated, by start2, submit and stop2; getState
    * returns whichever state is current.
    */
   public SdkInitializer state = StartupState.INSTANCE;

   @Override // com.alvotia.internal.Scheduler
   public final SdkInitializer getState() {
      return this.state;
   }

   @Override // com.alvotia.internal.Scheduler
   public final Dispatcher3 getScope() {
      return this.owner;
   }

   public LifecycleController(Dispatcher3 owner) {
      this.owner = owner;
      // Built once per controller, so register and removeAndInvoke add and remove the very same
      // object from the listener list.
      this.resumeAction = new Callback2() {
         @Override // com.alvotia.internal.Callback2
         public final void invoke() {
            LifecycleController.scheduleRelease(LifecycleController.this);
         }
      };
   }

   @Override // com.alvotia.internal.Scheduler
   public final void submit(Command command) {
      DelayedTaskGuard.runNow((Scheduler)this, new ThrowingTask() {
         @Override // com.alvotia.internal.ThrowingTask
         public final void run() {
            LifecycleController.removeAndInvoke(LifecycleController.this, command);
         }
      });
   }

   @Override // com.alvotia.internal.Scheduler
   public final void start2() {
      this.state = IdleState3.INSTANCE;
      DelayedTaskGuard.runNow((Scheduler)this, new ThrowingTask() {
         @Override // com.alvotia.internal.ThrowingTask
         public final void run() {
            LifecycleController.register(LifecycleController.this);
         }
      });
   }

   @Override // com.alvotia.internal.Scheduler
   public final void stop2() {
      this.state = DefaultInstance.INSTANCE;
   }

   public static final void flush() {
      PendingEntryQueue.flushEntries();
   }

   public static final void register(LifecycleController controller) {
      ProcessLifecycleTracker.foregroundListeners.add(controller.resumeAction);
   }

   public static final void scheduleRelease(LifecycleController controller) {
      DelayedTaskGuard.runNow((Scheduler)controller, new ThrowingTask() {
         @Override // com.alvotia.internal.ThrowingTask
         public final void run() {
            LifecycleController.flush();
         }
      });
   }

   public static final void removeAndInvoke(LifecycleController controller, Function0 block) {
      ProcessLifecycleTracker.foregroundListeners.remove(controller.resumeAction);
      controller.state = EmptyState.INSTANCE;
      block.invoke();
   }
}
