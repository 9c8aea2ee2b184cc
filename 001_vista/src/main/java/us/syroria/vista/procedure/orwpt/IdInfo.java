/*
 * Asks the server procedure "ORWPT ID INFO" about one patient, passing the dfn as its single
 * literal parameter. The private transformer handed to AbstractProcedure turns the caret-delimited
 * reply into a PatientIdInfo.
 */
package us.syroria.vista.procedure.orwpt;

import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.List;

import javax.validation.constraints.NotNull;

import us.syroria.vista.model.PatientIdInfo;
import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.AbstractProcedure;
import us.syroria.vista.util.VistaDateUtil;

public class IdInfo extends AbstractProcedure<PatientIdInfo> {

	public IdInfo(@NotNull Integer dfn) {
		super("ORWPT ID INFO", new PatientIdInfoTransformer());
		addParameter(new LiteralParameter(dfn));
	}

	private static class PatientIdInfoTransformer implements Function<String, PatientIdInfo> {
		@Override
		public PatientIdInfo apply(String text) {
			PatientIdInfo result = null;
			String resp = Strings.nullToEmpty(text);
			// A null or empty reply returns null rather than an empty object.
			if (resp.length() > 0) {
				result = new PatientIdInfo();
				List<String> fields = Splitter.on("^").splitToList(resp);
				// A non-empty reply always yields an object, but its fields are set only when the
				// reply has exactly eight caret pieces; otherwise every field stays null.
				if (fields.size() == 8) {
					result.setSsn(fields.get(0));
					result.setDateOfBirth(VistaDateUtil.parseVistaDate(fields.get(1)));
					result.setGender(fields.get(2));
					result.splitName(fields.get(7));
				}
			}
			return result;
		}
	}
}
