package com.dorrirel.library.bean;

/**
 * The reply envelope of every server call: the business success flag and its message.
 */
public class Abs {
    public boolean success;
    public String msg;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
