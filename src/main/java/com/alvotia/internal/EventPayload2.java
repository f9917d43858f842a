package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder of optional values. Every field starts null, and nothing here checks or fills
 * them.
 */
public final class EventPayload2 {
    public String text1;
    public Long longValue1;
    public Double doubleValue1;
    public Boolean flag1;
    public ArrayList items1;
    public Integer intValue1;
    public Boolean flag2;
    public String text2;
    public String text3;
    public List values1;
    public String text4;
    public String text5;
    public Long longValue2;
    public Double doubleValue2;
    public Boolean flag3;
    public String text6;
    public String text7;
    public Long longValue3;
    public Long longValue4;
    public List values2;
    public ArrayList items2;
    public String text8;
    public Double doubleValue3;
    public String text9;
    public List values3;
    public Integer intValue2;
    public List values4;
    public String text10;
    public String text11;
    public String text12;
    public String text13;
    public ArrayList items3;
    public Long longValue5;
    public String text14;
    public Boolean flag4;
    public String text15;
    public String text16;
    public Long longValue6;
    public Boolean flag5;
    public Integer intValue3;
    public ArrayList items4;
    public String text17;
    public String text18;
    public String text19;
    public Long longValue7;
    public Long longValue8;
    public Boolean flag6;
    public Float floatValue;
    public String text20;
    public String text21;
    public List values5;
    public String text22;
    public Long longValue9;
    public String text23;
    public List values6;
    public Integer intValue4;
    public String text24;
    public Integer intValue5;
    public ArrayList items5;
    public ArrayList items6;
    public String text25;
    public String text26;
    public ArrayList items7;
    public Boolean flag7;
}
