/*
 * Callback that receives the string results of a finished background task.
 */
package ixdaza.catalogue.akhilesh.price_b2b.Special;

public interface AsyncResponse {
    void processFinish(String... values);
}
