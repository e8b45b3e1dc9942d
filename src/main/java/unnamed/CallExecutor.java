package unnamed;

/**
 * The executor that NetUtil.newCall takes.
 */
public interface CallExecutor {
}
