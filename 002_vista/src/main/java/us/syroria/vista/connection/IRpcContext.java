package us.syroria.vista.connection;

/**
 * RpcContext implements this; callers read a context's name through getContextName.
 */
public interface IRpcContext {
    // Returns the name of the RPC Context
    public String getContextName();    
}
