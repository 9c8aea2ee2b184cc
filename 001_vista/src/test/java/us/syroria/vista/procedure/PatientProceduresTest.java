/*
 * Runs each patient procedure through one RpcConnection signed on to a StubBroker loaded from
 * broker-data.txt, then checks the parsed result. Each test reads only its own procedure's
 * response, so the tests share the connection but need no order.
 */
package us.syroria.vista.procedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.GregorianCalendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import us.syroria.vista.connection.RpcConnection;
import us.syroria.vista.model.PatientIdInfo;
import us.syroria.vista.procedure.orwpt.IdInfo;
import us.syroria.vista.procedure.orwpt.ListAll;
import us.syroria.vista.procedure.vafc.ConvertDfnToIcn;
import us.syroria.vista.procedure.vafc.ConvertIcnToDfn;
import us.syroria.vista.stub.StubBroker;

/**
 * Looks up patients through a signed-on {@link RpcConnection} to the stand-in broker of stubs/.
 *
 */
public class PatientProceduresTest {

	/**
	 * The ICN expected for DFN 101, checked in both conversion directions.
	 */
	private static final String BAKER_ICN = "1012345679V234567";
	private static ServerSocket broker;
	private static RpcConnection connection;

	@BeforeClass
	public static void signOn() throws IOException {
		// Port 0 lets the system pick a free loopback port, which getLocalPort then hands to the
		// connection; the data path resolves against the working directory.
		broker = StubBroker.start(0, Paths.get("../stubs/broker-data.txt"));
		connection = new RpcConnection(RpcConnection.config().setHostname("localhost").setPort(broker.getLocalPort())
				.setUsername("PRO1234").setPassword("PRO1234!!").setContext(() -> "OR CPRS GUI CHART").build());
		connection.open();
	}

	@AfterClass
	public static void signOff() throws IOException {
		// The connection closes before the server socket, and closing the server socket ends the
		// broker's accept loop.
		connection.close();
		broker.close();
	}

	private static <T> T execute(IRemoteProcedure<T> procedure) throws IOException {
		connection.execute(procedure);
		return procedure.getResponse();
	}

	@Test(timeout = 10000)
	public void listsThePatientsAfterASearchText() throws IOException {
		// The broker keeps names that sort after "C" and orders them ascending because "1" is not
		// "-1"; three match, CARTER first.
		PatientIdInfo[] patients = execute(new ListAll("C", "1"));
		assertEquals(3, patients.length);
		assertEquals(Integer.valueOf(102), patients[0].getDfn());
		assertEquals("CARTER", patients[0].getLastName());
		assertEquals("MARIA", patients[0].getFirstName());
		assertEquals("EVANS", patients[2].getLastName());
	}

	@Test(timeout = 10000)
	public void identifiesAPatient() throws IOException {
		PatientIdInfo patient = execute(new IdInfo(101));
		assertEquals("666000002", patient.getSsn());
		// Calendar months count from 0, so 6 is July.
		assertEquals(new GregorianCalendar(1938, 6, 4).getTime(), patient.getDateOfBirth());
		assertEquals("M", patient.getGender());
		assertEquals("BAKER", patient.getLastName());
		assertEquals("ROBERT", patient.getFirstName());
		// The broker answers an empty text for an unknown DFN, which must come back as null.
		assertNull(execute(new IdInfo(999)));
	}

	@Test(timeout = 10000)
	public void convertsAnIcnToADfn() throws IOException {
		assertEquals("101", execute(new ConvertIcnToDfn(BAKER_ICN)));
		// An unknown ICN gets "-1^ICN NOT IN DATABASE", expected as null.
		assertNull(execute(new ConvertIcnToDfn("999V999")));
	}

	@Test(timeout = 10000)
	public void convertsADfnToAnIcn() throws IOException {
		assertEquals(BAKER_ICN, execute(new ConvertDfnToIcn(101)));
		assertNull(execute(new ConvertDfnToIcn(999)));
	}
}
