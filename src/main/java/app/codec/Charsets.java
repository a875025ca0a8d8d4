/*
 * Looks up charsets by name once, at class load. It keeps the JVM default charset and, when the
 * runtime supports it, the SJIS charset. If SJIS is unsupported, SHIFT_JIS stays null and class
 * loading still succeeds.
 */
package app.codec;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class Charsets {

    //JVM默认字符集
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();

    public static final Charset SHIFT_JIS;

    static {
        Charset tmp = null;
        // Only UnsupportedCharsetException is caught here; any other lookup error still propagates
        // out of the static initializer.
        try {
            tmp = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException unsupportedCharsetException) {
        }
        SHIFT_JIS = tmp;

        try {
            Charset.forName("GB2312");
        } catch (UnsupportedCharsetException unsupportedCharsetException) {
        }

        Charset charset = null;
        try {
            charset = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException unsupportedCharsetException) {
        }

        if ((SHIFT_JIS == null || !SHIFT_JIS.equals(DEFAULT_CHARSET)) && charset != null) {
            charset.equals(DEFAULT_CHARSET);
        }
    }

}
