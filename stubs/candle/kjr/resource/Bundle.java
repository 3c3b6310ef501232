package candle.kjr.resource;

import java.util.ResourceBundle;

/** Stand-in for the portal runtime's resource bundle: a plain java.util.ResourceBundle. */
public class Bundle {

    private final ResourceBundle bundle;

    public Bundle(String baseName) {
        bundle = ResourceBundle.getBundle(baseName);
    }

    /** @throws java.util.MissingResourceException when the bundle has no such key */
    public String getString(String key) {
        return bundle.getString(key);
    }
}
