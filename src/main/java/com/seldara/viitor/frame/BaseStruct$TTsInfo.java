package com.seldara.viitor.frame;

import androidx.annotation.Keep;

@Keep
public class BaseStruct$TTsInfo {
    public String Name;
    public String Trait;
    public int Weight;

    public BaseStruct$TTsInfo(String name, String trait, int weight) {
        Name = name;
        Trait = trait;
        Weight = weight;
    }
}
