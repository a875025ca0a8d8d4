package com.seldara.viitor.frame;

import androidx.annotation.Keep;

@Keep
public class BaseStruct$CItem {
    public String showName;
    public String langCode;
    public int weight;

    public BaseStruct$CItem() {
        showName = "";
        langCode = "";
    }

    public BaseStruct$CItem(String showName, String langCode) {
        this.showName = showName;
        this.langCode = langCode;
    }

    public BaseStruct$CItem(String showName, String langCode, int weight) {
        this.showName = showName;
        this.langCode = langCode;
        this.weight = weight;
    }

    public BaseStruct$CItem(BaseStruct$CItem item) {
        showName = "";
        langCode = "";
    }

    /**
     * This copies only the name and code and leaves weight unchanged.
     */
    public void copy(BaseStruct$CItem item) {
        showName = item.showName;
        langCode = item.langCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseStruct$CItem) {
            if (showName.equals(((BaseStruct$CItem) o).showName)) {
                if (langCode.equals(((BaseStruct$CItem) o).langCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * getID returns the display name, and getValue returns the language code.
     */
    public String getID() {
        return this.showName;
    }

    public String getValue() {
        return this.langCode;
    }

    @Override
    public String toString() {
        return this.showName;
    }
}
