package us.syroria.vista.procedure.xus;

import com.google.common.base.Strings;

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
	return !resp.contains("Not a valid ACCESS CODE/VERIFY CODE pair");
    }
}
