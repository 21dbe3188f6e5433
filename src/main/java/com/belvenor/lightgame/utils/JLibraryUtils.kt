package com.belvenor.lightgame.utils

import android.app.Application
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.belvenor.lightgame.config.AppState

object JLibraryUtils {

    fun init(application: Application) {
        //获取oaid
        try {
            // Any exception from InitSdk is only logged, so init never throws.
            MdidSdkHelper.InitSdk(application, true, OaidCallback(application))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class OaidCallback(
            private val application: Application
    ) : IIdentifierListener {
        /**
         * The isSupport argument is ignored; only supplier.isSupported is checked. With a null or
         * unsupported supplier nothing is stored and DraraLioUtils is never initialised.
         */
        override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier?) {
            _supplier?.let { supplier ->
                if (supplier.isSupported) {
                    val oaid = supplier.oaid
                    // The identifier is stored before DraraLioUtils.init runs.
                    AppState.baseUrl = oaid
                    LogUtils.i("getOAID: " + AppState.baseUrl)
                    DraraLioUtils.init(application)
                }
            }
        }

    }
}
