/*
 * Signs on by sending the access and verify codes as one literal parameter, joined with a
 * semicolon. The reply text is kept as it is. isLoggedIn accepts the login only if the first line
 * of the reply parses as a positive integer and the reply lacks the rejection message.
 */
package us.syroria.vista.procedure.xus;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import us.syroria.vista.connection.RpcConfig;
import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.AbstractProcedure;
import us.syroria.vista.util.StringTransformer;

/**
 * Signs on with an access code and a verify code.
 *
 */
public class AvCode extends AbstractProcedure<String> {

    public AvCode(String accessCode, String verifyCode) {
	super("XUS AV CODE", StringTransformer._INSTANCE);
	String code = String.format("%s;%s", accessCode, verifyCode);
	addParameter(new LiteralParameter(code));
    }

    public boolean isLoggedIn() {
	String resp = Strings.nullToEmpty(getResponse());
	// Splitter always yields at least one element, so next() does not throw. An empty reply gives
	// "", which does not parse, so the result is false.
	Integer duz = Ints.tryParse(Splitter.on(RpcConfig.LIST_LINE_BREAK).split(resp).iterator().next());
	return duz != null && duz > 0 && !resp.contains("Not a valid ACCESS CODE/VERIFY CODE pair");
    }
}
