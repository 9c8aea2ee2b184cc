/*
 * Calls "VAFCTFU CONVERT DFN TO ICN" for one dfn and returns the trimmed reply as the ICN. It
 * returns null when the reply is empty or starts with "-1"; the check runs after trimming, so
 * blanks before "-1" are also caught.
 */
package us.syroria.vista.procedure.vafc;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import javax.validation.constraints.NotNull;

import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.AbstractProcedure;

public class ConvertDfnToIcn extends AbstractProcedure<String> {

	public ConvertDfnToIcn(@NotNull Integer dfn) {
		super("VAFCTFU CONVERT DFN TO ICN", new IcnTransformer());
		addParameter(new LiteralParameter(dfn));
	}

	private static class IcnTransformer implements Function<String, String> {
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
