package app.functions;

import app.lang.FunctionType;

/**
 * Three-argument function with untyped arguments and result, so callers must cast.
 */
public interface TriFunction extends FunctionType {
    Object apply(Object arg0, Object arg1, Object arg2);
}
