/*
 * Persists a six-entry high-score table and the current level in two MIDP record stores, "womc"
 * and "womclevel", each holding a single record with ID 1. Scores are sorted descending, then
 * encoded as alternating int score and UTF name pairs, and loading decodes that same layout back
 * into the caller's arrays. The stream, buffer and byte-array fields are static scratch space that
 * all four methods reassign on every call. Failures are printed rather than thrown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class HighScoreStore {

    static ByteArrayInputStream readBuffer;
    static ByteArrayOutputStream writeBuffer;
    static DataInputStream dataIn;
    static DataOutputStream dataOut;
    static String names[] = {"A", "B", "C", "D", "E", "F"};
    static int scores[] = {0, 0, 0, 0, 0, 0};
    static RecordStore scoreStore;
    static RecordStore levelStore;
    static byte data[];

    /**
     * Starting level; loadLevel replaces it only when "womclevel" already holds a record.
     */
    static int level = 1;


    /**
     * Sorts both arrays in place by descending score with an exchange sort, swapping each name
     * along with its score so pairs stay together; equal scores are never swapped. Example: {5, 9,
     * 7} becomes {9, 5, 7} after i = 0, then {9, 7, 5}. The length comes from scores, so names
     * must be at least as long.
     */
    static void sortEntries(String names[], int scores[]) {
        int i, j, tempScore, total = scores.length; 
        String tempName = "";
        for (i = 0; i < total - 1; i++) {
            for (j = i + 1; j < total; j++) {
                if (scores[i] < scores[j]) {
                    tempScore = scores[i];
                    scores[i] = scores[j];
                    scores[j] = tempScore;

                    tempName = names[i];
                    names[i] = names[j];
                    names[j] = tempName;
                }
            }
        }
    }

    static void saveScores(String names[], int scores[]) {
        try {
            scoreStore = RecordStore.openRecordStore("womc", true);
            writeBuffer = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(writeBuffer);


            // Sorting here also reorders the caller's arrays, not just the stored copy.
            sortEntries(names, scores);

            for (int i = 0; i < names.length; i++) {
                dataOut.writeInt(scores[i]);
                dataOut.writeUTF(names[i]);
            }

            data = writeBuffer.toByteArray();
            // A non-empty store is taken to hold its table as record 1, which is overwritten;
            // otherwise addRecord creates it, and the first record in a new store gets ID 1, the
            // ID loadScores reads.
            if (scoreStore.getNumRecords() > 0) {
                scoreStore.setRecord(1, data, 0, data.length);
            } else {
                scoreStore.addRecord(data, 0, data.length);
            }

            scoreStore.closeRecordStore();
            dataOut = null;
            writeBuffer = null;
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
            try {
                scoreStore.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
    }

    static void loadScores(String names[], int scores[]) {
        try {
            scoreStore = RecordStore.openRecordStore("womc", true);
            if (scoreStore.getNumRecords() > 0) {
                // Reads exactly names.length pairs, in the order saveScores wrote them; a shorter
                // record makes readInt or readUTF throw, and the entries already read stay
                // overwritten.
                data = scoreStore.getRecord(1);
                readBuffer = new ByteArrayInputStream(data);
                dataIn = new DataInputStream(readBuffer);
                for (int i = 0; i < names.length; i++) {

                    scores[i] = dataIn.readInt();
                    names[i] = dataIn.readUTF();
                }

                dataIn = null;
                readBuffer = null;
            }
            scoreStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Uses the same single-record pattern as saveScores, storing level as one 4-byte big-endian
     * int.
     */
    static void saveLevel() {
        try {
            levelStore = RecordStore.openRecordStore("womclevel", true);
            writeBuffer = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(writeBuffer);
            dataOut.writeInt(level);

            data = writeBuffer.toByteArray();
            if (levelStore.getNumRecords() > 0) {
                levelStore.setRecord(1, data, 0, data.length);
            } else {
                levelStore.addRecord(data, 0, data.length);
            }

            levelStore.closeRecordStore();

            dataOut = null;
            writeBuffer = null;
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
            try {
                levelStore.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
    }

    static void loadLevel() {
        try {
            levelStore = RecordStore.openRecordStore("womclevel", true);

            // With no record yet, level keeps its current value.
            if (levelStore.getNumRecords() > 0) {
                data = levelStore.getRecord(1);
                readBuffer = new ByteArrayInputStream(data);
                dataIn = new DataInputStream(readBuffer);
                level = dataIn.readInt();
                dataIn = null;
                readBuffer = null;
            }

            levelStore.closeRecordStore();

        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }
}
