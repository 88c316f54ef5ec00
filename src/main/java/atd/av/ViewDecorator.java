package atd.av;

/**
 * What decorates the challenge screen: {@link #dispatch} with keys summing to 7 takes its window ({@code args[1]}),
 * with keys summing to 4 each view its inflater creates, with the view's attributes ({@code args[1]}, {@code args[2]}).
 * No caller tells what the decoration is, so both leave what they are given as it is.
 */
final class ViewDecorator {
    private ViewDecorator() {
    }

    static Object dispatch(int noise0, int key, int keyOffset, int noise1, Object[] args, int noise2, int noise3) {
        int selector = key + keyOffset;
        if (selector == 7 || selector == 4) {
            return null;
        }
        throw new IllegalArgumentException();
    }
}
