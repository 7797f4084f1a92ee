package x4;

import kotlin.random.Random;

/**
 * The random source of new grids.
 */
public final class e_2 {
    public static final Random d = Random.Default;

    private e_2() {
    }
}
