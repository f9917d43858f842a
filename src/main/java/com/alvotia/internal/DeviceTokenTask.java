package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class DeviceTokenTask implements AsyncRequest {
   public final m_2 lazyValue;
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
      this.lazyValue = n_2.a(DefaultStringSupplier.INSTANCE);
   }

   @Override // com.alvotia.internal.AsyncRequest
   public final void execute(CacheStateEmitter options, RequestContinuation continuation) {
      Object result;
      u_2.a_2 companion = u_2.b;
      try {
         String processName = ProcessInfo.getProcessName();
         String id = (String)this.lazyValue.getValue();
         StringFieldAssigner onResolved = new StringFieldAssigner(processName);
         result = u_2.b(new NamedCallback(id, processName, new UnitLambdaAdapter(onResolved)));
      } catch (Throwable err) {
         u_2.a_2 companion2 = u_2.b;
         result = u_2.b(v_2.a(err));
      }
      ReportWriter.writeSerialized(result, continuation);
      j0_2 unit = j0_2.a;
   }
}
