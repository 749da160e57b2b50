/*
 * Exposes the Firebase database base URL as one public static constant.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

public class Config {
    public static final String FIREBASE_URL = "https://YOUR_FIREBASE_PROJECT.firebaseio.com";
}
