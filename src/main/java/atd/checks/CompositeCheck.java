package atd.checks;

/**
 * Combines the base, context-taking and extra check contracts into one interface type.
 */
public interface CompositeCheck extends BaseCheck, ContextCheck, ExtraCheck {
}
