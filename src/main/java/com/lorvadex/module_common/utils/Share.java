/*
 * Keeps a lazily created singleton with a review flag that starts true, and builds random
 * hexadecimal ID strings.
 */
package com.lorvadex.module_common.utils;

import java.util.UUID;

public class Share {

    private static Share instance;

    public String TAG = Share.class.getSimpleName();

    public boolean isReview = true;

    private Share() {
    }

    public static Share getInstance() {
        if (instance == null) {
            instance = new Share();
        }
        return instance;
    }

    //产生随机ID字符串，长度不超过64
    public String GernerateIDStr(int ilength) {
        String strResult = "";
        // Two UUIDs give 64 hex characters once their dashes are removed. A length of 10 takes the
        // first 10 of them, 65 or more returns an empty string, and a negative length makes
        // substring throw.
        if (ilength < 65) {
            UUID uuid = UUID.randomUUID();
            UUID uuid2 = UUID.randomUUID();
            strResult = uuid.toString() + uuid2.toString();
            strResult = strResult.replaceAll("-", "");
            strResult = strResult.substring(0, ilength);
        }

        return strResult;
    }

}
