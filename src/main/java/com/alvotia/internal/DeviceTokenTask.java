/*
 * Asynchronous request that reports the current process name, taken from
 * ProcessInfo.getProcessName. The name is paired with a lazily computed identifier inside a
 * NamedCallback whose callback is a StringFieldAssigner bound to that name. A failure while
 * building the result becomes a kotlin Result failure, and success or failure alike is passed to
 * ReportWriter.writeSerialized with the continuation.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class DeviceTokenTask implements AsyncRequest {
   public final Lazy lazyValue;
   public final ProcessInfo source;

   @Override // com.alvotia.internal.AsyncRequest
   public final boolean isSupported() {
      return true;
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final String getIdentifier() {
      return (String)this.lazyValue.getValue();
   }

   public DeviceTokenTask(ProcessInfo source) {
      this.source = source;
      // Created per instance, so each task computes its identifier once, on first use, and reuses
      // it afterwards.
      this.lazyValue = LazyKt.lazy(DefaultStringSupplier.INSTANCE);
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final void execute(RequestParams options, RequestContinuation continuation) {
      Object result;
      Result.Companion companion = Result.Companion;
      try {
         String processName = ProcessInfo.getProcessName();
         String id = (String)this.lazyValue.getValue();
         StringFieldAssigner onResolved = new StringFieldAssigner(processName);
         result = new NamedCallback(id, processName, new UnitLambdaAdapter(onResolved));
      } catch (Throwable err) {
         Result.Companion companion2 = Result.Companion;
         result = ResultKt.createFailure(err);
      }
      ReportWriter.writeSerialized(result, continuation);
      Unit unit = Unit.INSTANCE;
   }
}
