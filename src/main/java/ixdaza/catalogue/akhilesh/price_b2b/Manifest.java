/*
 * Exposes one permission name string as a constant nested inside a static permission class.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

public  final class Manifest {
    public  static final class permission {
        public static final String C2D_MESSAGE="com.example.pricecatalogue.permission.C2D_MESSAGE";
    }
}
