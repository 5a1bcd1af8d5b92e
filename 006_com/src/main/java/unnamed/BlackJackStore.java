/*
 * The game's record store: one UTF string per record, created and seeded on first use. Records 1
 * to 7 are the game's (sound, points, trial credits, two unused, gold, activations); record 8 is
 * handed to the SDK for its own data. load puts record n at index n-1; store rewrites one record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

final class BlackJackStore {

    private RecordStore store = null;

    BlackJackStore() {
        try {
            store = RecordStore.openRecordStore("BlackJack", true);
            // record IDs of a new store start at 1, so the seeds become records 1 to 8 in order
            if (store.getNumRecords() == 0) {
                addRecord("0"); // sound on
                addRecord("0"); // points
                addRecord("3"); // trial credits
                addRecord("0");
                addRecord("0");
                addRecord("100"); // gold: the repo gives no seed; part 005 starts with 100
                addRecord("0"); // activations so far
                addRecord("0"); // the SDK's record
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads records 1, 2, 3 ... in turn and stops silently at the first one that is missing or
     * not a UTF string; unread entries stay null.
     */
    final String[] load() {
        String[] values = new String[8];
        try {
            for (int i = 0; i < values.length; i++) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
                values[i] = dis.readUTF();
            }
        } catch (Exception e) {
        }
        return values;
    }

    final void store(String value, int recordId) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(value);
            byte[] b = baos.toByteArray();
            store.setRecord(recordId, b, 0, b.length);
        } catch (Exception e) {
        }
    }

    private void addRecord(String value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(value);
            byte[] b = baos.toByteArray();
            store.addRecord(b, 0, b.length);
        } catch (Exception e) {
        }
    }

    final void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    final RecordStore getStore() {
        return store;
    }

    final int getRecordCount() throws RecordStoreNotOpenException {
        return store.getNumRecords();
    }
}
