/*
 * Opens the ORMLite-backed SQLite database and creates the device table when the database is first
 * created. When an installed database has a lower version than DATABASE_VERSION, onUpgrade drops
 * the table and creates it again. SQL errors are printed and not thrown.
 */
package com.solrivex.ztfit.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.solrivex.ztfit.db.model.BLEDevice

import java.sql.SQLException

class SqlHelper(private val context: Context) : OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            // IfNotExists lets this call succeed even when the table is already present.
            TableUtils.createTableIfNotExists(connectionSource, BLEDevice::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    // Drops the device table and creates it again; stored rows are discarded.
    override fun onUpgrade(db: SQLiteDatabase, cs: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            TableUtils.dropTable<BLEDevice, String>(cs, BLEDevice::class.java, true)
            // Passes the helper's own connectionSource property, not the cs argument.
            onCreate(db, connectionSource)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    companion object {
        private var DATABASE_NAME = "ZtFit.db"
        private var DATABASE_VERSION = 73
    }

}
