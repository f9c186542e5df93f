/*
 * Supplies Kotlin's platform random with one java.util.Random per thread: getImpl reads a
 * ThreadLocal whose initialValue makes a new Random the first time each thread asks.
 */
package x8;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class FallbackThreadLocalRandom extends AbstractPlatformRandom {

    private final ImplStorage implStorage;

    public FallbackThreadLocalRandom() {
        this.implStorage = new ImplStorage();
    }

    @Override
    public Random getImpl() {
        // Each thread gets back its own instance, so threads never share one Random.
        Random random = this.implStorage.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return random;
    }

    /** Each thread gets its own Random on first use. */
    private static final class ImplStorage extends ThreadLocal<Random> {

        @Override
        protected Random initialValue() {
            return new Random();
        }
    }
}
