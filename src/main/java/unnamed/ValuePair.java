/*
 * Pair of ints; the long passed as value is narrowed to its low 32 bits, so 4294967297L becomes 1.
 */
package unnamed;

public class ValuePair {
    private int value;
    private int extra;

    public ValuePair(long value, int extra) {
        this.value = (int) value;
        this.extra = extra;
    }

    public int getValue() {
        return value;
    }

    public int getExtra() {
        return extra;
    }
}
