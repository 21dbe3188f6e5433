package com.belvenor.lightgame.net

/** Filled by the screens that call it. */
interface EarnService
