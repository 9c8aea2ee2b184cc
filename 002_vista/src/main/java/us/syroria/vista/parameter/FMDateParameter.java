package us.syroria.vista.parameter;

import java.util.Date;

import us.syroria.vista.util.VistaDateUtil;

/**
 * An {@link IParameter} that represents a VistA date.
 *
 */
public class FMDateParameter extends LiteralParameter {

    public FMDateParameter(Date date) {
	super(VistaDateUtil.createVistaDate(date));
    }

}
