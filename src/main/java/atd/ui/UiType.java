package atd.ui;

/**
 * The kinds of challenge screen that the access server can ask for.
 */
public enum UiType {
    SINGLE_TEXT_INPUT,
    SINGLE_SELECT,
    MULTI_SELECT,
    OUT_OF_BAND,
    HTML_UI
}
