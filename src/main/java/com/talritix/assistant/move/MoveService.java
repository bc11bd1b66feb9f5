/*
 * Defines the contracts for move orders. MoveCallback takes add, update and detail inputs, and
 * MoveResultCallback issues the matching requests, each with a ResponseListener. MoveApi declares
 * three GET endpoints that return raw String bodies, and MoveListener reports results and messages
 * tagged by an int request type.
 */
package com.talritix.assistant.move;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.createmove.AddMoveReq;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MoveService {

  interface MoveResultCallback {

    /**
     * Takes the AddMoveReq object itself rather than a prepared req string.
     */
    void requestAddMove(AddMoveReq addMoveReq, ResponseListener listener);

    void requestMoveUpdate(String freightId, String update, ResponseListener listener);

    void requestMoveDetail(String freightId, String berthPointid, String layerCode, ResponseListener listener);
  }

  interface MoveCallback {

    void onAddMoveResult(AddMoveReq addMoveReq);

    /**
     * @param freightId   运单id
     * @param update      新增货物模式 json string
     */
    void onMoveUpdate(String freightId, String update);

    /**
     * @param freightId       运单id
     * @param berthPointid    地点id
     * @param layerCode       楼层编码
     */
    void onMoveDetail(String freightId, String berthPointid, String layerCode);
  }

  interface MoveApi {
    //下货  orderList
    @GET("/api/Order/Move/moveOrderList")
    Observable<String> queryMoveOrderList(@Query("req") String req);

    // 完善运货信息
    @GET("/api/Order/Move/onMoveBuild")
    Observable<String> buildMove(@Query("req") String req);

    // 下货
    @GET("/api/order/move/addMove")
    Observable<String> addMove(@Query("req") String req);
  }

  interface MoveListener {
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * shared by every implementer.
     */
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;

    /**
     * SOURCE retention means the compiler discards this annotation, so it is absent from class
     * files and invisible to reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MoveListenerMarker {
    }

    void onStatusChanged(int requestType, ApiResponse response);

    void showMessage(int requestType, String message);

  }
}
