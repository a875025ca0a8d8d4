/*
 * Two-dimensional bit grid stored row after row in one int array. Each row takes rowStride ints,
 * and column x sits at bit (x & 31) of int x / 32 within its row. get performs that lookup, and
 * toString renders the grid through it. clone, equals and hashCode cover all four fields.
 */
package app.codec;

import java.util.Arrays;

/**
 * 由宽、高、行跨度与位集数组组成的位矩阵
 */
public final class BitMatrix implements Cloneable {

    //字段
    public int rowStride;
    public int width;
    public int[] bits;
    public int height;

    //任意（x，y）位-布尔值
    public final boolean get(int x, int y) {
        // Example: with rowStride 2, cell (x 40, y 3) reads int 3 * 2 + 1 = 7, bit 8.
        int offset = (this.rowStride * y) + (x / 32);
        return ((this.bits[offset] >>> (x & 31)) & 1) != 0;
    }


    public final Object clone() throws CloneNotSupportedException {
        // The array is copied, so changing the clone's bits leaves this grid unchanged.
        int[] copyBits = (int[]) this.bits.clone();

        Object BitMatrix = new BitMatrix();
        ((BitMatrix) BitMatrix).width = this.width;
        ((BitMatrix) BitMatrix).height = this.height;
        ((BitMatrix) BitMatrix).rowStride = this.rowStride;
        ((BitMatrix) BitMatrix).bits = copyBits;

        return BitMatrix;
    }


    public final boolean equals(Object o) {
        if (!(o instanceof BitMatrix)) {
            return false;
        }
        BitMatrix other = (BitMatrix) o;
        return this.width == other.width && this.height == other.height && this.rowStride == other.rowStride && Arrays.equals(this.bits, other.bits);
    }


    public final int hashCode() {
        int hash = this.width;
        return (((((((hash * 31) + hash) * 31) + this.height) * 31) + this.rowStride) * 31) + Arrays.hashCode(this.bits);
    }


    public final String toString() {
        StringBuilder builder = new StringBuilder((this.width + 1) * this.height);

        //行
        for (int i = 0; i < this.height; i++) {

            //列
            for (int j = 0; j < this.width; j++) {
                // Each cell prints as two characters: "X " when set and two spaces when clear.
                // Each row then ends with a newline.
                builder.append(get(j, i) ? "X " : "  ");
            }
            builder.append("\n");
        }
        return builder.toString();
    }

}
