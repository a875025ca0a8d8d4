/*
 * Immutable stroke style value holding width, miter limit, cap and join, with value equality, a
 * hash built from all four fields and a readable toString. Cap and join are compared through
 * CapUtils.sameCap and JoinUtils.sameJoin rather than plain int equality.
 */
package app.drawing;

import A2.CompletionCallback;
import A2.DequeCallback;

import kotlin.jvm.internal.Intrinsics;

public final class Stroke extends StateFlow {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    // Set bits of mask make miter, cap and join take their defaults.
    public Stroke(float width, float miter, int cap, int join, int mask) {
        // Width is always taken as given. Mask 14 sets bits 2, 4 and 8 and yields miter 4.0, cap 0
        // and join 0 whatever the other arguments.
        float miterValue = (mask & 2) != 0 ? 4.0f : miter;
        int capValue = (mask & 4) != 0 ? 0 : cap;
        int joinValue = (mask & 8) != 0 ? 0 : join;
        this.width = width;
        this.miter = miterValue;
        this.cap = capValue;
        this.join = joinValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Stroke)) {
            return false;
        }
        Stroke other = (Stroke) o;
        float otherWidth = other.width;
        // With float !=, a NaN width or miter never matches another stroke, though an instance
        // still equals itself through the identity check above.
        if (this.width != otherWidth || miter != other.miter) {
            return false;
        }
        if (!t7.CapUtils.sameCap(cap, other.cap)) {
            return false;
        }
        if (!p7.JoinUtils.sameJoin(join, other.join)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int widthHash = DequeCallback.combineHash(Float.hashCode(this.width) * 31, this.miter, 31);
        int capHash = CompletionCallback.hashCombine(cap, widthHash, 31);
        return CompletionCallback.hashCombine(join, capHash, 31) + 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Stroke(width=").append(this.width).append(", miter=").append(this.miter).append(", cap=");
        int capValue = this.cap;
        boolean isButt = t7.CapUtils.sameCap(capValue, 0);
        String capName = "Unknown";
        // When sameCap and sameJoin match, cap codes 0, 1 and 2 print as Butt, Round and Square,
        // and join codes 0, 1 and 2 as Miter, Round and Bevel. Any other code prints Unknown. The
        // variable capName holds the join text.
        StringBuilder builder1 = builder.append((Object) (isButt ? "Butt" : t7.CapUtils.sameCap(capValue, 1) ? "Round" : t7.CapUtils.sameCap(capValue, 2) ? "Square" : "Unknown")).append(", join=");
        int joinValue = this.join;
        if (p7.JoinUtils.sameJoin(joinValue, 0)) {
            capName = "Miter";
        } else if (p7.JoinUtils.sameJoin(joinValue, 1)) {
            capName = "Round";
        } else if (p7.JoinUtils.sameJoin(joinValue, 2)) {
            capName = "Bevel";
        }
        return builder1.append((Object) capName).append(", pathEffect=").append((Object) null).append(')').toString();
    }
}
