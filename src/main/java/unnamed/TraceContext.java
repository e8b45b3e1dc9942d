/*
 * One public array field, set and read directly; it stays null until assigned.
 */
package unnamed;

/**
 * The tracers that watch a stream.
 */
public class TraceContext {
    public Tracer[] tracers;
}
