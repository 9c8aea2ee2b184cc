package us.syroria.vista.procedure;

/**
 * Represents a remote procedure call made by the client.
 *
 */
public interface IRemoteProcedure<T> {

    /**
     * Get the bytes of this message.
     * 
     * @return
     */
    byte[] getPayload();

    /**
     * The response of the message.
     * 
     * @return
     */
    T getResponse();

    /**
     * Populates the response for this procedure by parsing the raw response.
     * 
     * @param response
     */
    void setResponse(String response);
}
