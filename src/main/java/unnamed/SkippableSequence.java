/*
 * drop returns a Kotlin Sequence of the items that remain after the first n.
 */
package unnamed;

import kotlin.sequences.Sequence;

/**
 * A sequence that can skip its first items without wrapping itself again.
 */
public interface SkippableSequence {
    Sequence drop(int n);
}
