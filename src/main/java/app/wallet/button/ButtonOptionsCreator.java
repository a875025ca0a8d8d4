/*
 * Rebuilds a ButtonOptions from a safe-parcel record. validateHeader returns the record's end
 * offset. The loop then reads one header int per field and dispatches on its low 16 bits, which
 * the char cast keeps as the field id.
 */
package app.wallet.button;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.button.ButtonOptions;

import precondition.Require;

public final class ButtonOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final ButtonOptions createFromParcel(Parcel parcel) {
        int p = safeparcel.ParcelReader.validateHeader(parcel);
        String str = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            // Unknown ids are skipped using their header, so a record that carries
                            // extra fields still reads.
                            safeparcel.ParcelReader.skipField(parcel, readInt);
                        } else {
                            str = safeparcel.ParcelReader.readString(parcel, readInt);
                        }
                    } else {
                        i3 = safeparcel.ParcelReader.readInt(parcel, readInt);
                    }
                } else {
                    i2 = safeparcel.ParcelReader.readInt(parcel, readInt);
                }
            } else {
                i = safeparcel.ParcelReader.readInt(parcel, readInt);
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, p);
        // Ids 1, 2 and 3 fill a, b and c, and id 4 fills d. Int fields that are absent stay 0, and
        // the string passes through Require.notNull before it is stored.
        ButtonOptions buttonOptions = new ButtonOptions(0);
        buttonOptions.a = i;
        buttonOptions.b = i2;
        buttonOptions.c = i3;
        Require.notNull(str);
        buttonOptions.d = str;
        return buttonOptions;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ButtonOptions[i];
    }
}
