package unnamed;

/**
 * The registry of loader factories passed to g51.p (not read).
 */
public class y51 {
}
