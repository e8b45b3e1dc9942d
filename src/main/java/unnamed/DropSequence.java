/*
 * Lazily skips the first count items of another sequence. Repeated drops are merged into one count
 * where the sum fits in an int. Iteration is left to DropSequenceIterator.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DropSequence implements Sequence, SkippableSequence {
    public final int count;
    public final Sequence source;

    /**
     * A negative count is rejected immediately.
     */
    public DropSequence(Sequence sequence, int i) {
        // getClass() dereferences the sequence, so a null source throws NullPointerException here.
        sequence.getClass();
        this.source = sequence;
        this.count = i;
        if (i < 0) {
            // The check runs after the fields are set, but the throw means no instance is
            // returned.
            ValueErrors.throwWithValue(i, '.', "count must be non-negative, but was ");
        }
    }

    @Override // SkippableSequence
    public final Sequence drop(int i) {
        // Merging saves a layer: drop(2) on a drop of 3 gives a drop of 5 over the same source.
        int sum = this.count + i;
        // on overflow, wrap this sequence instead of adding the counts
        if (sum < 0) {
            // Wrapping keeps both counts: with count Integer.MAX_VALUE, drop(1) sums to a negative
            // number, so a nested DropSequence is built instead.
            return new DropSequence(this, i);
        }
        return new DropSequence(this.source, sum);
    }

    @Override
    public final Iterator iterator() {
        // A new iterator each time, so the sequence can be iterated more than once.
        return new DropSequenceIterator(this);
    }
}
