package dorleVan;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saved values: one record store a name, the value in its first record.
 */
public final class Storage {

	/**
	 * loads a saved value.
	 * 
	 * @param name
	 *            the value's name.
	 * @return the value, or "" when none is saved.
	 */
	public static String load(final String name) {
		String value = "";
		try {
			// true creates the store on first use, so a name never saved gives an empty store and
			// "".
			final RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				// Record ids in a store start at 1, so the first record is id 1.
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			// On failure the empty string is returned, the same as when nothing is saved.
			System.out.println("Exception load--Storage " + e);
		}
		return value;
	}

	/**
	 * saves a value, replacing the one saved before.
	 * 
	 * @param name
	 *            the value's name.
	 * @param value
	 *            the value.
	 */
	public static void save(final String name, final String value) {
		// The bytes use the default encoding, the same one load's new String decodes with.
		final byte[] data = value.getBytes();
		try {
			final RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				// Replacing record 1 instead of adding keeps one record a store.
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			System.out.println("Exception save--Storage " + e);
		}
	}
}
