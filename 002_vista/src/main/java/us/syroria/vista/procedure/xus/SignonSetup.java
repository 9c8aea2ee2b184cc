/*
 * Sends "XUS SIGNON SETUP" with no parameters. open sends it between the handshake and the login
 * and does not check the reply.
 */
package us.syroria.vista.procedure.xus;

import us.syroria.vista.procedure.AbstractProcedure;
import us.syroria.vista.util.StringTransformer;

/**
 * This calls "XUS SIGNON SETUP".
 *
 */
public class SignonSetup extends AbstractProcedure<String> {
    public SignonSetup() {
	super("XUS SIGNON SETUP", StringTransformer._INSTANCE);
    }
}
