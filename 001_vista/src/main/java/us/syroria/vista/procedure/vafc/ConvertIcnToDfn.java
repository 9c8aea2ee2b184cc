/*
 * Calls "VAFCTFU CONVERT ICN TO DFN" for one ICN and returns the trimmed reply as the DFN string,
 * unparsed. It returns null when the reply is null, blank or begins with "-1".
 */
package us.syroria.vista.procedure.vafc;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.AbstractProcedure;

public class ConvertIcnToDfn extends AbstractProcedure<String> {

	public ConvertIcnToDfn(String icn) {
		super("VAFCTFU CONVERT ICN TO DFN", new DfnTransformer());
		addParameter(new LiteralParameter(icn));
	}

	private static class DfnTransformer implements Function<String, String> {
		@Override
		public String apply(String text) {
			String result = null;
			String resp = Strings.nullToEmpty(text).trim();
			if (resp.length() > 0 && !resp.startsWith("-1")) {
				result = resp;
			}
			return result;
		}
	}
}
