/*
 * Builds power and logarithm tables for arithmetic modulo 929, so that multiply and inverse become
 * table lookups. zero and one wrap the single coefficients 0 and 1 in a0_2 over this field.
 */
package app.reedsolomon;

import androidx.appcompat.widget.a0_2;

// Arithmetic in the prime field GF(929) using generator 3.
public final class GaloisField {
    public static final GaloisField INSTANCE = new GaloisField();
    public final int[] powers;
    public final int[] logs;
    public final a0_2 zero;
    public final a0_2 one;

    public GaloisField() {
        int value = 1;
        int exponent;
        powers = new int[929];
        logs = new int[929];
        // powers[i] is 3^i mod 929; powers[928] comes back to 1.
        for (int i = 0; i < 929; i++) {
            powers[i] = value;
            value = ((value * 3) % 929);
        }
        // Only exponents 0 to 927 are logged, so logs[1] is 0 and logs[0] is never set.
        for (exponent = 0; exponent < 928; exponent++) {
            logs[powers[exponent]] = exponent;
        }
        zero = new a0_2(this, new int[]{0});
        one = new a0_2(this, new int[]{1});
    }

    public final int inverse(int value) {
        if (value == 0) {
            throw new ArithmeticException();
        }
        // The inverse is 3^(928 − log v); for v = 1 this reads powers[928], which is 1.
        return powers[928 - logs[value]];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo 928, the order of the multiplicative group.
        return powers[(logs[a] + logs[b]) % (929 - 1)];
    }
}
