package com.belvenor.lightgame.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/** Writes null Strings of the request blocks as "" (StringTypeAdapter). */
class DeviceTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        if (type.rawType == String::class.java) StringTypeAdapter() as TypeAdapter<T> else null
}
