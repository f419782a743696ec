/*
 * Stands in for the image loader's load-failed exception (the role of Glide's GlideException, which
 * is final): an image that could not be loaded. Screens drop it silently, and the rows that load
 * pictures show their placeholder when they get one.
 */
package S0;

public class x_2 extends Exception {

    public x_2(Throwable cause) {
        super(cause);
    }
}
