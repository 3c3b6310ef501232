package candle.ks3.resources;

import candle.kjr.resource.Bundle;

/**
 * The one bundle of labels and messages of the storage extension (ks3.properties beside this
 * class).
 */
public class Ks3Bundle {

    private static final Bundle bundle = new Bundle("candle.ks3.resources.ks3");

    public static Bundle getBundle() {
        return bundle;
    }
}
