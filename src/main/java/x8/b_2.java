package x8;

import java.util.Random;

import u8.n_2;

public final class b_2 extends a_2 {

    private final b_2$a d;

    public b_2() {
        this.d = new b_2$a();
    }

    @Override
    public Random d() {
        Object random = this.d.get();
        n_2.f(random, "implStorage.get()");
        // The cast throws ClassCastException if the stored object is not a Random.
        return (Random) random;
    }
}
