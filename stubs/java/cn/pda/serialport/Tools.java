// Stand-in for Tools of the handheld reader SDK (cn.pda.serialport, not served): hex text and
// bytes. Only the members the callers use.
package cn.pda.serialport;

public final class Tools {

    private Tools() {
    }

    /** The first len bytes of b as upper-case hex, two digits a byte. */
    public static String Bytes2HexString(byte[] b, int len) {
        StringBuilder out = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            out.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b[i] & 0xF, 16)));
        }
        return out.toString();
    }

    /**
     * Hex text as bytes, two digits a byte; an odd last digit makes a byte of its own. Throws
     * IllegalArgumentException on a character that is not a hex digit.
     */
    public static byte[] HexString2Bytes(String src) {
        byte[] out = new byte[(src.length() + 1) / 2];
        for (int i = 0; i < src.length(); i += 2) {
            int value = digit(src.charAt(i));
            if (i + 1 < src.length()) {
                value = value << 4 | digit(src.charAt(i + 1));
            }
            out[i / 2] = (byte) value;
        }
        return out;
    }

    private static int digit(char c) {
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new IllegalArgumentException("not a hex digit: " + c);
        }
        return d;
    }
}
