/*
 * Encodes a text value as a broker parameter. The constructor builds the bytes once: BROKER_VALUE,
 * then the packed text, then "f". getBytes returns that same array. In both constructors, null
 * becomes the empty string.
 */
package us.syroria.vista.parameter;

import com.google.common.base.Strings;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import us.syroria.vista.util.Packer;

/**
 * An {@link IParameter} that passes text as a parameter.
 *
 */
public class LiteralParameter implements IParameter {

    /**
     * Public because Connect also packs this value into its handshake.
     */
    public static final String BROKER_VALUE = "0";

    private final byte[] bytes;

    public LiteralParameter(Integer value) {
	String text = "";
	if (value != null) {
	    text = value.toString();
	}
	bytes = computeBytes(text);
    }

    public LiteralParameter(String value) {
	bytes = computeBytes(Strings.nullToEmpty(value));
    }

    private static byte[] computeBytes(String value) {
	ByteArrayDataOutput result = ByteStreams.newDataOutput();
	result.write(BROKER_VALUE.getBytes());
	result.write(Packer.packLiteral(value, 3));
	result.write("f".getBytes());
	return result.toByteArray();
    }

    /* (non-Javadoc)
     * @see us.syroria.vista.parameter.IParameter#getBytes()
     */
    @Override
    public byte[] getBytes() {
	return bytes;
    }
}
