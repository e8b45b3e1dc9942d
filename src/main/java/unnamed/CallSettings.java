package unnamed;

/**
 * The settings that NetUtil.newCall takes.
 */
public interface CallSettings {
}
