/*
 * Provides address field layouts for an AddressFormat, keyed by an integer variant kept in a final
 * field. Eight shared presets for 0 to 7 are created when the class loads, though the public
 * constructor accepts any integer. getAddressFields switches on the variant, constructs a new
 * AddressFieldSpec array for that layout and returns the result of ResponseParser.listOfAll on it.
 * Layouts vary in whether PostalCode and AdministrativeArea are present, where PostalCode sits
 * relative to Locality, and which labels and flags they carry.
 */
package addressformat;

import address.AddressFieldSpec;
import address.AddressFormat;
import address.FieldLabel;
import address.FieldType;
import address.LabelName;
import app.util2.ResponseParser;

import java.util.List;

public final class PinZipAddressFormat implements AddressFormat {

    /**
     * Presets for variants 0 to 7; variant7 has no dedicated case and gets the default layout, the
     * only one using the Zip label.
     */
    public static final PinZipAddressFormat variant0;
    public static final PinZipAddressFormat variant1;
    public static final PinZipAddressFormat variant2;
    public static final PinZipAddressFormat variant3;
    public static final PinZipAddressFormat variant4;
    public static final PinZipAddressFormat variant5;
    public static final PinZipAddressFormat variant6;
    public static final PinZipAddressFormat variant7;

    static {
        // Runs once when the class is initialised, so every preset is assigned before any outside
        // code reads it.
        variant0 = new PinZipAddressFormat(0);

        variant1 = new PinZipAddressFormat(1);

        variant2 = new PinZipAddressFormat(2);

        variant3 = new PinZipAddressFormat(3);

        variant4 = new PinZipAddressFormat(4);

        variant5 = new PinZipAddressFormat(5);

        variant6 = new PinZipAddressFormat(6);

        variant7 = new PinZipAddressFormat(7);

    }

    /**
     * Chooses the branch in getAddressFields; 0 to 6 match cases and all other values, including 7
     * and negatives, fall to the default.
     */
    public final int variant;

    /**
     * There is no range check, so new PinZipAddressFormat(100) gives the same fields as variant7.
     */
    public PinZipAddressFormat(final int variant) {
        this.variant = variant;
    }

    /**
     * Every call allocates new AddressFieldSpec and FieldLabel objects. In every branch
     * AddressLine1 gets true and AddressLine2 false as the second argument, both without a label,
     * and Locality is always labelled City with true.
     */
    @Override
    public final List getAddressFields() {
        switch (this.variant) {
            // Cases 0, 1 and 5 build the same three specs: the two address lines and Locality.
            case 0:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            case 1:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Cases 2 and 4 are identical: PostalCode with the Postal label and false as the
            // second argument, placed before Locality.
            case 2:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.PostalCode, false,
                                        new FieldLabel(false, LabelName.Postal)),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Case 3 has five specs: Locality, then PostalCode labelled Pin, then
            // AdministrativeArea labelled State, the latter two both given true.
            case 3:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Pin)),
                                new AddressFieldSpec(FieldType.AdministrativeArea, true,
                                        new FieldLabel(false, LabelName.State)),
                        });
            case 4:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.PostalCode, false,
                                        new FieldLabel(false, LabelName.Postal)),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            case 5:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Like case 2 in order and labels, but PostalCode gets true as the second argument
            // instead of false.
            case 6:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Reached for variant 7 and any value outside 0 to 6. It matches case 3's order but
            // labels PostalCode Zip, and that label is the only FieldLabel in this class built
            // with true as its first argument.
            default:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(true, LabelName.Zip)),
                                new AddressFieldSpec(FieldType.AdministrativeArea, true,
                                        new FieldLabel(false, LabelName.State)),
                        });
        }
    }
}
