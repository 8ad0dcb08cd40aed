package unnamed;

/**
 * Holds one of the code's string decoders, whose keys no file of this code holds: it decodes nothing and returns
 * its argument as it came. The strings passed to it are hidden (empty) and stay so.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String str) {
        return str;
    }
}
