/*
 * Fetches the current user's details. The transformer splits the reply into lines: the first is
 * read as a number and the second as the name. A reply with fewer than two lines becomes null.
 */
package us.syroria.vista.procedure.xus;

import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.primitives.Ints;

import java.util.List;

import us.syroria.vista.connection.RpcConfig;
import us.syroria.vista.model.NewPerson;
import us.syroria.vista.procedure.AbstractProcedure;

/**
 * This calls "XUS GET USER INFO".
 *
 */
public class GetUserInfo extends AbstractProcedure<NewPerson> {
    public GetUserInfo() {
	super("XUS GET USER INFO", new NewPersonTransformer());
    }

    private static class NewPersonTransformer implements Function<String, NewPerson> {

	@Override
	public NewPerson apply(String text) {
	    NewPerson result = null;
	    List<String> fields = Splitter.on(RpcConfig.LIST_LINE_BREAK).splitToList(text);
	    if (fields.size() > 1) {
		Integer duz = Ints.tryParse(fields.get(0));
		// A first line that is not numeric, such as "abc", gives -1 instead of failing.
		result = new NewPerson(fields.get(1),
			MoreObjects.firstNonNull(duz, -1));
	    }
	    return result;
	}
    }
}
