/*
 * Copies a station field by field between RadioStation and RadioEntity. A field added to one side
 * must be added to both functions, or it is lost when a station is stored and read back.
 */
package com.seldefen.mexicoradios.database.entity

import com.seldefen.mexicoradios.entities.RadioStation

object RadioEntityMapper {
    fun toRadioStation(entity: RadioEntity): RadioStation = RadioStation.Builder().id(entity.id).name(entity.name)
        .streamUrl(entity.streamUrl).slogan(entity.slogan).tags(entity.tags).extraInfo(entity.extraInfo)
        .favorized(entity.favorized).build()

    fun toRadioEntity(station: RadioStation) = RadioEntity().apply {
        id = station.id
        name = station.name
        streamUrl = station.streamUrl
        slogan = station.slogan
        tags = station.tags
        extraInfo = station.extraInfo
        favorized = station.favorized
    }
}
