/*
 * Keeps fifteen UTF strings in an RMS record store named "rocket", creating the store and seeding
 * it with default values the first time it is opened. The constructor opens the store, readAll
 * returns the strings by slot, writeRecord(String, int) overwrites one record by id, and close
 * comes last. Every store error is swallowed, so a failed read leaves "" in its slot and a failed
 * write changes nothing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStore
{
    private RecordStore store;
    private RecordEnumeration records;
    
    /**
     * An empty store gets fifteen records appended in this order; RMS numbers the records of a
     * fresh store from 1, which gives the ids 1 to 15 that readAll and writeRecord(String, int)
     * rely on.
     */
    public SaveStore() {
        store = null;
        records = null;
        try {
            store = RecordStore.openRecordStore("rocket", true);
            records = store.enumerateRecords(null, null, true);
            if (!records.hasNextElement()) {
                this.writeRecord("mBounce");
                this.writeRecord("mBounce");
                this.writeRecord("mBounce");
                this.writeRecord("000");
                this.writeRecord("000");
                this.writeRecord("000");
                this.writeRecord("");
                this.writeRecord("");
                this.writeRecord("0");
                this.writeRecord("0");
                this.writeRecord("1");
                this.writeRecord("0");
                this.writeRecord("0");
                this.writeRecord("0");
                this.writeRecord("0");
            }
        }
        catch (final Exception ex) {}
    }
    
    public final String[] readAll() {
        final String[] array = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        int n = 0;
        try {
            final RecordEnumeration enumerateRecords = store.enumerateRecords(null, null, false);
            while (enumerateRecords.hasNextElement()) {
                enumerateRecords.nextRecord();
                // Reads record id n + 1 rather than the record the enumeration returned, so slot i
                // holds record i + 1. A sixteenth record would run past the array and end the loop
                // through the caught exception.
                array[n] = new DataInputStream(new ByteArrayInputStream(store.getRecord(n + 1))).readUTF();
                ++n;
            }
        }
        catch (final Exception ex) {}
        return array;
    }
    
    public final void writeRecord(final String s, final int n) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(out);
            // writeUTF prefixes the string with a two-byte length, so readUTF in readAll recovers
            // exactly one string per record.
            dos.writeUTF(s);
            final byte[] record = out.toByteArray();
            // n is a record id, so slot i of readAll is written with n = i + 1.
            store.setRecord(n, record, 0, record.length);
            out.close();
            dos.flush();
        }
        catch (final Exception ex) {}
    }
    
    private void writeRecord(final String s) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(out);
            dos.writeUTF(s);
            final byte[] record = out.toByteArray();
            store.addRecord(record, 0, record.length);
            out.close();
            dos.flush();
        }
        catch (final Exception ex) {}
    }
    
    public final void close() {
        try {
            store.closeRecordStore();
        }
        catch (final Exception ex) {}
    }
    
    public final RecordStore getStore() {
        return store;
    }
    
    public final int getRecordCount() throws RecordStoreNotOpenException {
        return store.getNumRecords();
    }
}
