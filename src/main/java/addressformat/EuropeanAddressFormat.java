/*
 * Gives address field layouts for an AddressFormat, picked by an integer variant stored at
 * construction. Eight shared instances for variants 0 to 7 are created at class load, and the
 * public constructor also takes any other integer. getAddressFields switches on that variant,
 * builds a fresh AddressFieldSpec array for the matching layout and returns what
 * ResponseParser.listOfAll makes of it. The layouts differ in which of PostalCode and
 * AdministrativeArea appear, their position relative to Locality, their label and the boolean
 * passed as each spec's second argument.
 */
package addressformat;

import address.AddressFieldSpec;
import address.AddressFormat;
import address.FieldLabel;
import address.FieldType;
import address.LabelName;
import app.util2.ResponseParser;

import java.util.List;

public final class EuropeanAddressFormat implements AddressFormat {

    /**
     * Preset instances for variants 0 to 7; variant7 has no case of its own and receives the
     * default layout.
     */
    public static final EuropeanAddressFormat variant0;
    public static final EuropeanAddressFormat variant1;
    public static final EuropeanAddressFormat variant2;
    public static final EuropeanAddressFormat variant3;
    public static final EuropeanAddressFormat variant4;
    public static final EuropeanAddressFormat variant5;
    public static final EuropeanAddressFormat variant6;
    public static final EuropeanAddressFormat variant7;

    static {
        // Assigned once during class initialisation, before any outside code can read these static
        // fields.
        variant0 = new EuropeanAddressFormat(0);

        variant1 = new EuropeanAddressFormat(1);

        variant2 = new EuropeanAddressFormat(2);

        variant3 = new EuropeanAddressFormat(3);

        variant4 = new EuropeanAddressFormat(4);

        variant5 = new EuropeanAddressFormat(5);

        variant6 = new EuropeanAddressFormat(6);

        variant7 = new EuropeanAddressFormat(7);

    }

    /**
     * Drives the switch in getAddressFields: values 0 to 6 match a case, while 7, negatives and
     * larger numbers all take the default.
     */
    public final int variant;

    /**
     * Any int is accepted without checking, so new EuropeanAddressFormat(-1) behaves exactly like
     * variant7.
     */
    public EuropeanAddressFormat(final int variant) {
        this.variant = variant;
    }

    /**
     * Each call creates new spec and label objects. Every branch starts with AddressLine1 given
     * true and AddressLine2 given false as the second argument, neither with a label, and every
     * FieldLabel in this class is built with false as its first argument.
     */
    @Override
    public final List getAddressFields() {
        switch (this.variant) {
            // Case 0 has five specs, with PostalCode placed before Locality; both PostalCode and
            // the Province-labelled AdministrativeArea get false as the second argument while
            // Locality gets true.
            case 0:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.PostalCode, false,
                                        new FieldLabel(false, LabelName.Postal)),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.AdministrativeArea, false,
                                        new FieldLabel(false, LabelName.Province)),
                        });
            // Case 1 also has five specs, but orders them Locality, AdministrativeArea (Province),
            // PostalCode, and gives all three true as the second argument.
            case 1:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.AdministrativeArea, true,
                                        new FieldLabel(false, LabelName.Province)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
            // Case 2 is the shortest layout: only the two address lines and Locality labelled
            // City.
            case 2:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Cases 3 and 5 build the same list: Locality then PostalCode, with PostalCode given
            // false.
            case 3:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, false,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
            // Differs from case 3 only in the PostalCode flag, which is true here instead of
            // false.
            case 4:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
            // Same four specs, flags and order as case 3.
            case 5:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, false,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
            // Like case 3 with PostalCode and Locality swapped, so the postal spec comes before
            // the city; PostalCode still gets false.
            case 6:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.PostalCode, false,
                                        new FieldLabel(false, LabelName.Postal)),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Used for variant 7 and every value outside 0 to 6. It is the only branch labelling
            // AdministrativeArea Oblast, giving five specs ordered Locality, AdministrativeArea
            // (false), PostalCode (true).
            default:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.AdministrativeArea, false,
                                        new FieldLabel(false, LabelName.Oblast)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
        }
    }
}
