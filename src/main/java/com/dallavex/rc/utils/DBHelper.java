/*
 * One shared helper over the xUtils database rc.db; getLuser asks xUtils for that database's
 * manager on each call and takes the first luser row.
 */
package com.dallavex.rc.utils;

import com.dallavex.rc.beans.LUser;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBHelper {
    private static final DBHelper instance = new DBHelper();

    public static DBHelper getInstance() {
        return instance;
    }

    /** The stored user, null when there is none. */
    public LUser getLuser() {
        try {
            return x.getDb(new DbManager.DaoConfig().setDbName("rc.db")).findFirst(LUser.class);
        } catch (DbException e) {
            return null;
        }
    }
}
