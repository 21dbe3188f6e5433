/*
 * An empty presenter that the withdraw record fragment creates.
 */
package com.belvenor.lightgame.mine.withdraw.record

class WithdrawRecordPresenter
