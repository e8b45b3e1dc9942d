package unnamed;

/**
 * The outcome of a request that was cancelled, e.g. by closing its dialog.
 */
public class CancellationResult {
}
