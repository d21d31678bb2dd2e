package com.dorrirel.library.db;

/**
 * A failure of the local database.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
