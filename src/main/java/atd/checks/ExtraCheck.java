package atd.checks;

/**
 * A further check of the environment; {@link CompositeCheck} joins it with the others.
 */
public interface ExtraCheck {
}
