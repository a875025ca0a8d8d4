/*
 * Map-entry consumer that turns each String key and its TTsInfo into a TimbreItem with name, key,
 * trait and weight, and appends it to the list it was given.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class TimbreItemConsumer implements BiConsumer {
    public final ArrayList items;

    public TimbreItemConsumer(ArrayList items) {
        this.items = items;
    }

    @Override
    public final void accept(Object keyObject, Object value) {
        String key = (String) keyObject;
        BaseStruct.TTsInfo info = (BaseStruct.TTsInfo) value;
        BaseStruct.TimbreItem timbreItem = new BaseStruct.TimbreItem(info.Name, key, info.Trait, info.Weight);
        this.items.add(timbreItem);
    }
}
