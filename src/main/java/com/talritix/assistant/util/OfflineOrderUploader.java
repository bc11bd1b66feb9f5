/*
 * Keeps offline-created waybills as rows in a local ActiveAndroid table, scoped to the user id
 * from UserSessionStore.getScreenName, and uploads the pending rows in batches of at most
 * PAGE_SIZE. setAutoUpload loads the pending rows and stores them in pendingOrders, then calls
 * startUploadBatch. That method copies the head of the queue into uploadBatch, posts
 * canUpload=false on RxBus and hands the batch to dataSource. The reply arrives through onMessage
 * or onFailed. Both drop the batch's orders from pendingOrders and add to successCount and
 * failCount, then either start the next batch or end the round: report the totals to the listener,
 * zero the counters and post canUpload=true. The status strings "1" to "4" written to rows are the
 * values of the OfflineOrderStatus constants.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.order.CoHandleBatchApi.CoHandleBatchCallback;
import com.talritix.assistant.api.order.CoHandleBatchApi.CoHandleBatchFailureListener;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.model.entity.waybill.OfflineCreateReponse;
import com.talritix.assistant.model.entity.waybill.RxBusUploadOfflineOrder;
import com.talritix.assistant.presenter.waybill.OfflineImportPresenter;
import com.talritix.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;

import app.util.task.BackgroundCallback;
import app.util.task.BackgroundTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线开单上传管理器
 * 管理离线保存的开单数据，执行分批上传，并通过回调通知 UI 层上传结果。
 *
 * <p>使用方式：</p>
 * <pre>
 * OfflineOrderUploader.getInstance().setListener(listener);
 * OfflineOrderUploader.getInstance().saveOfflineOrder(orderNum, content, date);
 * OfflineOrderUploader.getInstance().loadOrdersByStatus(OfflineOrderStatus.STATUS_PENDING);
 * </pre>
 */
public class OfflineOrderUploader implements CoHandleBatchFailureListener {

    // -------------------------------------------------------------------------
    // 静态字段
    // -------------------------------------------------------------------------

    private static OfflineOrderUploader instance;

    /** 每批最多上传的订单数量 */
    private static int PAGE_SIZE = 20;

    // -------------------------------------------------------------------------
    // 字段
    // -------------------------------------------------------------------------

    private OfflineUploadListener listener;

    /** 待上传的全部订单列表（跨批次累积） */
    private List<OfflineCreateOrderInfo> pendingOrders = new ArrayList<>();

    /** 当前批次正在上传的订单子集 */
    private List<OfflineCreateOrderInfo> uploadBatch = new ArrayList<>();

    /** 本轮上传成功计数 */
    private int successCount = 0;

    /** 本轮上传失败计数 */
    private int failCount = 0;

    /** 当前是否处于自动上传模式 */
    private boolean autoUpload = true;

    /** 执行批量上传请求 */
    private CoHandleBatchCallback dataSource = new OfflineImportPresenter(this);

    // -------------------------------------------------------------------------
    // 单例
    // -------------------------------------------------------------------------

    /**
     * 获取单例实例（双重校验锁）
     *
     * @return OfflineOrderUploader 单例对象
     */
    public static OfflineOrderUploader getInstance() {
        // The instance is created lazily on the first call. The second null check inside the lock
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (OfflineOrderUploader.class) {
                if (instance == null) {
                    instance = new OfflineOrderUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Field initialisation runs here, so dataSource is built with this instance as its failure
     * listener before getInstance returns.
     */
    private OfflineOrderUploader() {
    }

    // -------------------------------------------------------------------------
    // CoHandleBatchFailureListener 实现
    // -------------------------------------------------------------------------

    /**
     * 上传结果回调，解析响应并处理结果。
     *
     * @param postmsg - 服务器响应的 JSON 字符串
     */
    @Override
    public void onMessage(String postmsg) {
        // This is the normal reply path. Parsing, counting and moving on to the next batch all
        // happen in handleUploadResponse.
        handleUploadResponse(postmsg);
    }

    /**
     * 上传失败回调，若错误码为 49 则仍处理响应数据，
     * 否则将当前批次全部计为失败并从待上传列表移除，继续处理剩余订单。
     *
     * @param respond - 接口错误响应对象
     */
    @Override
    public void onFailed(ApiResponse respond) {
        if (respond.getErrno() == 49) {
            handleUploadResponse(respond.getData());
        } else {
            // Every order in the batch is counted as failed, but its database row keeps status 1.
            // Only the in-memory queue drops it, so it is not sent again in this round but is
            // loaded again by the next setAutoUpload.
            failCount += uploadBatch.size();
            List<OfflineCreateOrderInfo> uploadedOrders = new ArrayList<>();
            for (OfflineCreateOrderInfo orderInfo : uploadBatch) {
                // Batch entries are matched back to pendingOrders by number and content length.
                // removeUploaded then deletes the matched objects from the queue.
                OfflineCreateOrderInfo local = findSimilarOrder(orderInfo, pendingOrders);
                if (local != null) {
                    uploadedOrders.add(local);
                }
            }
            removeUploaded(uploadedOrders, pendingOrders);
            // The next batch starts from the new head of the queue. For example, 45 pending orders
            // that all fail go out as 20, 20 and 5, and the round ends with failCount 45.
            if (pendingOrders.size() > 0) {
                startUploadBatch(pendingOrders);
            } else {
                // These are the same closing steps as at the end of handleUploadResponse: report
                // the totals, reset both counters for the next round, and let listeners upload
                // again.
                uploadBatch.clear();
                if (listener != null) {
                    listener.onUploadCounted(successCount, failCount, autoUpload);
                }
                failCount = 0;
                successCount = 0;
                RxBusUploadOfflineOrder bus = new RxBusUploadOfflineOrder();
                bus.canUpload = true;
                RxBus.getDefault().post(bus);
            }
        }
    }

    // -------------------------------------------------------------------------
    // 监听器回调接口
    // -------------------------------------------------------------------------

    /**
     * 离线上传状态回调接口，由 UI 层实现以响应数据加载和上传进度。
     */
    public interface OfflineUploadListener {

        /**
         * 订单列表加载完成回调。
         *
         * @param infoList - 从数据库加载的订单列表
         */
        void onOrdersLoaded(List<OfflineCreateOrderInfo> infoList);

        /**
         * 所有批次上传结束后的统计回调。
         *
         * @param successCount - 本轮上传成功数量
         * @param failCount    - 本轮上传失败数量
         * @param isAuto       - 是否为自动上传触发
         */
        void onUploadCounted(int successCount, int failCount, boolean isAuto);

        void onQueueEmpty();
    }

    // -------------------------------------------------------------------------
    // Public 方法
    // -------------------------------------------------------------------------

    /**
     * 注册离线上传状态监听器。
     *
     * @param listener - 实现 {@link OfflineUploadListener} 的监听器对象
     */
    public void setListener(OfflineUploadListener listener) {
        // Only one listener is held, and a new call replaces the old one. Null is allowed, because
        // every callback site checks for it.
        this.listener = listener;
    }

    /**
     * 是否存在待上传的离线订单。
     *
     * @return true 表示存在状态为待上传的订单
     */
    public boolean hasPendingOrders() {
        // Only status 1 rows under the current user id are counted, so orders saved under another
        // login do not count.
        List<OfflineCreateOrderInfo> pendingOrderList =
                new Select().from(OfflineCreateOrderInfo.class)
                        .where("status = ? ", "1")
                        .and("uid = ? ", UserSessionStore.getScreenName())
                        .execute();
        return pendingOrderList.size() > 0;
    }

    /**
     * 将离线订单保存到本地数据库。
     *
     * @param orderNum    - 运单号
     * @param jsonContent - 订单完整信息的 JSON 字符串
     * @param billingDate - 开单日期
     * @return 保存成功的数据库行 ID（long 装箱为 Long）
     */
    public Long saveOfflineOrder(String orderNum, String jsonContent, String billingDate) {
        // The order is always stored as pending for the current user. No existing row with the
        // same number is checked here; hasDuplicateOrder and replaceOrder cover that case.
        OfflineCreateOrderInfo orderInfo = new OfflineCreateOrderInfo();
        orderInfo.uid = UserSessionStore.getScreenName();
        orderInfo.orderNum = orderNum;
        orderInfo.content = jsonContent;
        orderInfo.status = "1";
        orderInfo.billingDate = billingDate;
        // ActiveAndroid's save returns the id of the written row.
        return orderInfo.save();
    }

    /**
     * 异步加载指定状态的离线订单列表。
     *
     * @param status - 目标订单状态，使用 {@link OfflineOrderStatus} 中的常量
     */
    public void loadOrdersByStatus(String status) {
        // The query runs in doInBackground, and its list goes to onPostExecute. That method passes
        // the list to the listener even when it is empty.
        BackgroundTask.execute(new BackgroundCallback<Object, List<OfflineCreateOrderInfo>>(null) {

            @Override
            public List<OfflineCreateOrderInfo> doInBackground(Object data) {
                List<OfflineCreateOrderInfo> listData = new Select().from(OfflineCreateOrderInfo.class)
                        .where("status = ? ", status)
                        .and("uid = ? ", UserSessionStore.getScreenName())
                        .execute();
                return listData;
            }

            @Override
            public void onPostExecute(Object data, List<OfflineCreateOrderInfo> result) {
                if (listener != null) {
                    listener.onOrdersLoaded(result);
                }
            }

        });
    }

    /**
     * 替换离线订单内容：先从本地删除旧运单再保存新运单数据。
     *
     * @param oldOrderNum   - 需要替换掉的旧运单号
     * @param newOrderNum   - 新运单号
     * @param newJsonContent - 新运单对应的 JSON 内容
     * @param billingDate   - 开单日期
     */
    public void replaceOrder(String oldOrderNum, String newOrderNum, String newJsonContent, String billingDate) {
        // Deleting first matters when the old and new numbers are equal. deleteOrder removes every
        // row with that number, so saving first would also remove the new row.
        deleteOrder(oldOrderNum);
        saveOfflineOrder(newOrderNum, newJsonContent, billingDate);
    }

    /**
     * 放弃指定离线订单。
     * 若该订单状态为"成功"则无法放弃，返回 false；
     * 否则将其状态修改为"跳过"并持久化，返回 true。
     *
     * @param orderNum - 目标运单号
     * @return true 表示放弃成功；false 表示该订单已成功或不存在
     */
    public boolean discardOrder(String orderNum) {
        // executeSingle returns one row for this user and number. If several rows share the
        // number, only that one is changed.
        OfflineCreateOrderInfo orderInfo = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", UserSessionStore.getScreenName())
                .and("order_num = ?", orderNum)
                .executeSingle();
        if (orderInfo != null) {
            // An uploaded order (status 2) stays as it is. Any other status, including failed,
            // becomes skipped (4).
            if (TextUtils.equals(orderInfo.status, "2")) {
                return false;
            }
            orderInfo.status = "4";
            orderInfo.save();
            return true;
        }
        return false;
    }

    /**
     * 设置自动上传开关，并加载待上传订单开始上传。
     * 开启时额外排除跳过状态的订单；关闭时加载所有待上传订单。
     *
     * @param autoUpload - true 为开启自动上传，false 为关闭
     */
    public void setAutoUpload(boolean autoUpload) {
        // The flag is stored before loading because the end-of-round report passes it to
        // onUploadCounted.
        this.autoUpload = autoUpload;
        BackgroundTask.execute(new BackgroundCallback<Object, List<OfflineCreateOrderInfo>>(null) {

            @Override
            public List<OfflineCreateOrderInfo> doInBackground(Object data) {
                // In both modes only status 1 rows of the current user are loaded, so failed and
                // skipped rows are never uploaded from here.
                if (autoUpload) {
                    return new Select().from(OfflineCreateOrderInfo.class)
                            .where("status = ? ", OfflineOrderStatus.STATUS_PENDING)
                            .and("status != ?", OfflineOrderStatus.STATUS_SKIPPED)
                            .and("uid = ? ", UserSessionStore.getScreenName())
                            .execute();
                }
                return new Select().from(OfflineCreateOrderInfo.class)
                        .where("status = ? ", OfflineOrderStatus.STATUS_PENDING)
                        .and("uid = ? ", UserSessionStore.getScreenName())
                        .execute();
            }

            @Override
            public void onPostExecute(Object data, List<OfflineCreateOrderInfo> result) {
                // An empty or null result starts no batch. In that case this call produces no
                // onUploadCounted and no canUpload event.
                if (result != null && !result.isEmpty()) {
                    // The loaded list itself becomes the queue, and later removals edit this list
                    // in place.
                    pendingOrders = result;
                    startUploadBatch(pendingOrders);
                }
            }

        });
    }

    /**
     * 判断指定运单号是否在本地存在重复记录。
     *
     * @param orderNum - 待检查的运单号
     * @return true 表示已存在相同运单号的记录
     */
    public boolean hasDuplicateOrder(String orderNum) {
        // Matching uses only the user and the number; the content is not compared.
        List<OfflineCreateOrderInfo> offlineCreateOrderInfos = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", UserSessionStore.getScreenName())
                .and("order_num = ?", orderNum)
                .execute();
        // Asked before a new row is saved, so one row already holding the number is a duplicate.
        return offlineCreateOrderInfos != null && offlineCreateOrderInfos.size() > 0;
    }

    // -------------------------------------------------------------------------
    // Private 方法
    // -------------------------------------------------------------------------

    /**
     * 从给定列表中取出最多 {@link #PAGE_SIZE} 条订单组成当前上传批次，
     * 通过 RxBus 广播暂不可上传事件，并调用 dataSource 执行网络请求。
     *
     * @param allUploadOrders - 等待上传的全部订单（跨批次累积）
     */
    private void startUploadBatch(List<OfflineCreateOrderInfo> allUploadOrders) {
        // The head of the queue is copied into uploadBatch, so removing items from pendingOrders
        // later does not change the batch in flight. With 45 queued, 20 are taken; with exactly
        // 20, the else branch takes all 20.
        uploadBatch.clear();
        if (allUploadOrders.size() > PAGE_SIZE) {
            uploadBatch.addAll(allUploadOrders.subList(0, PAGE_SIZE));
        } else {
            uploadBatch.addAll(allUploadOrders);
        }
        // canUpload=false is posted before every batch. canUpload=true is posted only once, when
        // the whole round ends.
        RxBusUploadOfflineOrder bus = new RxBusUploadOfflineOrder();
        bus.canUpload = false;
        RxBus.getDefault().post(bus);
        // dataSource is the OfflineImportPresenter built with this instance. Its outcome comes
        // back through onMessage or onFailed, which continue the round.
        dataSource.onResult(uploadBatch);
    }

    /**
     * 根据运单号从本地数据库中删除对应离线订单记录。
     *
     * @param orderNum - 目标运单号
     */
    public void deleteOrder(String orderNum) {
        // Every row of the current user with this number is removed, whatever its status.
        new Delete().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", UserSessionStore.getScreenName())
                .and("order_num = ?", orderNum)
                .execute();
    }

    /**
     * 将指定订单标记为失败状态 并将失败原因持久化，便于后续查看。
     *
     * @param orderNum - 目标运单号
     * @param remark   - 失败原因
     */
    public void markOrderFailed(String orderNum, String remark) {
        // The row is looked up in the database by number rather than taken from the queue, so the
        // stored row is the one updated. If no row matches, nothing is written.
        OfflineCreateOrderInfo orderInfo = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", UserSessionStore.getScreenName())
                .and("order_num = ?", orderNum)
                .executeSingle();
        if (orderInfo != null) {
            orderInfo.status = OfflineOrderStatus.STATUS_FAILED;
            orderInfo.reason = remark;
            orderInfo.save();
        }
    }

    /**
     * 根据服务器响应项在本地列表中查找对应订单（按运单号匹配）。
     *
     * @param respond   - 服务器返回的单条上传结果
     * @param orderList - 待匹配的本地订单列表
     * @return 找到的订单对象，未找到时返回 null
     */
    private OfflineCreateOrderInfo findByOrderNum(OfflineCreateReponse respond, List<OfflineCreateOrderInfo> orderList) {
        // Matches by number only, and the first queued order with that number wins.
        for (OfflineCreateOrderInfo order : orderList) {
            if (TextUtils.equals(order.orderNum, respond.orderNum)) {
                return order;
            }
        }
        return null;
    }

    /**
     * 从 targetList 中移除 sourceList 里能在 targetList 找到相似订单的条目。
     *
     * @param sourceList - 要移除的订单
     * @param targetList - 执行删除操作的列表
     */
    private void removeUploaded(List<OfflineCreateOrderInfo> sourceList, List<OfflineCreateOrderInfo> targetList) {
        // Each order that has a similar entry in targetList is removed with List.remove(Object).
        // Orders with no match are skipped.
        for (OfflineCreateOrderInfo order : sourceList) {
            if (findSimilarOrder(order, targetList) != null) {
                targetList.remove(order);
            }
        }
    }

    /**
     * 在 orderList 中查找与给定订单运单号相同且 JSON 内容长度一致的相似订单。
     *
     * @param order     - 待匹配的订单
     * @param orderList - 待搜索的订单列表
     * @return 相似订单对象，未找到时返回 null
     */
    private OfflineCreateOrderInfo findSimilarOrder(OfflineCreateOrderInfo order, List<OfflineCreateOrderInfo> orderList) {
        for (OfflineCreateOrderInfo cur : orderList) {
            // The content length acts as a second key. Two queued orders with the same number but
            // contents of 120 and 118 characters are treated as different orders.
            if (TextUtils.equals(cur.orderNum, order.orderNum) && cur.content.length() == order.content.length()) {
                return cur;
            }
        }
        return null;
    }

    /**
     * 解析服务器上传响应列表，逐条更新本地订单状态：
     * <ul>
     *   <li>成功：删除本地记录，successCount +1</li>
     *   <li>失败：标记为失败状态，failCount +1</li>
     * </ul>
     * 处理完当前批次后，若仍有待上传订单则继续开启下一批次；
     * 否则通知 listener 并清空队列。
     *
     * @param postMessage - 服务器返回的 JSON 数组字符串
     */
    private void handleUploadResponse(String postMessage) {
        // A null or unparsable body is read as an empty list.
        ArrayList<OfflineCreateReponse> uploadResponseList = null;
        try {
            uploadResponseList = GsonUtil.getGson().fromJson(postMessage, new TypeToken<ArrayList<OfflineCreateReponse>>() {
            }.getType());
        } catch (RuntimeException e) {
            // 无法解析的响应按空列表处理
        }
        if (uploadResponseList == null) {
            uploadResponseList = new ArrayList<>();
        }
        // This list collects queued orders named in the reply, whether they succeeded or failed,
        // so that they all leave the queue.
        List<OfflineCreateOrderInfo> uploadedOrders = new ArrayList<>();
        for (OfflineCreateReponse reponse : uploadResponseList) {
            // A reply entry whose number is not queued still changes the counters, but removes
            // nothing from the queue.
            OfflineCreateOrderInfo order = findByOrderNum(reponse, pendingOrders);
            if (order != null) {
                uploadedOrders.add(order);
            }
            // Each reply entry gets its own transaction, so its delete or status change is
            // committed separately from the others.
            ActiveAndroid.beginTransaction();
            try {
                // A result other than the two literal texts changes no counter and no row, but the
                // matched order still leaves the queue.
                if (TextUtils.equals("成功", reponse.result)) {
                    successCount++;
                    // Only the uploaded row goes: another row with the same number, refused, stays
                    // to be marked failed below.
                    if (order != null) {
                        order.delete();
                    }
                } else if (TextUtils.equals("失败", reponse.result)) {
                    failCount++;
                    markOrderFailed(reponse.orderNum, reponse.msg);
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
        // For example, a batch of 20 with an empty or unparsable reply adds 20 to failCount and
        // takes all 20 out of the queue. Their rows stay at status 1.
        if (uploadedOrders.isEmpty()) {
            // 响应未涉及本批次任何订单时，本批次全部计为失败
            failCount += uploadBatch.size();
            for (OfflineCreateOrderInfo orderInfo : uploadBatch) {
                OfflineCreateOrderInfo local = findSimilarOrder(orderInfo, pendingOrders);
                if (local != null) {
                    uploadedOrders.add(local);
                }
            }
        }
        removeUploaded(uploadedOrders, pendingOrders);
        // If the server leaves out some orders of a batch, they stay in pendingOrders and are sent
        // again in the next batch; if it mentions none of them, the whole batch counts as failed.
        if (pendingOrders.size() > 0) {
            startUploadBatch(pendingOrders);
        } else {
            // This ends the round: the totals go to the listener, the counters reset, and
            // canUpload=true is posted.
            uploadBatch.clear();
            if (listener != null) {
                listener.onUploadCounted(successCount, failCount, autoUpload);
            }
            failCount = 0;
            successCount = 0;
            RxBusUploadOfflineOrder bus = new RxBusUploadOfflineOrder();
            bus.canUpload = true;
            RxBus.getDefault().post(bus);
        }
    }
}
