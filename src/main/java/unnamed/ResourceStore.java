/*
 * Keeps one byte blob per named record store, always as record 1. read tries the record store
 * first and falls back to the jar resource of the same name; it gives null if neither can be read.
 * write prints errors rather than throwing them.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class ResourceStore {

    public static byte[] read(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            // not stored: fall back to the data bundled in the jar
        }
        try {
            InputStream in = ResourceStore.class.getResourceAsStream(name);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) baos.write(b);
            in.close();
            return baos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String name, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            // A fresh store has no records, so addRecord creates record 1; each later write
            // overwrites that record.
            if (rs.getNumRecords() == 0) rs.addRecord(data, 0, data.length);
            else rs.setRecord(1, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
