/*
 * Array list of LanguageNameShow entries with no members of its own.
 */
package com.seldara.viitor.frame;

import java.util.ArrayList;

public final class LanguageNameListD extends ArrayList<BaseStruct.LanguageNameShow> {
}
