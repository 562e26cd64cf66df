/*
 * Mirrors a set of persisted settings in public fields: an int pageNum and 38 boolean flags, 36 of
 * which form four groups, P5 to P8, of nine each. init pulls every field from the PreferenceUtil
 * store, and saveData pushes every field back, both through PreferenceUtil.getInstance(). Each
 * boolean is stored under a key spelled exactly like its field name, while pageNum uses the key
 * PAGENUM_CHECK. Nothing is loaded or written automatically, so callers run init before reading
 * the fields and saveData after changing them.
 */
package com.teltator.Data;

import com.teltator.util.LogHelper;
import com.teltator.util.PreferenceUtil;

public class PowerBean {

    /**
     * Starts at 1, but init overwrites it with whatever getInt returns for PAGENUM_CHECK, so the 1
     * only survives while init has not run.
     */
    public int pageNum = 1;
    /**
     * Stored under its own field name as key; like every flag here it starts false and changes
     * only through init or a direct write by a caller.
     */
    public boolean IS_ONLONGCLICK_LOCK_CHECK = false;
    /**
     * Loaded and saved next to IS_ONLONGCLICK_LOCK_CHECK, outside the four numbered groups.
     */
    public boolean IS_TOP_SET_SELECTED_CHECK = false;

    /**
     * First of the nine P5 flags, numbered 1 to 9; each flag needs a matching read in init and a
     * write in saveData under the same key string.
     */
    public boolean IS_P5_1_SELECTED_CHECK = false;
    public boolean IS_P5_2_SELECTED_CHECK = false;
    public boolean IS_P5_3_SELECTED_CHECK = false;
    public boolean IS_P5_4_SELECTED_CHECK = false;
    public boolean IS_P5_5_SELECTED_CHECK = false;
    public boolean IS_P5_6_SELECTED_CHECK = false;
    public boolean IS_P5_7_SELECTED_CHECK = false;
    public boolean IS_P5_8_SELECTED_CHECK = false;
    public boolean IS_P5_9_SELECTED_CHECK = false;

    /**
     * P6 group, same layout as P5, with keys IS_P6_1_SELECTED_CHECK through
     * IS_P6_9_SELECTED_CHECK.
     */
    public boolean IS_P6_1_SELECTED_CHECK = false;
    public boolean IS_P6_2_SELECTED_CHECK = false;
    public boolean IS_P6_3_SELECTED_CHECK = false;
    public boolean IS_P6_4_SELECTED_CHECK = false;
    public boolean IS_P6_5_SELECTED_CHECK = false;
    public boolean IS_P6_6_SELECTED_CHECK = false;
    public boolean IS_P6_7_SELECTED_CHECK = false;
    public boolean IS_P6_8_SELECTED_CHECK = false;
    public boolean IS_P6_9_SELECTED_CHECK = false;

    /**
     * P7 group; adding a flag here means adding one getBoolean line to init and one putBoolean
     * line to saveData, or it is never loaded or never persisted.
     */
    public boolean IS_P7_1_SELECTED_CHECK = false;
    public boolean IS_P7_2_SELECTED_CHECK = false;
    public boolean IS_P7_3_SELECTED_CHECK = false;
    public boolean IS_P7_4_SELECTED_CHECK = false;
    public boolean IS_P7_5_SELECTED_CHECK = false;
    public boolean IS_P7_6_SELECTED_CHECK = false;
    public boolean IS_P7_7_SELECTED_CHECK = false;
    public boolean IS_P7_8_SELECTED_CHECK = false;
    public boolean IS_P7_9_SELECTED_CHECK = false;

    /**
     * P8 group, the last of the four; its nine keys end both the read sequence in init and the
     * write sequence in saveData.
     */
    public boolean IS_P8_1_SELECTED_CHECK = false;
    public boolean IS_P8_2_SELECTED_CHECK = false;
    public boolean IS_P8_3_SELECTED_CHECK = false;
    public boolean IS_P8_4_SELECTED_CHECK = false;
    public boolean IS_P8_5_SELECTED_CHECK = false;
    public boolean IS_P8_6_SELECTED_CHECK = false;
    public boolean IS_P8_7_SELECTED_CHECK = false;
    public boolean IS_P8_8_SELECTED_CHECK = false;
    public boolean IS_P8_9_SELECTED_CHECK = false;

    /**
     * Replaces all 39 fields with stored values, one PreferenceUtil read per field, and does not
     * check for absent keys, so a key never saved yields whatever PreferenceUtil returns for it
     * rather than the field initializer.
     */
    public void init() {
        // pageNum is the only int and the only field whose key differs from its name, so saveData
        // must keep writing PAGENUM_CHECK for this read to find it.
        pageNum = PreferenceUtil.getInstance().getInt("PAGENUM_CHECK");
        IS_ONLONGCLICK_LOCK_CHECK = PreferenceUtil.getInstance().getBoolean("IS_ONLONGCLICK_LOCK_CHECK");
        IS_TOP_SET_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_TOP_SET_SELECTED_CHECK");

        // From here each key is the field's own name; for example, saving IS_P5_4_SELECTED_CHECK
        // as true makes the next init set IS_P5_4_SELECTED_CHECK to true.
        IS_P5_1_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_1_SELECTED_CHECK");
        IS_P5_2_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_2_SELECTED_CHECK");
        IS_P5_3_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_3_SELECTED_CHECK");
        IS_P5_4_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_4_SELECTED_CHECK");
        IS_P5_5_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_5_SELECTED_CHECK");
        IS_P5_6_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_6_SELECTED_CHECK");
        IS_P5_7_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_7_SELECTED_CHECK");
        IS_P5_8_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_8_SELECTED_CHECK");
        IS_P5_9_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P5_9_SELECTED_CHECK");

        // P6 reads, with keys in the same order as the field declarations.
        IS_P6_1_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_1_SELECTED_CHECK");
        IS_P6_2_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_2_SELECTED_CHECK");
        IS_P6_3_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_3_SELECTED_CHECK");
        IS_P6_4_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_4_SELECTED_CHECK");
        IS_P6_5_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_5_SELECTED_CHECK");
        IS_P6_6_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_6_SELECTED_CHECK");
        IS_P6_7_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_7_SELECTED_CHECK");
        IS_P6_8_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_8_SELECTED_CHECK");
        IS_P6_9_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P6_9_SELECTED_CHECK");

        // P7 reads; a misspelled key string here would read a different entry from the one
        // saveData writes, so the flag would not read back its stored value.
        IS_P7_1_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_1_SELECTED_CHECK");
        IS_P7_2_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_2_SELECTED_CHECK");
        IS_P7_3_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_3_SELECTED_CHECK");
        IS_P7_4_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_4_SELECTED_CHECK");
        IS_P7_5_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_5_SELECTED_CHECK");
        IS_P7_6_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_6_SELECTED_CHECK");
        IS_P7_7_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_7_SELECTED_CHECK");
        IS_P7_8_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_8_SELECTED_CHECK");
        IS_P7_9_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P7_9_SELECTED_CHECK");

        // P8 reads; after this line every field reflects the store and none of the initializer
        // defaults remain.
        IS_P8_1_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_1_SELECTED_CHECK");
        IS_P8_2_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_2_SELECTED_CHECK");
        IS_P8_3_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_3_SELECTED_CHECK");
        IS_P8_4_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_4_SELECTED_CHECK");
        IS_P8_5_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_5_SELECTED_CHECK");
        IS_P8_6_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_6_SELECTED_CHECK");
        IS_P8_7_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_7_SELECTED_CHECK");
        IS_P8_8_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_8_SELECTED_CHECK");
        IS_P8_9_SELECTED_CHECK = PreferenceUtil.getInstance().getBoolean("IS_P8_9_SELECTED_CHECK");
    }

    /**
     * Writes all 39 fields back under the same keys init reads, so init followed by saveData
     * leaves the stored values as they were. Calling saveData before init overwrites the stored
     * settings with the initializer defaults: pageNum 1 and every flag false.
     */
    public void saveData() {
        // Logs pageNum just before it is stored, as a trace of the value being persisted.
        LogHelper.e(" ", "  pagenum:" + pageNum);
        // Must use the same key as the getInt call in init, PAGENUM_CHECK, not the field name.
        PreferenceUtil.getInstance().putInt("PAGENUM_CHECK", pageNum);
        // init reads each key by name, so the order of these writes does not affect what it loads.
        PreferenceUtil.getInstance().putBoolean("IS_ONLONGCLICK_LOCK_CHECK", IS_ONLONGCLICK_LOCK_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_TOP_SET_SELECTED_CHECK", IS_TOP_SET_SELECTED_CHECK);


        // P5 writes, each field value passed through unchanged under the field's name as key.
        PreferenceUtil.getInstance().putBoolean("IS_P5_1_SELECTED_CHECK", IS_P5_1_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_2_SELECTED_CHECK", IS_P5_2_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_3_SELECTED_CHECK", IS_P5_3_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_4_SELECTED_CHECK", IS_P5_4_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_5_SELECTED_CHECK", IS_P5_5_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_6_SELECTED_CHECK", IS_P5_6_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_7_SELECTED_CHECK", IS_P5_7_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_8_SELECTED_CHECK", IS_P5_8_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P5_9_SELECTED_CHECK", IS_P5_9_SELECTED_CHECK);

        // P6 writes, mirroring the P6 reads in init one for one.
        PreferenceUtil.getInstance().putBoolean("IS_P6_1_SELECTED_CHECK", IS_P6_1_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_2_SELECTED_CHECK", IS_P6_2_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_3_SELECTED_CHECK", IS_P6_3_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_4_SELECTED_CHECK", IS_P6_4_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_5_SELECTED_CHECK", IS_P6_5_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_6_SELECTED_CHECK", IS_P6_6_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_7_SELECTED_CHECK", IS_P6_7_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_8_SELECTED_CHECK", IS_P6_8_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P6_9_SELECTED_CHECK", IS_P6_9_SELECTED_CHECK);

        // P7 writes; each putBoolean line pairs with one getBoolean line in init.
        PreferenceUtil.getInstance().putBoolean("IS_P7_1_SELECTED_CHECK", IS_P7_1_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_2_SELECTED_CHECK", IS_P7_2_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_3_SELECTED_CHECK", IS_P7_3_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_4_SELECTED_CHECK", IS_P7_4_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_5_SELECTED_CHECK", IS_P7_5_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_6_SELECTED_CHECK", IS_P7_6_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_7_SELECTED_CHECK", IS_P7_7_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_8_SELECTED_CHECK", IS_P7_8_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P7_9_SELECTED_CHECK", IS_P7_9_SELECTED_CHECK);

        // P8 writes, the last of the 39 puts; when they reach storage is decided inside
        // PreferenceUtil.
        PreferenceUtil.getInstance().putBoolean("IS_P8_1_SELECTED_CHECK", IS_P8_1_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_2_SELECTED_CHECK", IS_P8_2_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_3_SELECTED_CHECK", IS_P8_3_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_4_SELECTED_CHECK", IS_P8_4_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_5_SELECTED_CHECK", IS_P8_5_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_6_SELECTED_CHECK", IS_P8_6_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_7_SELECTED_CHECK", IS_P8_7_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_8_SELECTED_CHECK", IS_P8_8_SELECTED_CHECK);
        PreferenceUtil.getInstance().putBoolean("IS_P8_9_SELECTED_CHECK", IS_P8_9_SELECTED_CHECK);

    }
}
