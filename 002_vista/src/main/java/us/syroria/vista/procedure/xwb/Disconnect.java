package us.syroria.vista.procedure.xwb;

import us.syroria.vista.procedure.RawProcedure;

/**
 * This raw message disconnects the client from the broker.
 *
 */
public class Disconnect extends RawProcedure {

    private static final byte[] bytes = "[XWB]10304\u0005#BYE#\u0004".getBytes();

    public Disconnect() {
	super(bytes);
    }

}
