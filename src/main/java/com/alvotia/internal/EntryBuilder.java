package com.alvotia.internal;

import java.util.List;

public final class EntryBuilder {
    public String name;
    public String label;
    public List<NamedFlag> items;
    public Integer count;
    public Boolean enabled;
    public NamedBase owner;
    public NamedType target;
    public Long timestamp;
}
