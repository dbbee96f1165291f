/*
 * Inclusive range of letter numbers.
 */
package app.data;

public final class LetterRange {
    public final long start;
    public final long end;

    public LetterRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(long number) {
        // Both ends are included: start 1 and end 5 contain both 1 and 5, and a start above the
        // end contains nothing.
        return number >= start && number <= end;
    }
}
