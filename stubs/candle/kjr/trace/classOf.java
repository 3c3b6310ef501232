package candle.kjr.trace;

/** Stand-in for the portal runtime's trace classes. */
public class classOf {
    public static final int Detail = 1;
}
