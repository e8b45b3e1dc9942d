package unnamed;

/**
 * Makes a loader; the registry is handed in by the caller.
 */
public interface g51 {
    f51 p(y51 registry);
}
