/*
 * Signs on to a broker given on the command line and prints the user's DUZ and name. It then
 * echoes the current date sent as a FileMan-date parameter and lists the patients after a search
 * text. For the first patient it shows the ID details and converts the DFN to an ICN and back.
 * Every procedure runs on the one open connection, and its result is read from the procedure
 * afterwards.
 */
package us.syroria.vista.example;

import java.io.IOException;
import java.util.Date;

import us.syroria.vista.connection.RpcConfig;
import us.syroria.vista.connection.RpcConnection;
import us.syroria.vista.model.NewPerson;
import us.syroria.vista.model.PatientIdInfo;
import us.syroria.vista.parameter.FMDateParameter;
import us.syroria.vista.procedure.DefaultProcedure;
import us.syroria.vista.procedure.orwpt.IdInfo;
import us.syroria.vista.procedure.orwpt.ListAll;
import us.syroria.vista.procedure.vafc.ConvertDfnToIcn;
import us.syroria.vista.procedure.vafc.ConvertIcnToDfn;
import us.syroria.vista.procedure.xus.GetUserInfo;
import us.syroria.vista.util.StringTransformer;

/**
 * Signs on to a broker, prints the user, echoes today's date as a FileMan date and looks up patients.
 * Arguments: HOST PORT ACCESS-CODE VERIFY-CODE CONTEXT SEARCH-TEXT
 *
 */
public class Example {

	public static void main(String[] args) throws IOException {
		// Six arguments are expected in order; the fifth becomes the context through a lambda that
		// returns it.
		RpcConfig config = RpcConnection.config().setHostname(args[0]).setPort(Integer.parseInt(args[1]))
				.setUsername(args[2]).setPassword(args[3]).setContext(() -> args[4]).build();
		// Try-with-resources closes the connection however main exits, including the early return.
		try (RpcConnection connection = new RpcConnection(config)) {
			connection.open();
			GetUserInfo userInfo = new GetUserInfo();
			connection.execute(userInfo);
			NewPerson user = userInfo.getResponse();
			System.out.println("Signed on as DUZ " + user.getDuz() + ": " + user.getName());

			// The broker sends back the first parameter unchanged, so this prints the text the
			// date was encoded as.
			DefaultProcedure<String> echo = new DefaultProcedure<>("XWB EGCHO STRING", StringTransformer._INSTANCE);
			echo.addParameter(new FMDateParameter(new Date()));
			connection.execute(echo);
			System.out.println("Today as a FileMan date, echoed: " + echo.getResponse());

			ListAll search = new ListAll(args[5], "1");
			connection.execute(search);
			PatientIdInfo[] patients = search.getResponse();
			System.out.println("Patients after '" + args[5] + "':");
			for (PatientIdInfo patient : patients) {
				System.out.println("  " + patient.getDfn() + " " + patient.getLastName() + "," + patient.getFirstName());
			}
			// With no patients there is no patients[0] for the lookups below.
			if (patients.length == 0) {
				return;
			}
			IdInfo idInfo = new IdInfo(patients[0].getDfn());
			connection.execute(idInfo);
			PatientIdInfo patient = idInfo.getResponse();
			System.out.println("First: SSN " + patient.getSsn() + ", born " + patient.getDateOfBirth() + ", gender "
					+ patient.getGender());
			ConvertDfnToIcn toIcn = new ConvertDfnToIcn(patients[0].getDfn());
			connection.execute(toIcn);
			ConvertIcnToDfn toDfn = new ConvertIcnToDfn(toIcn.getResponse());
			connection.execute(toDfn);
			System.out.println("ICN " + toIcn.getResponse() + ", its DFN " + toDfn.getResponse());
		}
	}
}
