package candle.ks3.generic;

/** Gives the export of the components it is set on, in place of their own. */
public interface GIExporter {

    String getStringValue(GComponent gc);
}
