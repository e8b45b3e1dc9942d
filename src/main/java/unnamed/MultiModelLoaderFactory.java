package unnamed;

/**
 * The registry of loader factories passed to ModelLoaderFactory.build (not read).
 */
public class MultiModelLoaderFactory {
}
