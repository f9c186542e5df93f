/*
 * Pairs a ViewModel class with the function that builds it; ViewModelFactory calls the function
 * with the CreationExtras when the class matches.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializer {
    private final Class viewModelClass;
    private final Function1 initializer;

    public ViewModelInitializer(Class viewModelClass, Function1 initializer) {
        // Both arguments must be non-null, and the class check reports the parameter name "clazz".
        Intrinsics.checkNotNullParameter(viewModelClass, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.viewModelClass = viewModelClass;
        this.initializer = initializer;
    }

    public final Class getViewModelClass() {
        return this.viewModelClass;
    }

    public final Function1 getInitializer() {
        return this.initializer;
    }
}
