/*
 * ORMLite entity for the "device" table that pairs a device name with a protocol name.
 */
package com.solrivex.ztfit.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = "device")
class BLEDevice @JvmOverloads constructor(device: String = "", proto: String = "") :
    Serializable {

    /**
     * Primary key, so createOrUpdate replaces any row that has the same name.
     */
    @DatabaseField(id = true)
    var deviceName: String = ""

    @DatabaseField
    var protoName: String = ""

    init {
        this.deviceName = device
        this.protoName = proto
    }

    override fun toString(): String {
        return "device name = $deviceName proto name = $protoName"
    }
}
