package com.prilania.vtbword.util;

/**
 * Where a file is shared to.
 */
public enum ShareType {
    SHARE_WECHAT,
    SHARE_QQ
}
