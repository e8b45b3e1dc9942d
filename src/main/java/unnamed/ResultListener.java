/*
 * Both outcomes arrive through one method rather than separate success and failure calls.
 */
package unnamed;

/**
 * Told the outcome of a document load: the result, or the error (the other one is null).
 */
public interface ResultListener {
    void onResult(LoadResult result, Exception error);
}
