package unnamed;

/**
 * The request that NetUtil.newCall takes.
 */
public interface RequestInfo {
}
