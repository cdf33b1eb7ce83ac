// Stand-in for Reader of the handheld UHF reader SDK (com.uhf.api.cls, not served): the types
// UHFRManager answers with. Only the members the callers use.
package com.uhf.api.cls;

public class Reader {

    /** Result of a reader command. */
    public enum READER_ERR {
        MT_OK_ERR,
        /** The reader refused the command's arguments. */
        MT_FAILED_ERR,
        /** No tag in the field matched the command's filter. */
        MT_NO_TAG_ERR
    }

    /** The frequency regulation the reader works under, known by its number (callers only use 1). */
    public enum Region_Conf {
        REGION_0,
        REGION_1,
        REGION_2,
        REGION_3;

        public static Region_Conf valueOf(int value) {
            return values()[value];
        }
    }

    /** One tag read during an inventory. */
    public static class TAGINFO {
        /** The tag's EPC. */
        public byte[] EpcId;
        /** Received signal strength, dBm. */
        public int RSSI;
    }
}
