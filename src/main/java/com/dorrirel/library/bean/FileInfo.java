package com.dorrirel.library.bean;

/**
 * The reply to an upload: the stored file's id.
 */
public class FileInfo {
    public long fileId;
}
