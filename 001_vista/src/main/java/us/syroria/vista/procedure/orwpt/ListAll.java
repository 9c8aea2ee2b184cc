/*
 * Calls the server procedure "ORWPT LIST ALL" with a search string and a start value. It parses
 * the multi-line reply into an array of PatientIdInfo, each holding only a dfn and a name; a null
 * or empty reply gives an empty array, not null.
 */
package us.syroria.vista.procedure.orwpt;

import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

import us.syroria.vista.connection.RpcConfig;
import us.syroria.vista.model.PatientIdInfo;
import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.AbstractProcedure;

public class ListAll extends AbstractProcedure<PatientIdInfo[]> {

	public ListAll(String searchString, String start) {
		super("ORWPT LIST ALL", new PatientIdInfoTransformer());
		addParameter(new LiteralParameter(searchString));
		addParameter(new LiteralParameter(start));
	}

	private static class PatientIdInfoTransformer implements Function<String, PatientIdInfo[]> {
		@Override
		public PatientIdInfo[] apply(String text) {
			List<PatientIdInfo> result = new ArrayList<PatientIdInfo>();
			String resp = Strings.nullToEmpty(text);
			List<String> lines = Splitter.on(RpcConfig.LIST_LINE_BREAK).splitToList(resp);
			for (String line : lines) {
				List<String> fields = Splitter.on("^").splitToList(line);
				// Lines with fewer than two caret pieces, such as an empty line, are skipped. For
				// "123^DOE,JOHN" the entry gets dfn 123, last name DOE and first name JOHN, and
				// any pieces after the second are ignored.
				if (fields.size() > 1) {
					// Ints.tryParse yields null for a non-numeric first piece, so that entry keeps
					// a null dfn instead of failing.
					PatientIdInfo info = new PatientIdInfo(Ints.tryParse(fields.get(0)));
					info.splitName(fields.get(1));
					result.add(info);
				}
			}
			return result.toArray(new PatientIdInfo[result.size()]);
		}
	}
}
