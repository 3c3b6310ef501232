package candle.kjr.trace;

/** Stand-in for the portal runtime's kinds of traced entry. */
public class entryOf {
    public static final int Public = 1;
}
