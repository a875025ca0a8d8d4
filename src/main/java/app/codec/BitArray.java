/*
 * Growable sequence of bits packed into an int array, 32 per element, with bit i held at bit (i &
 * 31) of element i / 32. Every append first calls ensureCapacity, so the array is grown before any
 * write. bitCount marks how many bits are in use. equals, hashCode and clone read both fields, and
 * toString reads bits through getBit.
 */
package app.codec;

import java.util.Arrays;

public final class BitArray implements Cloneable {
   
    // 全局静态常量，初始化为零长度int数组
    public static final int[] EMPTY_INTS = new int[0];

    public int bitCount; // 存储当前有多少bit位
    public int[] bits; // 初始值为零长度int数组，最终底层为 int数组存储

    public BitArray() {
        this.bitCount = 0;
        this.bits = EMPTY_INTS;
    }

    /**
     * Only a true bit writes anything. A false bit just advances bitCount and leaves the zero that
     * a newly grown array starts with. Example: at bitCount 33 a true bit goes to element 1,
     * position 1.
     */
    public final void appendBit(boolean z) {
        //根据需求自动扩容
        this.ensureCapacity(this.bitCount + 1);
        if (z) {
            //填充bits数组，每次bit数组index片位移
            int[] a1 = this.bits;
            int pos = this.bitCount;
            int i = pos / 32;//（依位宽为单位） 位集数组 下表index
            a1[i] = 1 << (pos & 31)| a1[i];//单位片offset：指定index需填充数 （转化32单位内）
        }
        this.bitCount++;
    }

    /**
     * Writes the low numBits of value most significant first. Example: appendBits(0b101, 3) at
     * bitCount 0 sets bits 0 and 2 and leaves bit 1 clear. numBits 0 appends nothing.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        int pos = this.bitCount;
        this.ensureCapacity(pos + numBits);
        for (int i2 = numBits - 1; i2 >= 0; i2--) {
            if ((value & (1 << i2)) != 0) {
                int[] a1 = this.bits;
                a1[pos / 32] = a1[pos / 32] | 1 << (pos & 31);
            }
            pos++;
        }
        this.bitCount = pos;
    }

    public final void ensureCapacity(int capacity) {
        int ensureCapacity = this.bits.length * 32;
        // Only grows and never shrinks. A capacity that already fits leaves the array untouched.
        if (capacity > ensureCapacity) {
            // Allocates ceil(capacity / 0.75) bits, rounded up to whole ints, which leaves about a
            // third spare. Example: capacity 33 gives 44 bits, so (44 + 31) / 32 = 2 ints.
            int[] newBits = new int[((((int) Math.ceil(((float) capacity) / 0.75f)) + 31) / 32)];//位集数组 重新分配
            int[] a = this.bits;
            System.arraycopy(a, 0, newBits, 0, a.length);//拷贝
            this.bits = newBits;
        }
    }

    /**
     * Copies the int array so the clone and the original do not share storage. It then sets both
     * fields on an instance made by the constructor that initializes nothing.
     */
    public final Object clone() throws CloneNotSupportedException  {
        int[] copyBits = (int[]) this.bits.clone();
        int count = this.bitCount;
        BitArray copy = new BitArray(0);
        copy.bits = copyBits;
        copy.bitCount = count;

        return copy;
    }

    /**
     * No check against bitCount. An index beyond the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean getBit(int i) {
        return (this.bits[i / 32] & (1 << (i & 31))) != 0;
    }

    public final int getSizeInBytes() {
        // Rounds up to whole bytes: 9 bits need 2 bytes, and 0 bits need 0.
        return (this.bitCount + 7) / 8;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Compares the whole backing arrays, lengths included. Two arrays holding the same bits
        // but with different capacities are therefore unequal.
        return this.bitCount == other.bitCount && Arrays.equals(this.bits, other.bits);
    }

    public final int hashCode() {
        return (this.bitCount * 31) + Arrays.hashCode(this.bits);
    }

    public final String toString() {
        // A space comes before each group of 8 bits, and set bits print as X, clear bits as '.'.
        // Nine clear bits print as " ........ .", and the initial capacity covers those extra
        // spaces.
        StringBuilder result = new StringBuilder((this.bitCount / 8) + this.bitCount + 1);
        for (int i = 0; i < this.bitCount; i++) {
            if ((i & 7) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    // 不初始化字段，由 clone 直接赋值
    public BitArray(int i) {}
}
