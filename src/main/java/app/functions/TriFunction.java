/*
 * Three-argument function over Objects, typed as a Kotlin Function.
 */
package app.functions;

import kotlin.Function;

public interface TriFunction extends Function {
    Object apply(Object arg0, Object arg1, Object arg2);
}
