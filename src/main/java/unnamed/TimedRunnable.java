/*
 * Runnable base that carries a delay in milliseconds and whether it repeats.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long delayMillis;
    public boolean repeats;

    public TimedRunnable(long delayMillis, boolean repeats) {
        this.delayMillis = delayMillis;
        this.repeats = repeats;
    }
}
