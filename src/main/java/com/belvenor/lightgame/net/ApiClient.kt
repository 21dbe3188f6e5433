/*
 * Holds the app's single Retrofit setup and builds each of the six service interfaces once per
 * client. Requests have 15-second connect and read timeouts, parse with Gson and return RxJava2
 * observables. getInstance compares the current base URL with the cached client's and rebuilds
 * everything when they differ. A change to the lightgame.server property therefore takes effect on
 * the next call.
 */
package com.belvenor.lightgame.net

import com.belvenor.lightgame.config.Privacy
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit for the app's API server (Privacy.API_URl) and the six services built from it.
 */
class ApiClient private constructor(val baseUrl: String) {
    /**
     * Must stay declared above the services, because property initializers run top to bottom.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    private val common = retrofit.create(CommonService::class.java)
    private val earn = retrofit.create(EarnService::class.java)
    private val mine = retrofit.create(MineService::class.java)
    private val share = retrofit.create(ShareService::class.java)
    private val redEnvelope = retrofit.create(RedEnvelopeService::class.java)
    private val welfare = retrofit.create(WelfareService::class.java)

    fun commonService(): CommonService = common
    fun earnService(): EarnService = earn
    fun mineService(): MineService = mine
    fun shareService(): ShareService = share
    fun redEnvelopeService(): RedEnvelopeService = redEnvelope
    fun welfareService(): WelfareService = welfare

    companion object Instance {
        private var instance: ApiClient? = null

        /** Built again when the base URL changes (the "lightgame.server" setting). */
        @Synchronized
        fun getInstance(): ApiClient {
            // The property is read again on every call. When the URL has no "://", substringAfter
            // returns it whole and the property is prefixed to all of it.
            val url = baseUrl(Privacy.API_URl)
            // On first use, instance is null, so its baseUrl is null and never equals url, which
            // forces the first build.
            if (instance?.baseUrl != url) instance = ApiClient(url)
            return instance!!
        }

        /** With "lightgame.server" set, "https://HOST/PATH" becomes SETTING + "HOST/PATH". */
        fun baseUrl(url: String): String = System.getProperty("lightgame.server")?.let { it + url.substringAfter("://") } ?: url
    }
}
