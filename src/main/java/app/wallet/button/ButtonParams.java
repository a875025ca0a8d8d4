/*
 * Parcelable holding seven strings, an int and a boolean. They are written as safe-parcel fields 1
 * to 9, which ButtonParamsCreator reads back through CREATOR.
 */
package app.wallet.button;

import app.compat.ParcelAndViewHelper;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonParams extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<ButtonParams> CREATOR = new ButtonParamsCreator();

    public String caption;

    public boolean flag;

    public int index;

    public String hint;

    public String subtitle;

    public String title;

    public String detail;

    public String label;

    public String footer;

    public ButtonParams() {
    }

    @Override // safeparcel.ParcelableBase
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader needs the start position from beginHeader to close the record. Ids here
        // must match ButtonParamsCreator: 1 title, 2 index, 3 flag, 4 hint, 5 subtitle, 6 detail,
        // 7 label, 8 caption, 9 footer.
        int headerStart = ParcelAndViewHelper.beginHeader(parcel, 20293);
        ParcelAndViewHelper.writeString(parcel, 1, this.title);
        // The int and boolean fields write their header through writeShortPair with 4 and then the
        // raw value, and the flag goes out as 1 or 0.
        ParcelAndViewHelper.writeShortPair(parcel, 2, 4);
        parcel.writeInt(this.index);
        ParcelAndViewHelper.writeShortPair(parcel, 3, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelAndViewHelper.writeString(parcel, 4, this.hint);
        ParcelAndViewHelper.writeString(parcel, 5, this.subtitle);
        ParcelAndViewHelper.writeString(parcel, 6, this.detail);
        ParcelAndViewHelper.writeString(parcel, 7, this.label);
        ParcelAndViewHelper.writeString(parcel, 8, this.caption);
        ParcelAndViewHelper.writeString(parcel, 9, this.footer);
        ParcelAndViewHelper.finishHeader(parcel, headerStart);
    }

    public ButtonParams(int i) {
    }
}
