/*
 * Lets callers run any RPC by name and transformer. addParameter is made public so parameters can
 * be added after construction, as long as this happens before getPayload is called.
 */
package us.syroria.vista.procedure;

import com.google.common.base.Function;

import us.syroria.vista.parameter.IParameter;

/**
 * Default implementation used for creating arbitrary procedures.
 *
 */
public class DefaultProcedure<T> extends AbstractProcedure<T> {

    public DefaultProcedure(String rpcName, Function<String, T> transformer) {
	super(rpcName, transformer);
    }

    @Override
    public void addParameter(IParameter p) {
	super.addParameter(p);
    }
}
