/*
 * Error consumer used on the device-login chain; it prints the stack trace and swallows the error.
 */
package com.belvenor.lightgame.main

import io.reactivex.functions.Consumer

object ThrowablePrinter:Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        printError(throwable)
    }

    private fun printError(throwable: Throwable){
        throwable.printStackTrace()
    }
}
