package x8;

import java.util.Random;

/**
 * The per-thread storage of b_2: each thread gets its own Random on first use.
 */
public final class b_2$a extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
