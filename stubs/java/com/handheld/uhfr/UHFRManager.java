// Stand-in for UHFRManager of the handheld UHF RFID reader SDK (com.handheld.uhfr, not served): a
// device stand-in. The tags in the reader's field are the EPCs (hex) listed, comma-separated, in
// the system property "stub.rfid.tags", read again on every inventory. Each inventory takes the
// time it is given (SystemClock.sleep) and reports every tag in the field. Each tag keeps its
// memory banks in memory for the life of the process: a write changes that memory, so a tag
// whose EPC bank was rewritten reports its new EPC (PC word + EPC from word 1, as written) from
// then on. Tags have no access password. Only the members the callers use.
package com.handheld.uhfr;

import android.os.SystemClock;

import com.uhf.api.cls.Reader;

import cn.pda.serialport.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UHFRManager {

    /** The setting that lists the EPCs (hex, comma-separated) of the tags in the field. */
    public static final String TAGS_PROPERTY = "stub.rfid.tags";
    /** The strongest output the reader takes, dBm. */
    private static final int MAX_POWER = 33;
    /** Signal strength reported for every tag, dBm. */
    private static final int RSSI = -50;
    private static final int BANK_EPC = 1;

    /** The tags met so far, by the EPC the setting lists them with. */
    private static final Map<String, Map<Integer, byte[]>> TAGS = new HashMap<>();
    private static UHFRManager sInstance;

    private int mReadPower = MAX_POWER;
    private int mWritePower = MAX_POWER;
    private Reader.Region_Conf mRegion;
    private boolean mGen2session;

    private UHFRManager() {
    }

    /** Opens the reader (the same one until close). */
    public static synchronized UHFRManager getInstance() {
        if (sInstance == null) {
            sInstance = new UHFRManager();
        }
        return sInstance;
    }

    public void close() {
        synchronized (UHFRManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /** Sets the read and write output power (dBm); the reader takes 0 to 33. */
    public Reader.READER_ERR setPower(int readPower, int writePower) {
        if (readPower < 0 || readPower > MAX_POWER || writePower < 0 || writePower > MAX_POWER) {
            return Reader.READER_ERR.MT_FAILED_ERR;
        }
        mReadPower = readPower;
        mWritePower = writePower;
        return Reader.READER_ERR.MT_OK_ERR;
    }

    public Reader.READER_ERR setRegion(Reader.Region_Conf region) {
        mRegion = region;
        return Reader.READER_ERR.MT_OK_ERR;
    }

    /** Chooses whether tags keep their inventoried flag between rounds (session mode). */
    public void setGen2session(boolean session) {
        mGen2session = session;
    }

    /** Runs one inventory round of readTime ms and returns every tag in the field with its current EPC. */
    public List<Reader.TAGINFO> tagInventoryByTimer(short readTime) {
        SystemClock.sleep(readTime);
        List<Reader.TAGINFO> found = new ArrayList<>();
        synchronized (TAGS) {
            for (String listed : tagsInField()) {
                Reader.TAGINFO info = new Reader.TAGINFO();
                info.EpcId = currentEpc(tag(listed));
                info.RSSI = RSSI;
                found.add(info);
            }
        }
        return found;
    }

    /** Inventory runs one round a call, so there is nothing left running to stop. */
    public Reader.READER_ERR stopTagInventory() {
        return Reader.READER_ERR.MT_OK_ERR;
    }

    /**
     * Writes dataLen bytes of data into memory bank bank at word address startAddr of the first
     * tag in the field whose bank filterBank, from word filterStartAddr on, begins with filterData
     * (or, when matching is false, does not).
     */
    public Reader.READER_ERR writeTagDataByFilter(char bank, int startAddr, byte[] data, int dataLen,
                                                  byte[] accessPassword, short timeout, byte[] filterData,
                                                  int filterBank, int filterStartAddr, boolean matching) {
        synchronized (TAGS) {
            for (String listed : tagsInField()) {
                Map<Integer, byte[]> tag = tag(listed);
                byte[] memory = tag.get(filterBank);
                int from = filterStartAddr * 2;
                boolean matches = memory != null && memory.length >= from + filterData.length
                        && Arrays.equals(Arrays.copyOfRange(memory, from, from + filterData.length), filterData);
                if (matches != matching) {
                    continue;
                }
                byte[] target = tag.get((int) bank);
                int end = startAddr * 2 + dataLen;
                if (target == null || target.length < end) {
                    target = Arrays.copyOf(target == null ? new byte[0] : target, end);
                }
                System.arraycopy(data, 0, target, startAddr * 2, dataLen);
                tag.put((int) bank, target);
                return Reader.READER_ERR.MT_OK_ERR;
            }
        }
        return Reader.READER_ERR.MT_NO_TAG_ERR;
    }

    private static List<String> tagsInField() {
        List<String> tags = new ArrayList<>();
        for (String epc : System.getProperty(TAGS_PROPERTY, "").split(",")) {
            if (!epc.trim().isEmpty()) {
                tags.add(epc.trim().toUpperCase());
            }
        }
        return tags;
    }

    /** The tag listed as epc, met for the first time with an EPC bank of CRC word, PC word and that EPC. */
    private static Map<Integer, byte[]> tag(String epc) {
        Map<Integer, byte[]> tag = TAGS.get(epc);
        if (tag == null) {
            byte[] id = Tools.HexString2Bytes(epc);
            byte[] memory = new byte[4 + id.length];
            memory[2] = (byte) (((id.length + 1) / 2) << 3);
            System.arraycopy(id, 0, memory, 4, id.length);
            tag = new HashMap<>();
            tag.put(BANK_EPC, memory);
            TAGS.put(epc, tag);
        }
        return tag;
    }

    /** The EPC that the PC word's length field (its top five bits, in words) marks out after it. */
    private static byte[] currentEpc(Map<Integer, byte[]> tag) {
        byte[] memory = tag.get(BANK_EPC);
        int length = ((memory[2] & 0xFF) >> 3) * 2;
        return Arrays.copyOfRange(memory, 4, Math.min(memory.length, 4 + length));
    }
}
