package us.syroria.vista.procedure;

/**
 * An {@link IRemoteProcedure} sent as ready payload bytes. Its response is the broker's answer as text.
 *
 */
public class RawProcedure implements IRemoteProcedure<String> {

	private final byte[] payload;
	/**
	 * Null until setResponse is called.
	 */
	private String response;

	/**
	 * The array is kept, not copied, so changing it later changes what is sent.
	 */
	public RawProcedure(byte[] payload) {
		this.payload = payload;
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}

	@Override
	public String getResponse() {
		return response;
	}

	@Override
	public void setResponse(String response) {
		this.response = response;
	}
}
