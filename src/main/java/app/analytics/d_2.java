package app.analytics;

/**
 * Logs one event with the product it concerns.
 */
public interface d_2 {

    void a(String event, String product);
}
