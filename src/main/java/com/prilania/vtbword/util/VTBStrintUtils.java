package com.prilania.vtbword.util;

import java.util.Locale;

public class VTBStrintUtils {
    /**
     * The document type code by the extension of a file name, path or URL (query and fragment
     * ignored, case ignored): "w" for doc/docx, "s" for xls/xlsx, "p" for ppt/pptx, "" for
     * anything else (listed under "other").
     */
    public static String getModelType(String nameOrUrl) {
        if (nameOrUrl == null) {
            return "";
        }
        String path = nameOrUrl;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc":
            case "docx":
                return "w";
            case "xls":
            case "xlsx":
                return "s";
            case "ppt":
            case "pptx":
                return "p";
            default:
                return "";
        }
    }
}
