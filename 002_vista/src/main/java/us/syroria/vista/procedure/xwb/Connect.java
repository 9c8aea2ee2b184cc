/*
 * Builds the handshake message directly instead of using AbstractProcedure's format. The payload
 * is a fixed header, the packed client IP, "f0", the packed BROKER_VALUE, "f0", the packed host
 * name, "f", and then byte 4. isAccepted compares the reply with "accept", ignoring case; a null
 * reply gives false.
 */
package us.syroria.vista.procedure.xwb;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.RawProcedure;
import us.syroria.vista.util.Packer;

/**
 * Opens a new style connection with the broker. The broker answers "accept" when it takes the connection.
 *
 */
public class Connect extends RawProcedure {

    private static final byte[] HEADER_BYTES = "[XWB]10304\nTCPConnect50".getBytes();
    private static final byte[] F_BYTES = "f".getBytes();
    private static final byte[] F0_BYTES = "f0".getBytes();

    public Connect(String ipAddress, String hostName) {
	super(createPayload(ipAddress, hostName));
    }

    /**
     * Static so the payload can be built before the super constructor runs.
     */
    private static byte[] createPayload(String ipAddress, String hostName) {
	ByteArrayDataOutput result = ByteStreams.newDataOutput();
	result.write(HEADER_BYTES);
	result.write(Packer.packLiteral(ipAddress, 3));
	result.write(F0_BYTES);
	result.write(Packer.packLiteral(LiteralParameter.BROKER_VALUE, 3));
	result.write(F0_BYTES);
	result.write(Packer.packLiteral(hostName, 3));
	result.write(F_BYTES);
	// The same byte 4 terminator that execute reads up to in the reply.
	result.write(4);
	return result.toByteArray();
    }

    public boolean isAccepted() {
	return "accept".equalsIgnoreCase(getResponse());
    }

}
