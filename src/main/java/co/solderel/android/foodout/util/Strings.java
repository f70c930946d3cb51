package co.solderel.android.foodout.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public final class Strings {
    private Strings() {
    }

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) return true;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    public static String emptyToNull(String string) {
        return string == null || string.isEmpty() ? null : string;
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String valueOrDefault(String string, String defaultString) {
        return string == null ? defaultString : string;
    }

    /**
     * {1, 2, 3} with ',' gives "1,2,3".
     */
    public static String fromIntArray(Integer[] values, char separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) builder.append(separator);
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * The reverse of fromIntArray: "1,2,3" with "," gives {1, 2, 3}; "" gives no element.
     */
    public static Integer[] toIntegerArray(String string, String separator) {
        if (string.isEmpty()) return new Integer[0];
        String[] parts = string.split(Pattern.quote(separator));
        Integer[] values = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.valueOf(parts[i].trim());
        }
        return values;
    }

    /**
     * Reads the stream to its end as UTF-8. The stream is left open.
     */
    public static String convertInputStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
