package app.analytics;

/**
 * Gives the Answers kit's logger. No Answers kit is bundled, so there is none.
 */
public class a_2 {

    public static d_2 a() {
        throw new IllegalStateException("Answers kit is not available");
    }
}
