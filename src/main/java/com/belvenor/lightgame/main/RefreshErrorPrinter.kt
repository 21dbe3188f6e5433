/*
 * Error consumer for the refresh-token chain that only prints the throwable's stack trace, not
 * rethrowing it.
 */
package com.belvenor.lightgame.main

import io.reactivex.functions.Consumer

object RefreshErrorPrinter:Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        printError(throwable)
    }

    private fun printError(throwable: Throwable){
        throwable.printStackTrace()
    }
}
