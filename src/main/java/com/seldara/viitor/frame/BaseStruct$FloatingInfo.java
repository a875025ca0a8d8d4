package com.seldara.viitor.frame;

import androidx.annotation.Keep;

@Keep
public class BaseStruct$FloatingInfo {
    public String srcLang = "";
    public String dstLang = "";
    public String floatTingSize = "";
    public String floatTingDisplay = "";
    public int backgroundTransparency = 20;
}
