/*
 * Gives presenters two ways to thread RxJava Observables and shortcuts to the network service
 * interfaces. applySchedulers suits asynchronous requests. observableSynchronization keeps all
 * work on the current thread.
 */
package com.belvenor.lightgame.base

import com.belvenor.lightgame.net.ApiClient
import com.belvenor.lightgame.net.CommonService
import com.belvenor.lightgame.net.EarnService
import com.belvenor.lightgame.net.MineService
import com.belvenor.lightgame.net.RedEnvelopeService
import com.belvenor.lightgame.net.ShareService
import com.belvenor.lightgame.net.WelfareService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class BasePresenter {

    /**
     * Upstream work runs on the IO pool, and emissions are delivered on the Android main thread.
     */
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The trampoline scheduler queues work on the current thread, so there is no thread switch and
     * results arrive before subscribe returns.
     */
    fun <T> observableSynchronization(observable: Observable<T>): Observable<T> {
        return observable
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline())
    }

    /**
     * Each accessor goes through ApiClient.Instance.getInstance() on every call instead of keeping
     * the service in the presenter.
     */
    fun common(): CommonService {
        return ApiClient.Instance.getInstance().commonService()
    }

    fun earn(): EarnService {
        return ApiClient.Instance.getInstance().earnService()
    }

    fun mine(): MineService {
        return ApiClient.Instance.getInstance().mineService()
    }

    fun share(): ShareService {
        return ApiClient.Instance.getInstance().shareService()
    }

    fun redEnvelope(): RedEnvelopeService {
        return ApiClient.Instance.getInstance().redEnvelopeService()
    }

    fun welfare(): WelfareService {
        return ApiClient.Instance.getInstance().welfareService()
    }
}
