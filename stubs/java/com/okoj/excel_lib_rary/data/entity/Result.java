// Stands in for the document library's answer envelope of the document server: a code (0 is
// success), a message and the data.
package com.okoj.excel_lib_rary.data.entity;

public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
