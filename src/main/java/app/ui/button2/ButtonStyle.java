/*
 * Describes a button's spacing and inner padding. Each style supplies both values;
 * RegularButtonStyle gives spacing 12 and padding of 16 on all four sides.
 */
package app.ui.button2;

import J.a0_2;

public abstract class ButtonStyle {

    public static final class RegularButtonStyle extends ButtonStyle {
        public static final RegularButtonStyle instance = new RegularButtonStyle();
        public static final float spacing = 12;

        @Override
        public final float getSpacing() {
            return spacing;
        }

        @Override
        public final a0_2 contentPadding(f0.l_2 composer) {
            composer.M(-982635024);
            a0_2 padding = new a0_2(16, 16, 16, 16);
            composer.E();
            return padding;
        }

        /**
         * Every RegularButtonStyle instance equals every other and returns the same fixed hash
         * code, so the shared instance and any new one compare equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof RegularButtonStyle) ? false : true;
        }

        @Override
        public final int hashCode() {
            return 539612306;
        }

        @Override
        public final String toString() {
            return "Regular";
        }
    }

    public abstract float getSpacing();

    public abstract a0_2 contentPadding(f0.l_2 composer);
}
