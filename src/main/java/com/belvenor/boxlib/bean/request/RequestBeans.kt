package com.belvenor.boxlib.bean.request

// Bodies of the box's yzb requests (RequestBuilder2 wraps each in RequestContent and signs its fields).

data class RequestHall(var channel: String?)

data class RequestRecord(var currPage: Int, var pageSize: Int)

data class RequestDownList(var currPage: Int, var pageSize: Int)

data class RequestDownDetail(var id: Int)

data class RequestReceiveReward(var id: Int)

data class RequestBindPhone(var mobile: String, var code: String)

data class RequestWithdrawRecord(var uid: String?, var type: Int, var currPage: Int, var pageSize: Int)
