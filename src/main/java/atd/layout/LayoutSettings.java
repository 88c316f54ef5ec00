package atd.layout;

/**
 * Layout settings of the challenge screens: the orientations a layout takes.
 */
public final class LayoutSettings {
    private LayoutSettings() {
    }

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
