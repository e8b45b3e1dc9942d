/*
 * A one-method interface: implementations return the loader that builds fetchers.
 */
package unnamed;

/**
 * Makes a loader; the registry is handed in by the caller.
 */
public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory registry);
}
