/*
 * A named field setter that, when applied, stores its IntegerRecord into the snapshot's
 * integerRecord field, replacing any earlier value. getName returns the tag name given at
 * construction.
 */
package com.alvotia.internal;

public final class TagApplier implements NamedFieldSetter
{
    public final String tagName;
    public final IntegerRecord tagValue;

    public TagApplier(String tagName, IntegerRecord tagValue)
    {
        super();
        this.tagName = tagName;
        this.tagValue = tagValue;
    }

    @Override
    public String getName()
    {
        return this.tagName;
    }

    @Override
    public void apply(DeviceInfoBundle snapshot)
    {
        snapshot.integerRecord = tagValue;
    }
}
