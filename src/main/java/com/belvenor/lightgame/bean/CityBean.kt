package com.belvenor.lightgame.bean

/** One entry of assets/{province,city,district}.json; cidx_* index the next level (-1: none). */
data class CityBean(val id: Int, val fullname: String, val cidx_begin: Int, val cidx_end: Int)
