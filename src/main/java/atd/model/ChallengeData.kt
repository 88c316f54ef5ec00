package atd.model

/** The data of a challenge that a challenge view shows: its encoded HTML and the HTML that refreshes it. */
class ChallengeData(val html: String?, val refreshHtml: String?)
