/*
 * Stores up to five ints under the single-bit keys 1, 2, 4, 8 and 16, and keeps a bit mask of the
 * keys that setValue has received.
 */
package belrenor.ux.student.groupchat.data;

public final class SlotStore {

	private static final int slotIndex0 = 0, slotIndex1 = 1, slotIndex2 = 2, slotIndex3 = 3, slotIndex4 = 4, slotIndex5 = 5;
	private static int flag1 = 1, flag2 = 2, flag4 = 4, flag8 = 8, flag16 = 16, lastSlot = 0;
	
	private int[] values;
	private int mask;

	public SlotStore() {
		this.mask = 0;
		// slotIndex5 is 5, so the array holds slots 0 to 4.
		values = new int[slotIndex5];
	}
	
	private void clearMask() {
		this.mask = 0;
	}

	public final int getMask() {
		return this.mask;
	}

	private static void clearSlot(int key) {
	}

	/**
	 * Any other key returns 0, the same as an unset slot; getMask tells the two apart.
	 */
	public final int getValue(int key) {
		int result = 0;
		switch (key) {
		case 1:
			result = this.values[slotIndex0];
			break;
		case 2:
			result = this.values[slotIndex1];
			break;
		case 4:
			result = this.values[slotIndex2];
			break;
		case 8:
			result = this.values[slotIndex3];
			break;
		case 16:
			result = this.values[slotIndex4];
			break;
		}
		return result;
	}

	/**
	 * Setting key 4 to 7 and then key 3 to 9 stores 7 in slot 2 and leaves mask 7, though
	 * getValue(1) still returns 0.
	 */
	public final void setValue(int key, int value) {
		switch (key) {
		case 0:
			break;
		case 1:
			this.values[slotIndex0] = value;
			this.mask |= 1;
			break;
		case 2:
			this.values[slotIndex1] = value;
			this.mask |= 2;
			break;
		case 4:
			this.values[slotIndex2] = value;
			this.mask |= 4;
			break;
		case 8:
			this.values[slotIndex3] = value;
			this.mask |= 8;
			break;
		case 16:
			this.values[slotIndex4] = value;
			this.mask |= 16;
			break;
		default:
			// unknown keys store no value but still mark their bits
			this.mask |= key;
			break;
		}
	}
}
