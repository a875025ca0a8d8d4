package mapping;

/**
 * The email-code purposes and sign-in modes, kept as plain int codes 1..n (an enum flattened to
 * ints): each code is also the value passed in intents and compared by the screens, so 4 is the
 * password-reset code and 1 the sign-in mode.
 */
public final class LoginTypeMapper {

    private LoginTypeMapper() {
    }

    // The codes 1..count in order, as the entries of the flattened enum.
    public static int[] codesFor(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int emailTypeOf(int code) {
        return code;
    }

    public static int nameOf(int code) {
        return code;
    }

    public static int map(int loginMode) {
        return loginMode;
    }
}
