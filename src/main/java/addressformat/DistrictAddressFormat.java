/*
 * Supplies address field layouts for an AddressFormat, chosen by an integer variant fixed at
 * construction. Eight shared instances numbered 0 to 7 are created once when the class loads, and
 * the public constructor accepts any other integer as well. getAddressFields switches on the
 * stored variant, builds a new array of AddressFieldSpec objects and returns the result of passing
 * it to ResponseParser.listOfAll. Each instance holds only its final variant, so the instances
 * share no mutable state.
 */
package addressformat;

import address.AddressFieldSpec;
import address.AddressFormat;
import address.FieldLabel;
import address.FieldType;
import address.LabelName;
import app.util2.ResponseParser;

import java.util.List;

public final class DistrictAddressFormat implements AddressFormat {

    /**
     * Preset instances for variants 0 to 7; variant7 has no case of its own in getAddressFields
     * and gets the default layout.
     */
    public static final DistrictAddressFormat variant0;
    public static final DistrictAddressFormat variant1;
    public static final DistrictAddressFormat variant2;
    public static final DistrictAddressFormat variant3;
    public static final DistrictAddressFormat variant4;
    public static final DistrictAddressFormat variant5;
    public static final DistrictAddressFormat variant6;
    public static final DistrictAddressFormat variant7;

    static {
        // The static block runs once when the class is initialised, so every preset is assigned
        // before code outside the class can read it.
        variant0 = new DistrictAddressFormat(0);

        variant1 = new DistrictAddressFormat(1);

        variant2 = new DistrictAddressFormat(2);

        variant3 = new DistrictAddressFormat(3);

        variant4 = new DistrictAddressFormat(4);

        variant5 = new DistrictAddressFormat(5);

        variant6 = new DistrictAddressFormat(6);

        variant7 = new DistrictAddressFormat(7);

    }

    /**
     * Selects the switch branch in getAddressFields: 0 to 6 each have a case, and every other
     * value, including 7 and negatives, takes the default.
     */
    public final int variant;

    /**
     * No range check is made, so new DistrictAddressFormat(42) is accepted and yields the same
     * layout as variant7.
     */
    public DistrictAddressFormat(final int variant) {
        this.variant = variant;
    }

    /**
     * Each call constructs new AddressFieldSpec and FieldLabel objects instead of reusing shared
     * ones. In every branch AddressLine1 gets true and AddressLine2 false as the second argument,
     * and neither gets a label. Every FieldLabel here is built with false as its first argument.
     */
    @Override
    public final List getAddressFields() {
        switch (this.variant) {
            // Cases 0, 1 and 4 and the default build the same three specs: AddressLine1,
            // AddressLine2, then Locality labelled City.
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
            // Cases 2 and 3 are identical to each other: the three-spec layout plus a PostalCode
            // with the Postal label placed after Locality, four specs in all.
            case 2:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
            case 3:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                        });
            case 4:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
            // Case 5 is the only branch that uses AdministrativeArea, labelled District, in place
            // of Locality.
            case 5:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.AdministrativeArea, true,
                                        new FieldLabel(false, LabelName.District)),
                        });
            // Case 6 puts PostalCode before Locality and labels Locality PostTown rather than
            // City, so variant6 yields AddressLine1, AddressLine2, PostalCode, Locality in that
            // order.
            case 6:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.PostalCode, true,
                                        new FieldLabel(false, LabelName.Postal)),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.PostTown)),
                        });
            // Reached for variant 7 and any value outside 0 to 6; it builds the same list as case
            // 0.
            default:
                return ResponseParser.listOfAll(
                        new AddressFieldSpec[]{
                                new AddressFieldSpec(FieldType.AddressLine1, true, null),
                                new AddressFieldSpec(FieldType.AddressLine2, false, null),
                                new AddressFieldSpec(FieldType.Locality, true,
                                        new FieldLabel(false, LabelName.City)),
                        });
        }
    }
}
