/*
 * Row of the xUtils table luser, keyed by its integer id column.
 */
package com.dallavex.rc.beans;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "luser")
public class LUser {
    @Column(name = "id", isId = true)
    private int id;
}
