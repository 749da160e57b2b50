package ixdaza.catalogue.akhilesh.price_b2b.BackGround;

/**
 * This interface will be used by the asyctask to communicate with the calling
 * activity/class. Classes must implements this interface and its methods so that
 * the Async task can call them as necessary.
 */
public interface AsyncResponse {

    /**
     * Receives the result values in the order the task fills its array; a task may pass null when
     * its background work fails.
     */
    void processFinish(String... output);
}
