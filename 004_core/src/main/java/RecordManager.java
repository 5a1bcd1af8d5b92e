/*
 * Keeps three UTF strings in the RecordStore named EasyDecision. The constructor opens or creates
 * the store and seeds three "0" records when it is empty, readRecords loads them by record ID into
 * a three-slot array, and writeRecord overwrites one by ID. Every method swallows its exceptions,
 * so a failure shows only as unchanged data or null array slots. close must come last, since reads
 * and writes need the store open.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordManager {
    private RecordStore store = null;
    RecordEnumeration enumeration = null;

    public RecordManager() {
        try {
            this.store = RecordStore.openRecordStore("EasyDecision", true);
            this.enumeration = this.store.enumerateRecords(null, null, true);
            // Seeding only an empty store keeps saved values across launches; record IDs start at
            // 1, so a new store gets IDs 1, 2 and 3.
            if (!this.enumeration.hasNextElement()) {
                this.addRecord("0");
                this.addRecord("0");
                this.addRecord("0");
            }
        } catch (Exception error) {
        }

    }

    public String[] readRecords() {
        String[] records = new String[3];
        int i = 0;

        try {
            RecordEnumeration recordEnumeration = this.store.enumerateRecords(null, null, false);

            while(recordEnumeration.hasNextElement()) {
                recordEnumeration.nextRecord();
                // The enumeration only counts records; the data is read by ID i + 1, so slot 0
                // holds record 1 and slot 1 holds record 2. A fourth record would index past the
                // array and end the loop through the caught exception.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(this.store.getRecord(i + 1));
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                records[i] = dataInputStream.readUTF();
                ++i;
            }
        } catch (Exception error) {
        }

        return records;
    }

    public void writeRecord(String string, int index) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(byteStream);
            outputStream.writeUTF(string);
            byte[] record = byteStream.toByteArray();
            // index is a record ID starting at 1, not an array slot: ScrollFlags writes IDs 1 and
            // 2, which readRecords returns in slots 0 and 1.
            this.store.setRecord(index, record, 0, record.length);
            byteStream.close();
            outputStream.flush();
        } catch (Exception error) {
        }

    }

    public void addRecord(String string) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(byteStream);
            outputStream.writeUTF(string);
            byte[] record = byteStream.toByteArray();
            this.store.addRecord(record, 0, record.length);
            byteStream.close();
            outputStream.flush();
        } catch (Exception error) {
        }

    }

    public void close() {
        try {
            this.store.closeRecordStore();
        } catch (Exception error) {
        }

    }

    public RecordStore getStore() {
        return this.store;
    }

    /**
     * Throws if the store was never opened or has already been closed.
     */
    public int getRecordCount() throws RecordStoreNotOpenException {
        return this.store.getNumRecords();
    }
}
