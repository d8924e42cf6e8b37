package cn.sharesdk.framework.utils.QRCodeUtil.a;

import java.util.Arrays;

/**
 * Two-dimensional byte grid stored row by row; cells are addressed as (x, y).
 */
public final class ByteMatrix {

	private final byte[][] bytes;
	private final int width;
	private final int height;

	/**
	 * Negative sizes throw NegativeArraySizeException when the rows are allocated.
	 */
	public ByteMatrix(int width, int height) {
		// Rows are indexed by y first, so the width is the length of each inner array and every
		// access is bytes[y][x].
		bytes = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	/** Returns the height (number of rows). */
	public int getHeight() {
		return height;
	}

	/** Returns the width (number of columns). */
	public int getWidth() {
		return width;
	}

	/** Returns the value at column x, row y. */
	public byte get(int x, int y) {
		return bytes[y][x];
	}

	/** Returns the backing rows. */
	public byte[][] getArray() {
		// Returns the live arrays, not a copy, so writes through them change this grid.
		return bytes;
	}

	/**
	 * Only the low eight bits are kept, so 257 is stored as 1 and 255 reads back as -1.
	 */
	public void set(int x, int y, int value) {
		bytes[y][x] = (byte) value;
	}

	/**
	 * Stores 1 or 0, the only two values toString prints as digits.
	 */
	public void set(int x, int y, boolean value) {
		bytes[y][x] = (byte) (value ? 1 : 0);
	}

	/** Fills every cell with the given value. */
	public void clear(byte value) {
		// Any value other than 0 or 1 leaves every cell blank in toString.
		for (byte[] row : bytes) {
			Arrays.fill(row, value);
		}
	}

	@Override
	public String toString() {
		// The capacity allows two characters per cell.
		StringBuilder result = new StringBuilder(2 * width * height + 2);
		for (int y = 0 ; y < height ; y++) {
			byte[] bytesY = bytes[y];
			for (int x = 0 ; x < width ; x++) {
				switch (bytesY[x]) {
					case 0:
						result.append(" 0");
						break;
					case 1:
						result.append(" 1");
						break;
					// Any value other than 0 or 1 prints as two blanks.
					default:
						result.append("  ");
						break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}

}
