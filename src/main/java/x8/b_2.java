package x8;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class b_2 extends AbstractPlatformRandom {

    private final b_2$a d;

    public b_2() {
        this.d = new b_2$a();
    }

    @Override
    public Random getImpl() {
        Object random = this.d.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        // The cast throws ClassCastException if the stored object is not a Random.
        return (Random) random;
    }
}
