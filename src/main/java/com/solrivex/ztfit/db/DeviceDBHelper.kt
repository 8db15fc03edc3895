/*
 * Reads and writes BLEDevice rows through SqlHelper's ORMLite DAO, keyed by device name. Lookups
 * return null on SQLException, and saves upsert a whole list in one batch call. The companion
 * builds one instance on first use, and later calls ignore their context argument.
 */
package com.solrivex.ztfit.db

import android.content.Context

import com.solrivex.ztfit.db.model.BLEDevice

import java.sql.SQLException
import java.util.concurrent.Callable

class DeviceDBHelper(context: Context) {
    private val helper: SqlHelper = SqlHelper(context)

    fun getProtoName(deviceName: String): BLEDevice?
    {
        return try {
            val dao = helper.getDao(BLEDevice::class.java)
            val result = dao.queryBuilder().where().eq("deviceName", deviceName).query()
            // deviceName is the table's id, so the query returns zero or one rows; zero rows gives
            // null.
            if (result.size == 1) result[0] else null
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    fun saveDevice(result: List<BLEDevice>) {
        try {
            val dao = helper.getDao(BLEDevice::class.java)
            dao.callBatchTasks(Callable {
                for (city in result) {
                    helper.getDao(BLEDevice::class.java)
                        .createOrUpdate(city)
                }
                // The Callable must return a value; this null is not used.
                null
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private var cityHelper: DeviceDBHelper? = null
        fun getInstance(context: Context): DeviceDBHelper {
            if (cityHelper == null) {
                cityHelper = DeviceDBHelper(context)
            }
            return cityHelper!!
        }
    }

}
