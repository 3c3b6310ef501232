package candle.ks3.resources;

/**
 * Ids of the storage extension's resources. The code reads every text from Ks3Bundle by its key,
 * so no id is held here.
 */
public interface Ks3Ids {
}
