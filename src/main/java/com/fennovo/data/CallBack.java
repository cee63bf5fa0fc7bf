package com.fennovo.data;

import java.util.ArrayList;

/**
 * RequestManager 的请求结果回调，在主线程执行
 */
public interface CallBack {

    void onSuccess(short MissionId, ArrayList<String> data);

    void onFailure(short MissionId, String error);

    void onNoData(short MissionId);
}
