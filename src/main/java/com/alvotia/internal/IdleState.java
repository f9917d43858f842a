/*
 * A shared PriorityHolder instance built with the fixed value 2.
 */
package com.alvotia.internal;

public final class IdleState extends PriorityHolder
{
    public static final IdleState INSTANCE = new IdleState();

    public IdleState()
    {
        super(2);
    }
}
