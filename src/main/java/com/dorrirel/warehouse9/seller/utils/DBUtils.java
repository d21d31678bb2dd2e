package com.dorrirel.warehouse9.seller.utils;

import com.dorrirel.library.db.DbException;

/**
 * The app's entry to the local database; it shares the library DBUtils's database, so what is
 * saved here is read back there.
 */
public class DBUtils {
    private static DBUtils instance;

    private DBUtils() {
    }

    public static synchronized DBUtils getInstance() {
        if (instance == null)
            instance = new DBUtils();
        return instance;
    }

    public <T> T findById(Class<T> cls, Object id) throws DbException {
        return com.dorrirel.library.utils.DBUtils.getInstance().findById(cls, id);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        com.dorrirel.library.utils.DBUtils.getInstance().saveOrUpdate(entity);
    }
}
