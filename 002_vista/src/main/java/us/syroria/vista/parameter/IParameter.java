package us.syroria.vista.parameter;

/**
 * Represents a parameter to pass to an RPC.
 *
 */
public interface IParameter {
    byte[] getBytes();
}
