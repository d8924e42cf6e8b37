package cn.sharesdk.framework.utils.QRCodeUtil.a;

import java.util.Arrays;

/**
 * Two-dimensional byte grid stored row by row; cells are addressed as (x, y).
 */
public final class b {

	private final byte[][] a;
	private final int b;
	private final int c;

	public b(int width, int height) {
		// Rows are indexed by y first, so the width is the length of each inner array and every
		// access is a[y][x].
		a = new byte[height][width];
		b = width;
		c = height;
	}

	/** Returns the height (number of rows). */
	public int a() {
		return c;
	}

	/** Returns the width (number of columns). */
	public int b() {
		return b;
	}

	/** Returns the value at column x, row y. */
	public byte a(int x, int y) {
		return a[y][x];
	}

	/** Returns the backing rows. */
	public byte[][] c() {
		// Returns the live arrays, not a copy, so writes through them change this grid.
		return a;
	}

	public void a(int x, int y, int value) {
		a[y][x] = (byte) value;
	}

	public void a(int x, int y, boolean value) {
		a[y][x] = (byte) (value ? 1 : 0);
	}

	/** Fills every cell with the given value. */
	public void a(byte value) {
		for (byte[] aByte : a) {
			Arrays.fill(aByte, value);
		}
	}

	@Override
	public String toString() {
		// The capacity allows two characters per cell.
		StringBuilder result = new StringBuilder(2 * b * c + 2);
		for (int y = 0 ; y < c ; y++) {
			byte[] bytesY = a[y];
			for (int x = 0 ; x < b ; x++) {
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
