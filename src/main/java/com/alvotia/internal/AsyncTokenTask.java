/*
 * Asynchronous request that reads a value through ProcFileReader.getProcValue and reports it,
 * paired with the lazily computed identifier, as a NamedCallback. The callback is a
 * StringFieldSetter2 bound to that same value. A Throwable from the read becomes a Result failure,
 * and either outcome goes to ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class AsyncTokenTask implements AsyncRequest {
   public final Lazy lazyValue = LazyKt.lazy(ConfigStringSupplierN0.INSTANCE);

   @Override // com.alvotia.internal.AsyncRequest
   public final boolean isSupported() {
      return true;
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final String getIdentifier() {
      return (String)this.lazyValue.getValue();
   }

   public AsyncTokenTask(ProcFileReader source) {
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final void execute(RequestParams options, RequestContinuation continuation) {
      Object result;
      Result.Companion companion = Result.Companion;
      try {
         String pidLine = ProcFileReader.getProcValue();
         String id = (String)this.lazyValue.getValue();
         // The callback captures the value read in this call, so it sees the string from this
         // execute and not from a later read.
         StringFieldSetter2 onResolved = new StringFieldSetter2(pidLine);
         result = new NamedCallback(id, pidLine, new UnitLambdaAdapter(onResolved));
      } catch (Throwable err) {
         Result.Companion companion2 = Result.Companion;
         result = ResultKt.createFailure(err);
      }
      ReportWriter.writeSerialized(result, continuation);
      Unit unit = Unit.INSTANCE;
   }
}
