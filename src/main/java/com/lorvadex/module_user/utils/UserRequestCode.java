package com.lorvadex.module_user.utils;

/**
 * Request codes of the user screens, and the extra that marks a start for a result.
 */
public class UserRequestCode {
    public static final int LOGIN_USER_REQUEST = 1001;
    public static final int SHOW_USER_INFO_REQUEST = 1002;
    public static final String COMMON_RESULT_FLAG = "common_result_flag";
}
