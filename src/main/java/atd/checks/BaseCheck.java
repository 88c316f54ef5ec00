package atd.checks;

/**
 * A check of the environment the SDK runs in; {@link CompositeCheck} joins it with the others.
 */
public interface BaseCheck {
}
