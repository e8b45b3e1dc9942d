package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class TakeSequence implements Sequence, SkippableSequence {
    public final int count;
    public final Sequence source;

    /**
     * A negative count is rejected immediately.
     */
    public TakeSequence(Sequence sequence, int i) {
        sequence.getClass();
        this.source = sequence;
        this.count = i;
        if (i < 0) {
            ValueErrors.throwWithValue(i, 46, "count must be non-negative, but was ");
            throw null;
        }
    }

    @Override // SkippableSequence
    public final Sequence drop(int i) {
        int i2 = this.count;
        int i3 = i2 + i;
        // on overflow, wrap this sequence instead of adding the counts
        if (i3 < 0) {
            return new TakeSequence(this, i);
        }
        return new TakeSequence(this.source, i3);
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        return new TakeSequenceIterator(this);
    }
}
