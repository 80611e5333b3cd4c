// Stands in for the maker's ad/statistics SDK core (com.viterbi.basecore.VTBCore), which is not
// available: there is nothing to set up, so init reports that it is done at once.
package com.viterbi.basecore;

import android.content.Context;
import android.util.Log;

public class VTBCore {

    public interface VTBCoreInitCallback {
        void initFinish();
    }

    public static void init(Context context, String channel, VTBCoreInitCallback callback) {
        Log.d("VTBCore", "init channel:" + channel);
        if (callback != null) {
            callback.initFinish();
        }
    }
}
