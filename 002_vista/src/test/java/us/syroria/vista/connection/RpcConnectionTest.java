package us.syroria.vista.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.GregorianCalendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import us.syroria.vista.model.NewPerson;
import us.syroria.vista.parameter.FMDateParameter;
import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.DefaultProcedure;
import us.syroria.vista.procedure.xus.GetUserInfo;
import us.syroria.vista.procedure.xus.SignonSetup;
import us.syroria.vista.stub.StubBroker;
import us.syroria.vista.util.StringTransformer;

/**
 * Signs on to the stand-in broker of stubs/ and runs the broker's own RPCs through {@link RpcConnection}.
 *
 */
public class RpcConnectionTest {

	private static final String CONTEXT = "OR CPRS GUI CHART";
	private static ServerSocket broker;

	@BeforeClass
	public static void startBroker() throws IOException {
		broker = StubBroker.start(0, Paths.get("../stubs/broker-data.txt"));
	}

	@AfterClass
	public static void stopBroker() throws IOException {
		broker.close();
	}

	/**
	 * A null context makes getContextName empty, so such a connection signs on without creating a
	 * context.
	 */
	private static RpcConnection connection(String accessCode, String verifyCode, String context) {
		return new RpcConnection(RpcConnection.config().setHostname("localhost").setPort(broker.getLocalPort())
				.setUsername(accessCode).setPassword(verifyCode).setContext(() -> context).build());
	}

	private static String echo(LiteralParameter parameter, RpcConnection connection) throws IOException {
		// In the stub, this procedure answers with its first parameter unchanged.
		DefaultProcedure<String> echo = new DefaultProcedure<>("XWB EGCHO STRING", StringTransformer._INSTANCE);
		echo.addParameter(parameter);
		connection.execute(echo);
		return echo.getResponse();
	}

	@Test(timeout = 10000)
	public void signsOnAndOff() throws IOException {
		RpcConnection connection = connection("PRO1234", "PRO1234!!", CONTEXT);
		connection.open();
		assertTrue(connection.isConnected());
		connection.close();
		assertFalse(connection.isConnected());
		// Once closed, the connection must refuse to execute rather than reopen.
		assertThrows(IOException.class, () -> connection.execute(new SignonSetup()));
	}

	@Test(timeout = 10000)
	public void refusesAFailedSignOn() {
		IOException e = assertThrows(IOException.class, () -> connection("PRO1234", "WRONG", null).open());
		assertTrue(e.getMessage(), e.getMessage().startsWith("Access/Verify rejected"));
		// A second refused pair must give the same message prefix as a wrong verify code.
		e = assertThrows(IOException.class, () -> connection("CLERK123", "CLERK123!!", null).open());
		assertTrue(e.getMessage(), e.getMessage().startsWith("Access/Verify rejected"));
	}

	@Test(timeout = 10000)
	public void refusesAnUnknownContext() {
		RpcConnection connection = connection("PRO1234", "PRO1234!!", "NO SUCH CONTEXT");
		// The open must fail and must leave the connection disconnected.
		IOException e = assertThrows(IOException.class, connection::open);
		assertEquals("The context [NO SUCH CONTEXT] is not valid.", e.getMessage());
		assertFalse(connection.isConnected());
	}

	@Test(timeout = 10000)
	public void tellsWhoIsSignedOn() throws IOException {
		// try-with-resources closes the connection even when an assertion fails.
		try (RpcConnection connection = connection("PRO1234", "PRO1234!!", CONTEXT)) {
			connection.open();
			GetUserInfo userInfo = new GetUserInfo();
			connection.execute(userInfo);
			NewPerson user = userInfo.getResponse();
			// In the stub, the DUZ comes on the first line of the answer and the name on the
			// second.
			assertEquals(1, user.getDuz());
			assertEquals("PROGRAMMER,ONE", user.getName());
		}
	}

	@Test(timeout = 10000)
	public void sendsLiteralAndFileManDateParameters() throws IOException {
		try (RpcConnection connection = connection("PRO1234", "PRO1234!!", null)) {
			connection.open();
			// The caret and the comma must pass through a literal unchanged.
			assertEquals("SMITH,JOHN^1", echo(new LiteralParameter("SMITH,JOHN^1"), connection));
			assertEquals("42", echo(new LiteralParameter(42), connection));
			// Month 11 is December, so this is 11 Dec 2026 10:06:00, sent as 326, 1211 and
			// .100600.
			FMDateParameter date = new FMDateParameter(new GregorianCalendar(2026, 11, 11, 10, 6, 0).getTime());
			assertEquals("3261211.100600", echo(date, connection));
		}
	}
}
