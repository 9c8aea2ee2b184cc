/*
 * Sends "XWB CREATE CONTEXT" with the context name as its only parameter. BooleanTransformer
 * converts the reply, and open rejects the context only when the result is Boolean.FALSE.
 */
package us.syroria.vista.procedure.xwb;

import us.syroria.vista.parameter.LiteralParameter;
import us.syroria.vista.procedure.AbstractProcedure;
import us.syroria.vista.util.BooleanTransformer;

/**
 * This calls "XWB CREATE CONTEXT".
 *
 */
public class CreateContext extends AbstractProcedure<Boolean> {
    public CreateContext(String context) {
	super("XWB CREATE CONTEXT", BooleanTransformer._INSTANCE);
	String param = String.format("%s", context);
	addParameter(new LiteralParameter(param));
    }
}
