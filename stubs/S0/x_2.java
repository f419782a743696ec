// Stands in for the image loader's load-failed exception (the role of Glide's final GlideException).
package S0;

public class x_2 extends Exception {

    public x_2(Throwable cause) {
        super(cause);
    }
}
