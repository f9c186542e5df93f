// Stand-in for AndroidX's default Factory.create(Class): makes the model with no extras.
package androidx.lifecycle;

import app.viewmodel.CreationExtras;

public final class z_2 {

    public static ViewModel a(ViewModelProvider.Factory factory, Class modelClass) {
        return factory.create(modelClass, CreationExtras.Empty.INSTANCE);
    }
}
