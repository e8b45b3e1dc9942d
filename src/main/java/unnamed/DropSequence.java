package unnamed;

import java.util.Iterator;
import java.util.Objects;

import kotlin.sequences.Sequence;

public final class DropSequence implements Sequence, SkippableSequence {
    public final int count;
    public final Sequence source;

    /**
     * A negative count is rejected immediately.
     */
    public DropSequence(Sequence sequence, int count) {
        Objects.requireNonNull(sequence);
        this.source = sequence;
        this.count = count;
        if (count < 0) {
            ValueErrors.throwWithValue(count, '.', "count must be non-negative, but was ");
        }
    }

    @Override
    public final Sequence drop(int n) {
        int total = this.count + n;
        // on overflow, wrap this sequence instead of adding the counts
        if (total < 0) {
            return new DropSequence(this, n);
        }
        return new DropSequence(this.source, total);
    }

    @Override
    public final Iterator iterator() {
        return new DropSequenceIterator(this);
    }
}
