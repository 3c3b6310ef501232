package candle.fw.model;

import java.util.Arrays;

/**
 * Stand-in for the portal's user manager. The current user's name is the system property
 * ks3.user; the permission paths granted are the comma-separated ks3.permissions, and a user
 * given none of them holds every permission.
 */
public class UserManager {

    public static User getCurrentUser() {
        return new User();
    }

    /** The user signed on to the portal. */
    public static class User {

        public String getName() {
            return System.getProperty("ks3.user", "SYSADMIN");
        }

        /** A path is granted when it is listed as written, a "*" part included. */
        public boolean hasPermission(String path) {
            String granted = System.getProperty("ks3.permissions");
            return granted == null || Arrays.asList(granted.split(",")).contains(path);
        }
    }
}
