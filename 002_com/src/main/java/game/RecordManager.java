/*
 * Wraps a single MIDP RecordStore in which each record holds one UTF string. When the store is
 * first created, the constructor seeds three records, which get IDs 1 to 3. readRecords returns
 * them in ID order as a zero-based array, and writeRecord overwrites a record by its one-based ID.
 * Every storage error is swallowed, so a failed call leaves the data unchanged, or returns null
 * entries, without signalling.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordManager {
    // it is a single player record store for all game scene

    private RecordStore store = null;
    /**
     * Opened by the constructor and destroyed by close.
     */
    RecordEnumeration records = null;
    int recordIndex;

    // ********************************************************************** Constructor Methods
    public RecordManager() { // open and load the RMS to memory
        try {
            // true creates the store if it does not exist.
            store = RecordStore.openRecordStore("3D9Ball", true);
            records = store.enumerateRecords(null, null, true); // find out what records exist in the database
            if (!records.hasNextElement()) {
                System.out.println("no previous record");
                seedDefaults();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The order sets the IDs: index 1 in readRecords, which GameCanvas reads as the volume
     * setting, is the second record added.
     */
    private void seedDefaults() {
        addRecord("0");
        addRecord("5"); // sound volume =5
        addRecord("");
    }

    // ********************************************************************** Application Methods
    // read, write, and save the record store
    public final String[] readRecords() {
        // Reads record IDs 1, 2, 3 and so on by counting, which assumes the IDs are contiguous
        // from 1. Unused slots stay null, and more than 100 records end in a swallowed exception.
        String[] strs = new String[100];
        RecordEnumeration enumeration = null;
        try {
            enumeration = store.enumerateRecords(null, null, true);
            int i = 0;
            while (enumeration.hasNextElement()) {
                enumeration.nextRecord();
                ByteArrayInputStream bis = new ByteArrayInputStream(store.getRecord(i + 1));
                DataInputStream dis = new DataInputStream(bis);
                strs[i] = dis.readUTF();
                i++;
            }
        } catch (Exception e1) {
        } finally {
            if (enumeration != null) {
                enumeration.destroy();
            }
        }
        return strs;
    }

    /**
     * n is the one-based record ID, so the value at readRecords index k is written with n = k + 1.
     */
    public final void writeRecord(String str, int n) { // overwrite record n
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bo);
            dout.writeUTF(str);
            byte[] bytes = bo.toByteArray();
            store.setRecord(n, bytes, 0, bytes.length);
            bo.close();
            dout.flush();
        } catch (Exception e1) {
        }
    }

    private void addRecord(String str) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bo);
            dout.writeUTF(str);
            byte[] bytes = bo.toByteArray();
            store.addRecord(bytes, 0, bytes.length);
            bo.close();
            dout.flush();
        } catch (Exception e1) {
        }
    }

    public final void close() {
        if (records != null) {
            records.destroy();
            records = null;
        }
        try {
            store.closeRecordStore();
        } // save the data into persistent storage
        catch (Exception e) {
        }
    }

    // ********************************************************************** Access Methods
    final RecordStore getStore() {
        return store;
    }

    final int getRecordCount() throws RecordStoreNotOpenException {
        return store.getNumRecords();
    }
}
