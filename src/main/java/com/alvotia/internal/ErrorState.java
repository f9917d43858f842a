/*
 * A shared SequencedTask instance constructed with the fixed argument 5.
 */
package com.alvotia.internal;

public final class ErrorState extends SequencedTask
{
    public static final ErrorState INSTANCE = new ErrorState();

    public ErrorState()
    {
        super(5);
    }
}
