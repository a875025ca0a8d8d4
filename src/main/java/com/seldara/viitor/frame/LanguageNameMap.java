/*
 * A named map type from integer keys to LanguageNameShow values; it adds nothing to HashMap.
 */
package com.seldara.viitor.frame;

import java.util.HashMap;

public final class LanguageNameMap extends HashMap<Integer, BaseStruct.LanguageNameShow> {
}
