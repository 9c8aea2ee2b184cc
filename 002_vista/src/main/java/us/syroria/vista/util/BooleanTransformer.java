/*
 * Turns a text flag into a Boolean through a Guava String-to-Boolean Function.
 */
package us.syroria.vista.util;

import com.google.common.base.Function;
import com.google.common.base.Strings;

public class BooleanTransformer implements Function<String, Boolean> {

    public static final BooleanTransformer _INSTANCE = new BooleanTransformer();

    @Override
    public Boolean apply(final String input) {
        Boolean result = Boolean.FALSE;

        String bval = Strings.nullToEmpty(input);

        // Null becomes empty text, so null, empty or unrecognised input stays false; "True" and
        // "YES" also match.
        if (bval.equals("1") ||
                bval.equalsIgnoreCase("true") ||
                bval.equalsIgnoreCase("yes")) {
            result = Boolean.TRUE;
        }

        return result;
    }
}
