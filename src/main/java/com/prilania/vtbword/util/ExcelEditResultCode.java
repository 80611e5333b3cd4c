package com.prilania.vtbword.util;

/**
 * Intent extra names shared between screens.
 */
public class ExcelEditResultCode {
    /** Boolean extra: the started screen answers with setResult. Same name as UserRequestCode's. */
    public static final String COMMON_RESULT_FLAG = "common_result_flag";
    /** Int extra of the answer of VideoRecordActivity: the number of entries left. */
    public static final String RECORD_PARATER_NUM = "record_parater_num";
}
