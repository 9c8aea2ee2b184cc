/*
 * Builds the request bytes for a named RPC and turns its text reply into a typed result.
 * Subclasses add parameters in their constructors. getPayload writes the shared header and the
 * packed name, then either EMPTY_BYTES or NONEMPTY_BYTES followed by each parameter's bytes in
 * insertion order, and ends with byte 4. RpcConnection.execute passes the trimmed reply to
 * setResponse, which runs the transformer. getResponse returns null until that happens.
 */
package us.syroria.vista.procedure;

import com.google.common.base.Function;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.google.common.primitives.Bytes;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.syroria.vista.parameter.IParameter;
import us.syroria.vista.util.Packer;

/**
 * Convenience implementation of {@link IRemoteProcedure}.
 *
 */
public abstract class AbstractProcedure<T> implements IRemoteProcedure<T> {
    /**
     * Computed once and shared by every procedure instance.
     */
    private static final byte[] HEADER_BYTES = Bytes.concat("[XWB]11302".getBytes(), Packer.packString("2.0"));
    private static final byte[] EMPTY_BYTES = "54f".getBytes();
    private static final byte[] NONEMPTY_BYTES = "5".getBytes();
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final List<IParameter> parameters;
    private T response;
    private final String rpcName;
    private final Function<String, T> transformer;

    public AbstractProcedure(String rpcName, Function<String, T> transformer) {
	this.rpcName = rpcName;
	this.transformer = transformer;
	this.parameters = new ArrayList<>();
    }

    /**
     * Add a parameter to the given procedure.
     * 
     * @param p
     */
    protected void addParameter(IParameter p) {
	parameters.add(p);
    }

    /* (non-Javadoc)
     * @see us.syroria.vista.procedure.IRemoteProcedure#getPayload()
     */
    @Override
    public byte[] getPayload() {
	ByteArrayDataOutput result = ByteStreams.newDataOutput();
	result.write(HEADER_BYTES);
	result.write(Packer.packString(rpcName));

	// With no parameters the payload carries only "54f". With one LiteralParameter it carries "5",
	// then "0", the packed text and "f".
	if (parameters.isEmpty()) {
	    result.write(EMPTY_BYTES);
	}
	else {
	    result.write(NONEMPTY_BYTES);
	    for (IParameter p : parameters) {
		result.write(p.getBytes());
	    }
	}

	// Byte 4 marks the end of the request.
	result.write(4);
	return result.toByteArray();
    }

    /* (non-Javadoc)
     * @see us.syroria.vista.procedure.IRemoteProcedure#getResponse()
     */
    @Override
    public T getResponse() {
	return response;
    }

    public String getRpcName() {
	return rpcName;
    }

    /* (non-Javadoc)
     * @see us.syroria.vista.procedure.IRemoteProcedure#setResponse(java.lang.String)
     */
    @Override
    public void setResponse(String response) {
	// The transformer sees the whole reply text, and whatever it returns, null included, becomes
	// the response.
	this.response = transformer.apply(response);
    }
}
