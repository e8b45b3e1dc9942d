/*
 * Wraps the source iterator and skips lazily, on the first hasNext or next.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates a DropSequence: skips the first count items of its source, then yields the rest.
 */
public final class DropSequenceIterator implements Iterator {
    public final Iterator iterator;
    public int left;

    public DropSequenceIterator(DropSequence sequence) {
        this.iterator = sequence.source.iterator();
        // Copied per iterator, so each pass skips the full count on its own.
        this.left = sequence.count;
    }

    // Skips what is still left to skip
    private void skip() {
        // Stops early when the source is shorter than count; hasNext then returns false.
        while (left > 0 && iterator.hasNext()) {
            iterator.next();
            left--;
        }
    }

    @Override
    public boolean hasNext() {
        skip();
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        skip();
        // Past the end, the source iterator's next throws.
        return iterator.next();
    }
}
