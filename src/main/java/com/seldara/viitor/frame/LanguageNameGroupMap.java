/*
 * Hash map from integer keys to lists of LanguageNameShow entries, adding nothing.
 */
package com.seldara.viitor.frame;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanguageNameGroupMap extends HashMap<Integer, ArrayList<BaseStruct.LanguageNameShow>> {
}
