package com.seldara.viitor.frame;

import androidx.annotation.Keep;

@Keep
public class BaseStruct$LangInfo {
    public String Name;
    public int Weight;

    public BaseStruct$LangInfo(String name, int weight) {
        Name = name;
        Weight = weight;
    }

    public String getName() {
        return Name;
    }

    public int getWeight() {
        return Weight;
    }
}
