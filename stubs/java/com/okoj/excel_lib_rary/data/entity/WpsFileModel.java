// Stands in for the document library's file entry: one document on the document server, as its
// answers carry it (Gson) and as the app keeps it in its local table.
package com.okoj.excel_lib_rary.data.entity;

import java.io.Serializable;

public class WpsFileModel implements Serializable {
    public String id;
    public String name;
    public String download_url;
    /** Where a downloaded copy lies on this device; the server never sends it. */
    public String local_file_path;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String create_time;
    /** Bytes. */
    public long size;
    /** "w", "s" or "p"; the app sets it from download_url. */
    private String fileType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getSize() {
        return size;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public enum WpsFileType {
        word, excel, ppt
    }
}
