package us.syroria.vista.util;

import com.google.common.base.Strings;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

public class Packer {

    // Length written as zero-padded decimal text of the given width, then the value.
    public static byte[] packLiteral(final String input, final int width)
    {
        String value = Strings.nullToEmpty(input);

        ByteArrayDataOutput result = ByteStreams.newDataOutput();
        // Example: length 7 at width 3 gives "007"; padStart never truncates, so a longer length
        // widens the header.
        String hdr = Strings.padStart(Integer.toString(value.length()), width, '0');
        result.write(hdr.getBytes());
        result.write(value.getBytes());

        return result.toByteArray();
    }

    // Length written as a single byte, then the value.
    public static byte[] packString(final String input) {
        String value = Strings.nullToEmpty(input);

        ByteArrayDataOutput result = ByteStreams.newDataOutput();
        // Only lengths up to 255 fit in this single length byte.
        result.write(value.length());
        result.write(value.getBytes());

        return result.toByteArray();
    }

    // "|" plus the decimal length, then the value; an empty value is sent as "0".
    public static byte[] packVariable(final String input) {
        String value = Strings.nullToEmpty(input);

        if (value.length() == 0) {
            value = "0";
        }

        ByteArrayDataOutput result = ByteStreams.newDataOutput();
        // Example: "abc" gives "|3abc", and an empty value gives "|10".
        String hdr = String.format("|%d", value.length());
        result.write(hdr.getBytes());
        result.write(value.getBytes());

        return result.toByteArray();
    }

}
