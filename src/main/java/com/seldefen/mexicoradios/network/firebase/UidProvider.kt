/*
 * Returns one constant folder name, whatever the user or device.
 */
package com.seldefen.mexicoradios.network.firebase

/**
 * The folder of the storage that the station images lie under.
 */
object UidProvider {
    fun uid() = "radios"
}
