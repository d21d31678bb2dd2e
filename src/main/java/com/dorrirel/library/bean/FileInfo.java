package com.dorrirel.library.bean;

/**
 * The reply to an upload: the stored file's id and its download URL.
 */
public class FileInfo {
    public long fileId;
    public String filePath;
}
