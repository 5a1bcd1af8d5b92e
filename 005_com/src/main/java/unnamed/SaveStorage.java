/*
 * Keeps the game's saved values as UTF-encoded strings, one per record, in a record store that the
 * constructor opens, creating and seeding it on first use. Values are addressed by record ID:
 * readNames puts record n at index n-1, and updateRecord overwrites a given ID. Every storage
 * exception is swallowed, so a failed read or write leaves no trace.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStorage {

    private RecordStore store = null;
    private RecordEnumeration records = null;

    public SaveStorage() {
        try {
            store = RecordStore.openRecordStore("Big2Clinic1", true);
            records = store.enumerateRecords(null, null, true);
            // Record IDs in a new record store start at 1, so these eight seeds become records 1
            // to 8 in this order.
            if (!records.hasNextElement()) {

                // default values for a fresh store
                addRecord("2");
                addRecord("1000");
                addRecord("0");
                addRecord("0");
                addRecord("100");
                addRecord("1");
                addRecord("0");
                addRecord("0");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The enumeration only counts records; the loop reads IDs 1, 2, 3 in turn, so IDs must run
     * without gaps from 1. Unfilled entries stay null, and an eleventh record overflows the array,
     * ending the loop through the swallowed exception.
     */
    public final String[] readNames() {
        String[] names = new String[10];
        int i = 0;
        RecordEnumeration re = null;
        try {
            re = store.enumerateRecords(null, null, true);
            while (re.hasNextElement()) {
                re.nextRecord();
                ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(i + 1));
                DataInputStream dis = new DataInputStream(bais);
                names[i++] = dis.readUTF();
            }
        } catch (Exception e) {
        } finally {
            if (re != null) {
                re.destroy();
            }
        }
        return names;
    }

    /**
     * at is a record ID, so entry n from readNames is rewritten with at = n + 1.
     */
    public final void updateRecord(String nama, int at) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeUTF(nama);
            byte[] b = baos.toByteArray();

            store.setRecord(at, b, 0, b.length);
            baos.close();
            dos.flush();
        } catch (Exception e) {
        }
    }

    private void addRecord(String input) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeUTF(input);
            byte[] b = baos.toByteArray();

            store.addRecord(b, 0, b.length);
            baos.close();
            dos.flush();

        } catch (Exception e) {
        }
    }

    public final void close() {
        try {
            if (records != null) {
                records.destroy();
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public final RecordStore getStore() {
        return store;
    }

    public final int getRecordCount() throws RecordStoreNotOpenException {
        return store.getNumRecords();
    }
}
