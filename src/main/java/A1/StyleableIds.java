/*
 * Declares two public static integer arrays used as fixed shared constants.
 */
package A1;

public final class StyleableIds {
    public static final int[] attrIds = new int[]{2130969454, 2130970126};
    public static final int[] styleableIds = new int[]{16842931, 2130969474, 2130969475, 2130969476, 2130969525, 2130969535, 2130969536};
}
