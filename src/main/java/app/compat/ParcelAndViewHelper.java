/*
 * Mostly static helpers: framed field writers for an android Parcel, a composer-driven function
 * that resolves and provides theme values, geometry on layout coordinates, typeface creation and
 * elevation syncing for h7.g_2 backgrounds. Each writer taking an object returns without writing
 * when it is null; otherwise it calls beginHeader, writes the body, then finishHeader, which
 * patches the body length into the reserved size slot. The instance methods d and e build
 * typefaces through createTypeface.
 */
package app.compat;

import E.J_2;

import Id.U_2;

import P0.r_2;

import R0.d0_2;

import android.content.ContentResolver;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import b0.H0_2;
import b0.I0_2;

import c0.B2_2;
import c0.C2_2;
import c0.K3_2;
import c0.L3_2;
import c0.k0_2;
import c0.k2_2;
import c0.l0_2;
import c0.l2_2;
import c0.p0_2;
import c0.p1_2;
import c0.q0_2;
import c0.r1_2;
import c0.t1_2;

import f0.B_2;
import f0.K0_2;
import f0.N0_2;
import f0.Q_2;
import f0.l_2$a_2$a;
import f0.x1_2;

import g1.F_2;
import g1.u_2;
import g1.z_2;

import app.util2.x0_2;

import java.util.List;

import y0.w_2;

/**
 * Static helpers for writing parcel fields, view elevation, layout bounds, typefaces and theming.
 */
public class ParcelAndViewHelper implements M7.g_2, F_2 {

    /**
     * Body is the count then each value, e.g. [7, 9] writes 2, 7, 9, so finishHeader records a
     * size of 12 bytes.
     */
    public static void writeIntegerList(Parcel out, int id, List<Integer> values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(out, id);
        int n = values.size();
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            out.writeInt(values.get(i));
        }
        finishHeader(out, start);
    }

    /**
     * The value writes itself with the caller's flags, and the header's size covers exactly those
     * bytes.
     */
    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginHeader(out, id);
        value.writeToParcel(out, flags);
        finishHeader(out, start);
    }

    public static void writeString(Parcel out, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(out, id);
        out.writeString(value);
        finishHeader(out, start);
    }

    public static void writeStringArray(Parcel out, int id, String[] values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(out, id);
        out.writeStringArray(values);
        finishHeader(out, start);
    }

    /**
     * Body is the length, then per element either a 0 for null or a size int followed by the
     * element's bytes.
     */
    public static void writeParcelableArray(Parcel out, int id, Parcelable[] values, int flags) {
        if (values == null) {
            return;
        }
        int start = beginHeader(out, id);
        int n = values.length;
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            Parcelable v = values[i];
            if (v == null) {
                out.writeInt(0);
            } else {
                int sizePos = out.dataPosition();
                // The 1 is only a placeholder: after the body is written the code seeks back to
                // sizePos, overwrites it with the body length, e.g. 24, then returns to endBody so
                // writing continues after the element.
                out.writeInt(1);
                int startBody = out.dataPosition();
                v.writeToParcel(out, flags);
                int endBody = out.dataPosition();
                out.setDataPosition(sizePos);
                out.writeInt(endBody - startBody);
                out.setDataPosition(endBody);
            }
        }
        finishHeader(out, start);
    }

    /**
     * Same per-element layout as writeParcelableArray, except each element is always written with
     * flags 0.
     */
    public static void writeParcelableList(Parcel out, int id, List<? extends Parcelable> values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(out, id);
        int n = values.size();
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            Parcelable v = values.get(i);
            if (v == null) {
                out.writeInt(0);
            } else {
                int sizePos = out.dataPosition();
                out.writeInt(1);
                int startBody = out.dataPosition();
                v.writeToParcel(out, 0);
                int endBody = out.dataPosition();
                out.setDataPosition(sizePos);
                out.writeInt(endBody - startBody);
                out.setDataPosition(endBody);
            }
        }
        finishHeader(out, start);
    }

    /** Writes the field header with a placeholder size and returns the position after it. */
    public static int beginHeader(Parcel out, int id) {
        // The upper 16 bits are all ones and the lower 16 hold id, so id should fit in 0..0xFFFF;
        // id 3 gives 0xFFFF0003. The returned position is where the body starts.
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Patches the size placeholder written by {@link #beginHeader}. */
    public static void finishHeader(Parcel out, int start) {
        // Must get beginHeader's return value, after the body is written. E.g. header at 0, size
        // slot at 4, body from 8 to 20: it seeks to 4, writes 12, then seeks back to 20 so later
        // writes append.
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /**
     * One int with header in the upper 16 bits and packed in the lower, with no size slot; header
     * 2 and packed 8 give 0x00020008, and packed above 0xFFFF would spill into the header bits.
     */
    public static void writeShortPair(Parcel out, int packed, int header) {
        out.writeInt((header << 16) | packed);
    }

    /**
     * Two-bit fields of changedFlags, picked by masks 6, 48, 384 and 3072, tell whether color,
     * typography, format and content are already known as changed; defaultFlags bits 2 and 4 mark
     * typography and format as defaulted. Color is mirrored into a remembered k0_2, a colour pair
     * and content alpha are derived, and six values are provided to content.
     */
    public static final void updateColorState(k0_2 color, K3_2 typography, B2_2 format, n0.c_2 content, f0.l_2 composer, int changedFlags, int defaultFlags) {
        f0.m_2 composerImpl = composer.p(53836214);
        int dirty;
        // A field left at 0 is filled here: 4 when composerImpl.L(color) is true, otherwise 2.
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.L(color) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        K3_2 typography2;
        if ((changedFlags & 48) == 0) {
            int changed;
            // A defaulted typography is marked 16 without calling L, since its argument may be
            // replaced from L3_2.b below; format follows the same rule with 128 and C2_2.a.
            if ((defaultFlags & 2) == 0) {
                typography2 = typography;
                if (composerImpl.L(typography)) {
                    changed = 32;
                } else {
                    changed = 16;
                }
            } else {
                typography2 = typography;
                changed = 16;
            }
            dirty |= changed;
        } else {
            typography2 = typography;
        }
        B2_2 format2;
        if ((changedFlags & 384) == 0) {
            int changed;
            if ((defaultFlags & 4) == 0) {
                format2 = format;
                if (composerImpl.L(format)) {
                    changed = 256;
                } else {
                    changed = 128;
                }
            } else {
                format2 = format;
                changed = 128;
            }
            dirty |= changed;
        } else {
            format2 = format;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composerImpl.l(content) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, every parameter field holding its lower code; with bit 0 of
        // dirty, D decides between running the body and calling w().
        if (composerImpl.D(dirty & 1, (dirty & 1171) != 1170)) {
            composerImpl.v0();
            // Defaults are read only when bit 0 of changedFlags is clear or c0() is true;
            // otherwise the passed typography and format are kept.
            if ((changedFlags & 1) != 0 && !composerImpl.c0()) {
                composerImpl.w();
            } else {
                if ((defaultFlags & 2) != 0) {
                    typography2 = (K3_2) composerImpl.z(L3_2.b);
                }
                if ((defaultFlags & 4) != 0) {
                    format2 = (B2_2) composerImpl.z(C2_2.a);
                }
            }
            composerImpl.V();
            // The k0_2 is created from color once, when g() returns the empty marker, and stored
            // with F; later passes reuse that instance.
            Object remembered = composerImpl.g();
            l_2$a_2$a empty = f0.l_2.a_2.a;
            if (remembered == empty) {
                remembered = k0_2.a(color, 0L, 0L, 8191);
                composerImpl.F(remembered);
            }
            k0_2 themeContentColor = (k0_2) remembered;
            x1_2 localColors = l0_2.a;
            // Each pass copies all thirteen values a to m from color into the remembered k0_2, so
            // one instance follows the current color.
            themeContentColor.a.setValue(new w_2(color.g()));
            long colorH = color.h();
            themeContentColor.b.setValue(new w_2(colorH));
            long colorI = color.i();
            themeContentColor.c.setValue(new w_2(colorI));
            long colorD = ((w_2) color.d.getValue()).a;
            themeContentColor.d.setValue(new w_2(colorD));
            long colorB = color.b();
            themeContentColor.e.setValue(new w_2(colorB));
            long colorJ = color.j();
            themeContentColor.f.setValue(new w_2(colorJ));
            long colorC = color.c();
            themeContentColor.g.setValue(new w_2(colorC));
            long colorE = color.e();
            themeContentColor.h.setValue(new w_2(colorE));
            long colorStateI = ((w_2) color.i.getValue()).a;
            themeContentColor.i.setValue(new w_2(colorStateI));
            long colorDValue = color.d();
            themeContentColor.j.setValue(new w_2(colorDValue));
            long colorF = color.f();
            themeContentColor.k.setValue(new w_2(colorF));
            long colorStateL = ((w_2) color.l.getValue()).a;
            themeContentColor.l.setValue(new w_2(colorStateL));
            Boolean flag = color.k();
            themeContentColor.m.setValue(flag);
            l2_2 defaultIndication = k2_2.a(7, 0.0f);
            long themeG = themeContentColor.g();
            long themeB = themeContentColor.b();
            composerImpl.M(-2060761573);
            long resolvedColor = l0_2.a(themeContentColor, themeB);
            // 16L is the unspecified colour value; fall back to the ambient colour
            if (resolvedColor == 16L) {
                resolvedColor = ((w_2) composerImpl.z(q0_2.a_6)).a;
            }
            composerImpl.U(false);
            long currentColor = ((w_2) composerImpl.z(q0_2.a_6)).a;
            // 0.74 or 0.6 is picked by comparing J_2.v of the ambient colour with 0.5, the
            // direction flipped by the provided k0_2's k() flag, and applied to resolvedColor
            // through w_2.b.
            long tintedColor = w_2.b((((k0_2) composerImpl.z(l0_2.a)).k() ? J_2.v(currentColor) > 0.5 : J_2.v(currentColor) < 0.5) ? 0.74f : 0.6f, resolvedColor);
            // The non-short-circuit | makes all three j calls run on every pass; with || the later
            // calls would be skipped once one returned true.
            boolean inputsChanged = composerImpl.j(themeG) | composerImpl.j(themeB) | composerImpl.j(tintedColor);
            Object rememberedPair = composerImpl.g();
            if (inputsChanged || rememberedPair == empty) {
                long pairColor = themeContentColor.g();
                float contrastHigh = p1_2.a(themeG, 0.4f, tintedColor, themeB);
                float contrastLow = p1_2.a(themeG, 0.2f, tintedColor, themeB);
                float alpha;
                // Three cases: 0.4 already reaches 4.5 and is used; 0.2 reaches it but 0.4 does
                // not, so a value between is searched; neither does and 0.2 is used.
                if (contrastHigh >= 4.5f) {
                    alpha = 0.4f;
                } else if (!(contrastLow < 4.5f)) {
                    // binary search for an alpha whose contrast is just above 4.5
                    float low = 0.2f;
                    alpha = 0.4f;
                    float high = 0.4f;
                    for (int step = 0; step < 7; step++) {
                        // At most 7 halvings: a result below 4.5 sets high to alpha, above sets
                        // low, then alpha becomes their midpoint, e.g. 4.3 at 0.4 gives deviation
                        // about -0.044 and next alpha 0.3. A result within 1 percent above 4.5
                        // stops early; otherwise the last midpoint is kept.
                        float deviation = p1_2.a(themeG, alpha, tintedColor, themeB) / 4.5f - 1.0f;
                        if (0.0f <= deviation && deviation <= 0.01f) {
                            break;
                        }
                        if (deviation < 0.0f) {
                            high = alpha;
                        } else {
                            low = alpha;
                        }
                        alpha = (high + low) / 2.0f;
                    }
                } else {
                    alpha = 0.2f;
                }
                // The pair, holding g() and w_2.b of the chosen alpha with themeG, is rebuilt only
                // when an input changes or nothing is remembered yet.
                long pairBackground = w_2.b(alpha, themeG);
                rememberedPair = new H0_2(pairColor, pairBackground);
                composerImpl.F(rememberedPair);
            }
            H0_2 colorPair = (H0_2) rememberedPair;
            x1_2 localColors2 = l0_2.a;
            K0_2[] providers = new K0_2[6];
            providers[0] = localColors2.b(themeContentColor);
            Q_2 contentAlpha = p0_2.a;
            long currentColor2 = ((w_2) composerImpl.z(q0_2.a_6)).a;
            // Same ambient test as tintedColor, here choosing 1.0 or 0.87 for p0_2.a.
            providers[1] = contentAlpha.b((((k0_2) composerImpl.z(localColors2)).k() ? J_2.v(currentColor2) > 0.5 : J_2.v(currentColor2) < 0.5) ? 1.0f : 0.87f);
            providers[2] = androidx.compose.foundation.e_2.a.b(defaultIndication);
            providers[3] = C2_2.a.b(format2);
            providers[4] = I0_2.a.b(colorPair);
            providers[5] = L3_2.b.b(typography2);
            B_2.b(providers, n0.d_2.b(496803446, new t1_2(typography2, content), composerImpl), composerImpl, 56);
        } else {
            composerImpl.w();
        }
        // The r1_2 stored in the scope captures the resolved typography2 and format2, not the
        // original arguments, plus both flag words.
        N0_2 scopeUpdate = composerImpl.W();
        if (scopeUpdate != null) {
            scopeUpdate.d = new r1_2(color, typography2, format2, content, changedFlags, defaultFlags);
        }
    }

    /**
     * Without a parent the bounds start at 0,0 with the node's own size: a() packs width in the
     * upper 32 bits and height in the lower, e.g. (100L << 32) | 50 gives 100 by 50.
     */
    public static final x0.c_2 computeLayoutBounds(r_2 coordinates) {
        r_2 parent = coordinates.P();
        if (parent != null) {
            return parent.a0(coordinates, true);
        }
        return new x0.c_2(0.0f, 0.0f, (int) (coordinates.a() >> 32), (int) (coordinates.a() & 4294967295L));
    }

    public static final x0.c_2 computeBoundingBox(r_2 coordinates) {
        r_2 root = findRootNode(coordinates);
        float width = (int) (root.a() >> 32);
        float height = (int) (root.a() & 4294967295L);
        // Bounds of coordinates in the topmost root, each edge then clamped to the root's size,
        // e.g. left -10 becomes 0 and right 1200 in a 1080-wide root becomes 1080.
        x0.c_2 bounds = root.a0(coordinates, true);
        float left = bounds.a;
        if (left < 0.0f) {
            left = 0.0f;
        }
        if (left > width) {
            left = width;
        }
        float top = bounds.b;
        if (top < 0.0f) {
            top = 0.0f;
        }
        if (top > height) {
            top = height;
        }
        float right = bounds.c;
        if (right < 0.0f) {
            right = 0.0f;
        }
        if (right > width) {
            right = width;
        }
        float bottom = bounds.d;
        if (bottom < 0.0f) {
            bottom = 0.0f;
        }
        if (bottom > height) {
            bottom = height;
        }
        // Zero width or height after clamping, including a node wholly past one edge, returns the
        // shared x0.c_2.e without mapping corners.
        if (left == right || top == bottom) {
            return x0.c_2.e;
        }
        // corners are packed as two float bit patterns in one long
        long topLeft = root.o((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 4294967295L);
        long topRight = root.o((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(top) & 4294967295L);
        long bottomRight = root.o((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(bottom) & 4294967295L);
        long bottomLeft = root.o((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(bottom) & 4294967295L);
        // Whatever o does to each corner, the min and max over all four give a box that covers
        // every mapped point.
        float x1 = Float.intBitsToFloat((int) (topLeft >> 32));
        float x2 = Float.intBitsToFloat((int) (topRight >> 32));
        float x3 = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float x4 = Float.intBitsToFloat((int) (bottomRight >> 32));
        float minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
        float maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
        float y1 = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float y2 = Float.intBitsToFloat((int) (topRight & 4294967295L));
        float y3 = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        float y4 = Float.intBitsToFloat((int) (bottomRight & 4294967295L));
        float minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
        float maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
        return new x0.c_2(minX, minY, maxX, maxY);
    }

    /**
     * 0 or any negative level throws IllegalArgumentException naming the value; 1 and above pass.
     */
    public static final void checkParallelism(int i) {
        if (i < 1) {
            throw new IllegalArgumentException(A2.o_2.e(i, "Expected positive parallelism level, but got ").toString());
        }
    }

    @Override
    public Typeface d(g1.B_2 resourceFont, z_2 weight, int style) {
        // Uses resourceFont.b as the family; e passes null, so DEFAULT becomes the base.
        return createTypeface(resourceFont.b, weight, style);
    }

    @Override
    public Typeface e(z_2 weight, int style) {
        return createTypeface(null, weight, style);
    }

    /**
     * Creates a platform {@link Typeface} for the given family name, weight and style.
     */
    public static Typeface createTypeface(String family, z_2 weight, int style) {
        // Style 0 by u_2.a, weight equal to z_2.h and no family return Typeface.DEFAULT itself;
        // otherwise the base is re-created with weight.a and italic from u_2.a(style, 1).
        if (u_2.a(style, 0) && td.l_2.a(weight, z_2.h) && (family == null || family.length() == 0)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(family == null ? Typeface.DEFAULT : Typeface.create(family, 0), weight.a, u_2.a(style, 1));
    }

    /**
     * Only 1 gives h7.e_2; 0 and any other value give h7.i_2.
     */
    public static x0_2 createStrategy(int type) {
        switch (type) {
            case 0:
                return new h7.i_2();
            case 1:
                return new h7.e_2();
            default:
                return new h7.i_2();
        }
    }

    public void logMessage(String tag) {
    }

    public void logError(String tag, Exception throwable) {
    }

    public static final ld.b_2 createEnumEntries(Enum[] entries) {
        td.l_2.f(entries, "entries");
        return new ld.b_2<>(entries);
    }

    /**
     * First '\n' at or after i, or s.length() if none; in "ab\ncd", i 0 gives 2 and i 3 gives 5.
     */
    public static final int findLineEnd(int i, String s) {
        int length = s.length();
        for (int i2 = i; i2 < length; i2++) {
            if (s.charAt(i2) == '\n') {
                return i2;
            }
        }
        return s.length();
    }

    /**
     * Index just after the nearest '\n' before i, or 0; in "ab\ncd", i 4 gives 3 and i 2 gives 0.
     * i must not exceed s.length(), since charAt(i - 1) is read first.
     */
    public static final int findLineStart(int i, String s) {
        for (int i2 = i; i2 > 0; i2--) {
            if (s.charAt(i2 - 1) == '\n') {
                return i2;
            }
        }
        return 0;
    }

    /**
     * Climbs P() to the topmost coordinates; if that is a d0_2, follows t links and returns the
     * last, else returns the topmost itself.
     */
    public static final r_2 findRootNode(r_2 nodeCoordinator) {
        r_2 root;
        r_2 current = nodeCoordinator;
        while (true) {
            root = current;
            r_2 parent = current.P();
            if (parent == null) {
                break;
            }
            current = parent;
        }
        if (!(root instanceof d0_2)) {
            return root;
        }
        d0_2 last = (d0_2) root;
        d0_2 next = last.t;
        while (true) {
            d0_2 candidate = next;
            if (candidate == null) {
                return last;
            }
            last = candidate;
            next = candidate.t;
        }
    }

    /**
     * Does nothing unless the overlay exists with its a flag set. The total sums getElevation over
     * every View ancestor, e.g. 4 and 2 give 6, and A() runs only when it differs from state.l.
     */
    public static void applyParentElevation(View v, h7.g_2 d) {
        T6.a_2 elevationOverlay = d.b.b;
        if (elevationOverlay == null || !elevationOverlay.a) {
            return;
        }
        float total = 0.0f;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            total += ((View) p).getElevation();
        }
        h7.g_2 drawable = d;
        h7.g_2.c_2 state = drawable.b;
        if (state.l != total) {
            state.l = total;
            drawable.A();
        }
    }

    public static void updateBackgroundElevation(ViewGroup v) {
        // Backgrounds other than h7.g_2, or none, are left untouched, as in
        // setBackgroundElevation.
        Drawable background = v.getBackground();
        if (background instanceof h7.g_2) {
            applyParentElevation(v, (h7.g_2) background);
        }
    }

    public static void setBackgroundElevation(ViewGroup v, float elevation) {
        Drawable background = v.getBackground();
        if (background instanceof h7.g_2) {
            ((h7.g_2) background).s(elevation);
        }
    }

    /**
     * True only for a non-null uri with the content scheme and the MediaStore authority; other
     * providers and file uris give false.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Remembers an {@link o0.h_2} and attaches the current {@link o0.i_2} provided by {@link o0.k_2#a}.
     */
    public static final o0.h_2 rememberHandlerState(f0.l_2 composer) {
        // Calls run in a fixed order: M, g and possibly F, o0.c_2.b, z, then E. The X8.f_2(2) is
        // remembered once, while c is reassigned from o0.k_2.a on every call.
        composer.M(1967008021);
        Object[] inputs = new Object[0];
        U_2 saver = o0.h_2.e;
        Object obj = composer.g();
        if (obj == f0.l_2.a_2.a) {
            obj = new X8.f_2(2);
            composer.F(obj);
        }
        o0.h_2 handlerState = (o0.h_2) o0.c_2.b(inputs, saver, (sd.a_2) obj, composer, 384);
        handlerState.c = (o0.i_2) composer.z(o0.k_2.a);
        composer.E();
        return handlerState;
    }

    public static void writeBundle(Parcel target, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = beginHeader(target, id);
        target.writeBundle(bundle);
        finishHeader(target, start);
    }

    public static void writeByteArray(Parcel target, int id, byte[] array) {
        if (array == null) {
            return;
        }
        int start = beginHeader(target, id);
        target.writeByteArray(array);
        finishHeader(target, start);
    }

    public static void writeIntArray(Parcel target, int id, int[] array) {
        if (array == null) {
            return;
        }
        int start = beginHeader(target, id);
        target.writeIntArray(array);
        finishHeader(target, start);
    }
}
