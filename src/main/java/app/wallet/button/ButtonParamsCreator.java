/*
 * Reads a ButtonParams back from the safe-parcel record that ButtonParams.writeToParcel produces.
 * Fields may arrive in any order, and the low 16 bits of each header int pick the target. Unknown
 * ids are skipped, and a repeated id keeps its last value.
 */
package app.wallet.button;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonParamsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final ButtonParams createFromParcel(Parcel parcel) {
        int p = safeparcel.ParcelReader.validateHeader(parcel);
        // Fields that are absent keep these defaults: null strings, index 0 and flag false.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        boolean z = false;
        String str7 = null;
        int i = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    str = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    i = safeparcel.ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    z = safeparcel.ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    // Field 4 lands in str7, not str4. The locals are numbered out of field order,
                    // so check the mapping by id, not by name.
                    str7 = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    str2 = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    str3 = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    str4 = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    str5 = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                case 9:
                    str6 = safeparcel.ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    safeparcel.ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, p);
        // The int constructor ignores its argument and leaves every field at its default, so each
        // field has to be set here.
        ButtonParams buttonParams = new ButtonParams(0);
        buttonParams.title = str;
        buttonParams.index = i;
        buttonParams.flag = z;
        buttonParams.hint = str7;
        buttonParams.subtitle = str2;
        buttonParams.detail = str3;
        buttonParams.label = str4;
        buttonParams.caption = str5;
        buttonParams.footer = str6;
        return buttonParams;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ButtonParams[i];
    }
}
