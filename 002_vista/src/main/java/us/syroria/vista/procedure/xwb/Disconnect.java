package us.syroria.vista.procedure.xwb;

import us.syroria.vista.procedure.RawProcedure;

/**
 * This raw message disconnects the client from the broker.
 *
 */
public class Disconnect extends RawProcedure {

    private static final byte[] bytes = "".getBytes();

    public Disconnect() {
	super(bytes);
    }

}
