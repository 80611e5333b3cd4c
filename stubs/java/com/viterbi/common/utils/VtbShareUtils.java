// Stands in for the maker's share helper (com.viterbi.common.utils.VtbShareUtils): shares a file
// with other apps through the FileProvider declared under the given authority.
package com.viterbi.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class VtbShareUtils {

    public static void shareFile(Activity activity, String authority, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
