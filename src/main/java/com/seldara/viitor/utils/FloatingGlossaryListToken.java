/*
 * Gson type token that carries the full generic type List of FloatingGlossaryItem, so JSON can be
 * read into that typed list.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.List;

class FloatingGlossaryListToken extends TypeToken<List<BaseStruct.FloatingGlossaryItem>> {
    public FloatingGlossaryListToken() {
    }
}
