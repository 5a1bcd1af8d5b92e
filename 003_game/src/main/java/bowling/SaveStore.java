/*
 * Keeps the game's saved values as a fixed list of strings in one MIDP record store, one
 * writeUTF-encoded string per record. The constructor opens or creates the store and, when it
 * holds no records, seeds 43 default values; loadStrings reads them back in record-ID order and
 * saveString overwrites one by ID. close releases the enumeration and the store.
 */
package bowling;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveStore {
   private RecordStore store = null;
   RecordEnumeration recordEnum = null;

   public SaveStore() {
      try {
         // Passing true creates the store when it does not exist yet.
         this.store = RecordStore.openRecordStore("LostT", true);
         this.recordEnum = this.store.enumerateRecords(null, null, true);
         // First run: seed the store with default values.
         if(!this.recordEnum.hasNextElement()) {
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("0");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("0");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("1");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
            this.addString("0");
         }
      } catch (Exception e) {
         System.out.println("load rms exception");
      }

   }

   public final String[] loadStrings() {
      // Uses the enumeration only to count records and reads IDs 1, 2, 3… directly, so value i
      // comes from record i + 1. Any failure stops the loop and leaves the remaining entries null.
      String[] values = new String[43];
      int index = 0;
      RecordEnumeration enumeration = null;

      try {
         enumeration = this.store.enumerateRecords(null, null, true);

         while(enumeration.hasNextElement()) {
            enumeration.nextRecord();
            ByteArrayInputStream input = new ByteArrayInputStream(this.store.getRecord(index + 1));
            values[index] = (new DataInputStream(input)).readUTF();
            ++index;
         }
      } catch (Exception e) {
         System.out.println("cant get data");
      } finally {
         if(enumeration != null) {
            enumeration.destroy();
         }
      }

      return values;
   }

   /**
    * recordId is 1-based: the value at index i of loadStrings is saved with recordId i + 1. Errors
    * are only printed.
    */
   public final void saveString(String value, int recordId) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(bytes);
         output.writeUTF(value);
         byte[] data = bytes.toByteArray();
         this.store.setRecord(recordId, data, 0, data.length);
         bytes.close();
         output.flush();
      } catch (Exception e) {
         System.out.println("cant add data" + e.getMessage());
      }
   }

   /**
    * Write errors are dropped, so a failed seed leaves fewer records and shifts nothing else.
    */
   private void addString(String value) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(bytes);
         output.writeUTF(value);
         byte[] data = bytes.toByteArray();
         this.store.addRecord(data, 0, data.length);
         bytes.close();
         output.flush();
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Errors while closing are ignored.
    */
   public final void close() {
      try {
         if(this.recordEnum != null) {
            this.recordEnum.destroy();
            this.recordEnum = null;
         }
         this.store.closeRecordStore();
      } catch (Exception e) {
         ;
      }

   }

   public final RecordStore getStore() {
      return this.store;
   }
}
