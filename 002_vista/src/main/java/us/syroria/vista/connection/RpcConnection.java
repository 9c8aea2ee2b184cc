/*
 * Manages one socket to a broker and runs the sign-on sequence over it. open connects, sends the
 * Connect handshake, then SignonSetup, then the access/verify login, and then, if configured, a
 * context; any failure closes the connection and rethrows. Every exchange goes through execute,
 * which writes a payload and blocks until the reply ends. close sends Disconnect before closing
 * the socket. The socket is created once per instance and never replaced, so an instance can only
 * be opened once.
 */
package us.syroria.vista.connection;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.syroria.vista.procedure.IRemoteProcedure;
import us.syroria.vista.procedure.xus.AvCode;
import us.syroria.vista.procedure.xus.SignonSetup;
import us.syroria.vista.procedure.xwb.Connect;
import us.syroria.vista.procedure.xwb.CreateContext;
import us.syroria.vista.procedure.xwb.Disconnect;

/**
 * A connection to a VistA instance. Implements low-level commands. Executes a {@link IRemoteProcedure} against a Broker.
 *
 */
public class RpcConnection implements AutoCloseable {

    private final RpcConfig config;
    /**
     * Set to true only after login succeeds, which is before the context is created; close resets
     * it.
     */
    private boolean connected;
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final Socket socket;

    public RpcConnection(RpcConfig config) {
	this.config = config;
	this.socket = new Socket();
    }

    public static RpcConfig.Builder config() {
	return new RpcConfig.Builder();
    }

    @Override
    public void close() throws IOException {
	// Cleared first so that isConnected reports false even if sending Disconnect throws.
	connected = false;
	if (!socket.isClosed()) {
	    try {
		execute(new Disconnect());
	    }
	    finally {
		// Runs in finally so the socket is closed even when Disconnect fails.
		socket.close();
	    }
	}
    }

    /**
     * One request and one reply per call over the shared socket, so calls must not overlap or
     * replies would interleave.
     */
    public void execute(IRemoteProcedure procedure) throws IOException {
	OutputStream outputStream = socket.getOutputStream();
	outputStream.write(procedure.getPayload());
	outputStream.flush();
	ByteArrayDataOutput result = ByteStreams.newDataOutput();
	int read;
	// Zero bytes are skipped only before the first nonzero byte: 0,0,'a',0,'b',4 yields "a\0b".
	boolean nullHeader = true;
	InputStream inputStream = socket.getInputStream();
	// Reads until end of stream or byte 4, the same terminator that request payloads end with; the
	// 4 itself is not kept.
	while ((read = inputStream.read()) != -1 && 4 != read) {
	    if (nullHeader && 0 == read) {
		continue;
	    }
	    result.write(read);
	    nullHeader = false;
	}
	String resp = new String(result.toByteArray()).trim();
	logger.debug("Execute response [{}]", resp);
	procedure.setResponse(resp);
    }

    public boolean isConnected() {
	return connected;
    }

    public void open() throws IOException {
	socket.connect(new InetSocketAddress(config.getHostname(), config.getPort()));
	try {
	    // The local end of the connected socket identifies this client in the handshake.
	    String myHostName = socket.getLocalAddress().getCanonicalHostName();
	    String myIpAddress = socket.getLocalAddress().getHostAddress();
	    Connect connect = new Connect(myIpAddress, myHostName);
	    execute(connect);
	    if (!connect.isAccepted()) {
		String msg = String.format("VistA is not accepting new style connections. VistA response: [%s].",
			connect.getResponse());
		throw new IOException(msg);
	    }
	    execute(new SignonSetup());

	    AvCode login = new AvCode(config.getUsername(), config.getPassword());
	    execute(login);
	    if (!login.isLoggedIn()) {
		String msg = String.format("Access/Verify rejected. VistA response: [%s].", login.getResponse());
		throw new IOException(msg);
	    }
	    connected = true;
	    if (config.getContextName().isPresent()) {
		String ctxname = config.getContextName().get();
		CreateContext context = new CreateContext(ctxname);
		execute(context);
		if (Boolean.FALSE.equals(context.getResponse())) {
		    String msg = String.format("The context [%s] is not valid.", ctxname);
		    throw new IOException(msg);
		}
	    }
	}
	catch (IOException e) {
	    try {
		close();
	    }
	    catch (IOException e1) {
		logger.error("Unable to close connection.", e1);
	    }
	    throw e;
	}
    }

}
