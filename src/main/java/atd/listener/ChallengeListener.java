package atd.listener;

/**
 * Receives what the shopper submits in a challenge view: the query of the submitted form.
 */
public interface ChallengeListener {
    void onSubmit(String query);
}
