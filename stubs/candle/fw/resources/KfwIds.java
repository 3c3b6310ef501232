package candle.fw.resources;

/** Stand-in for the portal's id constants; the extension reads none of them. */
public interface KfwIds {
}
