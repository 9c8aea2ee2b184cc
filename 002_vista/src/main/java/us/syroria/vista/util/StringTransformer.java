/*
 * Passes each string through unchanged, including null, as a Guava String-to-String Function.
 */
package us.syroria.vista.util;

import com.google.common.base.Function;

public class StringTransformer implements Function<String, String> {

    public static final StringTransformer _INSTANCE = new StringTransformer();

    @Override
    public String apply(final String input) {
        return input;
    }
}
