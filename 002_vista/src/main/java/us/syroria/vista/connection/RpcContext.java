/*
 * Enum that implements IRpcContext but declares no constants.
 */
package us.syroria.vista.connection;

public enum RpcContext implements IRpcContext{

    /**
     * The lone semicolon ends an empty constant list, so values() returns an empty array.
     */
    ;

    @Override
    public String getContextName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
