package us.syroria.vista.stub;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A stand-in for the VistA RPC Broker, for tests and tries where no VistA can be had. It listens on loopback, one
 * thread a connection, reads new style XWB messages and answers the remote procedures the project calls, computed
 * from the request, the connection's signed-on user and a plain data file (broker-data.txt). Not VistA: no M, no
 * FileMan, no security beyond the access/verify pairs and locked accounts of the file.
 * <p>
 * Start: {@code java -cp stubs/target/classes us.syroria.vista.stub.StubBroker PORT DATA-FILE}
 */
public class StubBroker {

	static final String LINE_BREAK = "\r\n";
	static final int EOT = 4;
	static final String BYE = "#BYE#";

	private final List<String[]> records;
	/** The USER record signed on through this connection, or null. */
	private String[] user;

	private StubBroker(List<String[]> records) {
		this.records = records;
	}

	public static void main(String[] args) throws IOException {
		ServerSocket server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Stand-in VistA broker listening on " + server.getLocalSocketAddress());
	}

	/**
	 * Reads the data file and listens on the port of loopback (0: any free one) until the returned socket is closed.
	 */
	public static ServerSocket start(int port, Path dataFile) throws IOException {
		List<String[]> records = new ArrayList<>();
		for (String line : Files.readAllLines(dataFile)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				records.add(line.split("\\^", -1));
			}
		}
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					new Thread(() -> new StubBroker(records).serve(socket)).start();
				}
				catch (IOException e) {
					// the server socket was closed
				}
			}
		}).start();
		return server;
	}

	private void serve(Socket socket) {
		try (socket) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			String name;
			do {
				String head = new String(in.readNBytes(10));
				if (!head.startsWith("[XWB]")) {
					return;
				}
				if (head.endsWith("11302")) {
					readString(in); // the RPC version
				}
				name = readString(in);
				List<String> params = readParameters(in);
				out.write(new byte[] { 0, 0 });
				out.write(answer(name, params).getBytes());
				out.write(EOT);
				out.flush();
			}
			while (!BYE.equals(name));
		}
		catch (IOException e) {
			System.err.println("Connection ended: " + e);
		}
	}

	/** S-PACK: one byte holding the length, then the text. */
	private static String readString(InputStream in) throws IOException {
		return new String(in.readNBytes(in.read()));
	}

	/** "5", then each literal as "0" + L-PACK + "f" ("4f" when there is none), up to EOT. */
	private static List<String> readParameters(InputStream in) throws IOException {
		List<String> params = new ArrayList<>();
		for (int read = in.read(); read != EOT && read != -1; read = in.read()) {
			if (read == '0') {
				params.add(new String(in.readNBytes(Integer.parseInt(new String(in.readNBytes(3))))));
				in.read(); // f
			}
		}
		return params;
	}

	private String answer(String name, List<String> params) {
		String param = params.isEmpty() ? "" : params.get(0);
		switch (name) {
		case "TCPConnect":
			return "accept";
		case BYE:
			return BYE;
		case "XUS SIGNON SETUP":
			return String.join(LINE_BREAK, "STAND-IN BROKER", "ROU", "VAH", "/dev/null");
		case "XUS AV CODE":
			user = find("USER", r -> (r[3] + ";" + r[4]).equals(param));
			if (user != null && user.length > 5 && "LOCKED".equals(user[5])) {
				user = null;
				return "0" + LINE_BREAK + "0" + LINE_BREAK + "This account is locked.";
			}
			return user != null ? user[1] : "0" + LINE_BREAK + "Not a valid ACCESS CODE/VERIFY CODE pair.";
		case "XWB CREATE CONTEXT":
			return user != null && find("CONTEXT", r -> r[1].equals(param)) != null ? "1"
					: "The context '" + param + "' does not exist on server.";
		case "XUS GET USER INFO":
			return user != null ? user[1] + LINE_BREAK + user[2] : "0";
		case "XWB EGCHO STRING":
			return param;
		case "ORWPT LIST ALL":
			Comparator<String[]> byName = Comparator.comparing(r -> r[2]);
			return records.stream().filter(r -> r[0].equals("PATIENT") && r[2].compareTo(param) > 0)
					.sorted("-1".equals(params.get(1)) ? byName.reversed() : byName).limit(44)
					.map(r -> r[1] + "^" + r[2]).collect(Collectors.joining(LINE_BREAK));
		case "ORWPT ID INFO":
			String[] patient = find("PATIENT", r -> r[1].equals(param));
			return patient == null ? "" : String.join("^", patient[3], patient[4], patient[5], "", "", "", "", patient[2]);
		case "VAFCTFU CONVERT ICN TO DFN":
			patient = find("PATIENT", r -> r[6].equals(param));
			return patient != null ? patient[1] : "-1^ICN NOT IN DATABASE";
		case "VAFCTFU CONVERT DFN TO ICN":
			patient = find("PATIENT", r -> r[1].equals(param));
			return patient != null ? patient[6] : "-1^DFN NOT IN DATABASE";
		default:
			return "Remote Procedure '" + name + "' doesn't exist on the server.";
		}
	}

	private String[] find(String kind, Predicate<String[]> match) {
		return records.stream().filter(r -> r[0].equals(kind) && match.test(r)).findFirst().orElse(null);
	}
}
