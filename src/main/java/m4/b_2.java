package m4;

/**
 * Thrown when no grid can be made for the configured size.
 */
public final class b_2 extends RuntimeException {
    public b_2(int code) {
        super("No grid could be made (" + code + ")");
    }
}
