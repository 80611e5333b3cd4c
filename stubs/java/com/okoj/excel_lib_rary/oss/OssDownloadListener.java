// Stands in for the document library's download callback. Both methods are called on a
// background thread.
package com.okoj.excel_lib_rary.oss;

public interface OssDownloadListener {
    void success(String filePath);

    void failure(Exception e);
}
