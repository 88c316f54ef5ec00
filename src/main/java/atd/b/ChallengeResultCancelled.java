package atd.b;

/**
 * The HTTP method of a request ({@link ChallengeResultCompleted}): its name, and whether it carries a body.
 */
public enum ChallengeResultCancelled {
    GET(false),
    POST(true);

    private final boolean body;

    ChallengeResultCancelled(boolean body) {
        this.body = body;
    }

    public final String getName() {
        return name();
    }

    public final boolean hasBody() {
        return body;
    }

    static boolean permitsRequestBody(ChallengeResultCancelled method) {
        return method.body;
    }

    static boolean requiresRequestBody(ChallengeResultCancelled method) {
        return method.body;
    }
}
