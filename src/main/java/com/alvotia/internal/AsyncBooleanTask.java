/*
 * Produces a boolean result for a request pipeline in two steps. execute only posts work to the
 * dispatcher, and runAsync later reads the second value from the source. runAsync then wraps that
 * value with the task's name in a NamedCallback, or turns any throwable into a Kotlin failure
 * result, and invokes the continuation in both cases.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class AsyncBooleanTask implements AsyncRequest {
    public final PackageChecker2 source;
    public final Dispatcher3 dispatcher;
    /**
     * The name is computed by TaskNameHolder on first access and then reused for the identifier
     * and every result.
     */
    public final Lazy taskName = kotlin.LazyKt.lazy(TaskNameHolder.INSTANCE);

    public AsyncBooleanTask(PackageChecker2 source, Dispatcher3 dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
    }

    @Override
    public final String getIdentifier() {
        return (String) taskName.getValue();
    }

    @Override
    public final boolean isSupported() { return false; }

    @Override
    public final void execute(RequestParams emitter, final RequestContinuation continuation) {
        // The source read happens only when the dispatcher runs the posted runAsync, not during
        // execute itself.
        dispatcher.postOnHandler(() -> runAsync(continuation, this));
    }

    public static final void runAsync(Function1 continuation, AsyncBooleanTask task) {
        Object result;
        try {
            Result.Companion rc = Result.Companion;
            Boolean secondValue = task.source.getSecond();
            result = new NamedCallback(
                    (String) task.taskName.getValue(),
                    secondValue,
                    new ForwardingInvoker(new FlagAssigner(secondValue)));
        } catch (Throwable e) {
            Result.Companion rc = Result.Companion;
            result = ResultKt.createFailure(e);
        }

        // Success and failure values both pass through ResultJava.box before the continuation sees
        // them.
        continuation.invoke(ResultJava.box(result));
    }
}
