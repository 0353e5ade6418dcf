/*
 * Keeps one integer, the launch count GameCanvas reads and writes, in record 1 of a record store,
 * opening or creating the store in the constructor and adding a 0 record when it is empty.
 * saveScore with opmode 0 appends a record and with 1 overwrites record 1; loadScore returns 0 if
 * reading fails. Every method swallows its exceptions.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore {
	private RecordStore recordStore = null;
	RecordEnumeration recordEnumeration = null;

	public ScoreStore() {
		try {
			recordStore = RecordStore.openRecordStore("Jumpjump_trial", true);
			recordEnumeration = recordStore.enumerateRecords(null, null,true);
			if (!recordEnumeration.hasNextElement()) {
				// In a new store the first added record gets ID 1, the record loadScore and opmode
				// 1 use.
				saveScore(0,0);
			}
		}catch(Exception e) {
		}
	}

	public void saveScore(int number,int opmode) {
		try {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			DataOutputStream oStream = new DataOutputStream(bStream);
			oStream.writeInt(number);
			byte[] data = bStream.toByteArray();
			switch(opmode)
			{
				case 0:
					recordStore.addRecord(data, 0, data.length);
					break;
				case 1:
					recordStore.setRecord(1, data, 0, data.length);
					break;
			}
			bStream.close();
			oStream.flush();
		}catch(Exception e){
		}
	}

	public int loadScore() {
		int loadScore = 0;
		try {
			ByteArrayInputStream bStream = new ByteArrayInputStream(recordStore.getRecord(1));
			DataInputStream iStream = new DataInputStream(bStream);
			loadScore = iStream.readInt();
		}catch(Exception e){
		}
		return loadScore;
	}

	public void closeStore() {
		try {
			recordStore.closeRecordStore();
		}catch(Exception e){
		}
	}

}
