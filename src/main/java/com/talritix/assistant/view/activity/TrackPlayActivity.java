/*
 * Replays a vehicle's recorded track on a Baidu map. A replay config is loaded first, and its
 * arrival triggers the track query for the chosen time range. The returned points are resampled to
 * equal spacing and drawn as a polyline with start, end, car and info markers, then animated by a
 * background thread running run(). The UI thread and that thread share carPoints, index, pointStep
 * and the playing, reloading and stopped flags. The buttons change range, speed and play state,
 * and the thread reads the flags to pause, rewind or exit.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.util.ColoredSpan;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.NumberParser;

import assistant.common.view.CircleImageView;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.geo.LatLngMath;
import com.talritix.assistant.replay.callback.TransMonitorReplayConfigContract;
import com.talritix.assistant.replay.callback.TransMonitorReplayContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;
import com.talritix.assistant.h.order.monitor.CarListByTimePresenter;
import com.talritix.assistant.h.order.monitor.ReplayConfigPresenter;
import com.talritix.assistant.view.view.NoSlideSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Serves as its own playback Runnable and as the callback for both presenters.
 */
public class TrackPlayActivity extends BaseActivity implements Runnable,
        TransMonitorReplayContract.CarListByTimeView,
        TransMonitorReplayConfigContract.DataCallback {

    /**
     * Target replay length in ms at the fastest speed. resamplePoints divides it by DEFAULT_STEP
     * to get the segment count, 60000 / 80 = 750.
     */
    private static final long DEFAULT_DURATION = 60 * 1000;
    /**
     * Milliseconds per resampled segment at 4x. The other speeds in onClickMultiple are multiples
     * of it.
     */
    private static final long DEFAULT_STEP = 80;

    private CarListByTimePresenter replayPresenter;

    private String startTime;
    private String endTime;

    private Marker arrowMarker;
    private Marker infoMarker;
    private TransMonitorCarInfo carInfo;
    private ReplayConfigPresenter trackListPresenter;
    private Thread playThread;

    @BindView(2728)
    MapView mBaiduMapView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_custom_time)
    TextView mTvCustomTime;
    @BindView(R.id.tv_one_day_before)
    TextView mTvOneDayBefore;
    @BindView(R.id.tv_three_day_before)
    TextView mTvThreeDayBefore;
    @BindView(R.id.tv_seven_day_before)
    TextView mTvSevenDayBefore;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.seek_bar)
    NoSlideSeekBar mSeekBar;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.ll_hint)
    LinearLayout mLlHint;
    @BindView(R.id.iv_paste)
    ImageView mIvPaste;
    @BindView(R.id.tv_replay_time)
    TextView mTvReplayTime;
    @BindView(R.id.ll_pay_cons)
    LinearLayout mLlPayCons;
    @BindView(R.id.ll_paste)
    LinearLayout mLlPaste;
    @BindView(R.id.ll_paying)
    LinearLayout mLlPaying;
    @BindView(R.id.iv_close_hint)
    ImageView mIvCloseHint;
    @BindView(R.id.tv_four_multiple)
    TextView mTvFourMultiple;
    @BindView(R.id.tv_half_one_multiple)
    TextView mTvHalfOneMultiple;
    @BindView(R.id.tv_one_multiple)
    TextView mTvOneMultiple;
    @BindView(R.id.tv_two_multiple)
    TextView mTvTwoMultiple;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    private TransMonitorReplayConfig replayConfig;

    /**
     * Milliseconds spent on each segment during playback, and also the seek-bar units per segment.
     */
    private long pointStep = DEFAULT_STEP;
    /**
     * Selected range in epoch ms. A zero in either field means no range is chosen yet, and
     * requestReplay then falls back to the first config option.
     */
    private long rangeStart = 0;
    private long rangeEnd = 0;
    /**
     * Pause flag. The playback thread only moves forward while it is true.
     */
    private boolean playing = false;
    /**
     * True while a new track is loading. The thread keeps rewinding index to 0 until drawRoute
     * clears it.
     */
    private boolean reloading = false;
    /**
     * Makes both loops in run exit. It is set in onDestroy and cleared by drawRoute.
     */
    private boolean stopped = false;
    /**
     * Lets the playback thread hand the end-of-track button swap back to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Resampled track points. resamplePoints replaces this list as a whole rather than editing it.
     */
    ArrayList<TransMonitorCarInfo> carPoints;
    private DriverCarView driverCarView;
    private long duration = DEFAULT_DURATION;
    /**
     * Segment the thread is playing, from point index to index + 1.
     */
    private int index = 0;
    /**
     * Counts arrived responses, the config plus each track list. showHintWhenReady waits for two.
     */
    private int loadedCount = 0;


    /**
     *  修改速度按钮字体颜色
     */
    private void highlightSpeedButton(int n) {
        // n is the speed slot 0..3 (half, 1x, 2x, 4x) as passed by onClickMultiple. Only the
        // matching label gets the accent colour, and any other value leaves all four plain.
        mTvHalfOneMultiple.setTextColor(getResources().getColor(n == 0 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
        mTvOneMultiple.setTextColor(getResources().getColor(n == 1 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
        mTvTwoMultiple.setTextColor(getResources().getColor(n == 2 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
        mTvFourMultiple.setTextColor(getResources().getColor(n == 3 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
    }

    /**
     *  修改日期按钮字体颜色
     */
    private void highlightDayButton(int n) {
        // n 0 is the custom range and 1..3 the three preset options, with the same accent-colour
        // rule as the speed buttons.
        mTvCustomTime.setTextColor(getResources().getColor(n == 0 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
        mTvOneDayBefore.setTextColor(getResources().getColor(n == 1 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
        mTvThreeDayBefore.setTextColor(getResources().getColor(n == 2 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
        mTvSevenDayBefore.setTextColor(getResources().getColor(n == 3 ? R.color.ass_color_fa8919 : R.color.ass_text_primary_light));
    }

    /**
     * Starts a track load for rangeStart..rangeEnd. The result comes back in showCarListByTime or
     * showCarListByTimeError.
     */
    private void requestReplay() {
        // Play stays disabled until drawRoute re-enables it, so playback cannot start on a
        // half-built route.
        mIvPlay.setClickable(false);
        // Makes the playback thread rewind to the first point until drawRoute clears the flag.
        reloading = true;
        if (rangeStart == 0 || rangeEnd == 0) {
            // Option diff is in seconds, hence the 1000 factor. For example, 86400 gives a range
            // starting one day before now.
            rangeStart = DateTimeUtils.currentTimeMillis() - (NumberParser.toLong(replayConfig.options.get(0).diff) * 1000);
            rangeEnd = DateTimeUtils.currentTimeMillis();
        }
        // Full timestamps go to the query, and the shorter month-day form goes to the labels.
        startTime = DateUtils.formatMillisWithPattern(rangeStart, "yyyy-MM-dd HH:mm:ss");
        endTime = DateUtils.formatMillisWithPattern(rangeEnd, "yyyy-MM-dd HH:mm:ss");
        mTvStartTime.setText(DateUtils.formatMillisWithPattern(rangeStart, "MM-dd HH:mm:ss"));
        mTvEndTime.setText(DateUtils.formatMillisWithPattern(rangeEnd, "MM-dd HH:mm:ss"));
        replayPresenter.queryCarListByTime(carInfo.drPhone, carInfo.drName, carInfo.carNum, startTime, endTime);
    }

    private void initReplay() {
        // Created here but not started. clickPlay starts it on the first play.
        playThread = new Thread(this);
        // The car that start() put into the bundle under the same key.
        carInfo = (TransMonitorCarInfo) getBundle().getSerializable("car_info");
        replayPresenter = new CarListByTimePresenter(this);
        trackListPresenter = new ReplayConfigPresenter(this);

        baiduMap = mBaiduMapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        highlightSpeedButton(1);
        highlightDayButton(1);
        setDuration(DEFAULT_DURATION);
        showProgressDialog("加载轨迹中");
        // The track query waits for this config, because requestReplay reads its options.
        trackListPresenter.loadReplayConfig();
    }

    @Override
    public void showReplayConfig(TransMonitorReplayConfig result) {
        // Must be stored before requestReplay, which reads options.get(0).
        replayConfig = result;
        requestReplay();
        int i = 0;
        // Labels up to three preset buttons in order. Options beyond the third are ignored.
        for (TransMonitorReplayConfig.Option item : result.options) {
            if (i == 0) {
                mTvOneDayBefore.setText(item.title);
            } else if (i == 1) {
                mTvThreeDayBefore.setText(item.title);
            } else if (i == 2) {
                mTvSevenDayBefore.setText(item.title);
            }
            i++;
        }
        // Hides the buttons left without an option. With two options i is 2 here and only the
        // third button is hidden; with three options none is.
        for (; i <= 2; i++) {
            if (i == 0) {
                mTvOneDayBefore.setVisibility(View.GONE);
            } else if (i == 1) {
                mTvThreeDayBefore.setVisibility(View.GONE);
            } else if (i == 2) {
                mTvSevenDayBefore.setVisibility(View.GONE);
            }
        }
        loadedCount++;
        showHintWhenReady();
    }

    /**
     * Rebuilds all map overlays for a newly loaded track and resets the seek bar. It needs at
     * least two points, which showCarListByTime checks.
     */
    private void drawRoute() {
        baiduMap.clear();
        // Resampling replaces carPoints, so everything below uses the evenly spaced list.
        resamplePoints(carPoints);
        // Cleared only after the new list is in place, so the thread rewinds onto the resampled
        // points.
        reloading = false;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        // Every point goes into the bounds, so the final camera move fits the whole route.
        for (TransMonitorCarInfo carInfo : carPoints) {
            boundsBuilder.include(carInfo.getLatLng());
            latLngs.add(carInfo.getLatLng());
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .points(latLngs)
                .width(10)
                .color(getResources().getColor(R.color.ass_color_fa8919));
        baiduMap.addOverlay(polylineOptions);
        MarkerOptions startMarkerOption = new MarkerOptions()
                .position(carPoints.get(0).getLatLng())
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ass_bg_start));
        baiduMap.addOverlay(startMarkerOption);

        MarkerOptions endMarkerOption = new MarkerOptions()
                .position(carPoints.get(carPoints.size() - 1).getLatLng())
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ass_bg_end));
        baiduMap.addOverlay(endMarkerOption);

        // The car arrow starts at the first point, turned toward the second.
        MarkerOptions arrowOption = new MarkerOptions()
                .position(carPoints.get(0).getLatLng())
                .anchor(0.5f, 0.5f)
                .rotate((float) LatLngMath.getLineAngle(carPoints.get(0).getLatLng(), carPoints.get(1).getLatLng()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ass_icon_driver_car));
        arrowMarker = (Marker) baiduMap.addOverlay(arrowOption);
        // The info marker's icon is a snapshot of driverCarView, so its data must be set before
        // fromView.
        driverCarView.setData(carPoints.get(0));
        MarkerOptions options2 = new MarkerOptions()
                .position(carPoints.get(0).getLatLng())
                .anchor(0.5f, -10)
                .icon(BitmapDescriptorFactory.fromView(driverCarView));
        infoMarker = (Marker) baiduMap.addOverlay(options2);
        stopped = false;
        // The seek bar counts milliseconds, one pointStep per segment. For example, 750 segments
        // at 1x (320 ms) give a max of 240000.
        mSeekBar.setMax((int) ((carPoints.size() - 1) * pointStep));
        mSeekBar.setProgress(0);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
        mIvPlay.setClickable(true);
    }

    @Override
    public void showReplayConfigError(String msg) {
        // Without a config no range can be requested, so the screen closes.
        showTips(msg);
        finish();
    }

    @Override
    public void showCarListByTime(TransMonitorCarList result) {
        dismissProgressDialog();
        // Fewer than two points cannot form a segment for the arrow angle or the playback loop.
        if (result.list.size() <= 1) {
            showTips("坐标点太少无法播放");
            finish();
            return;
        }
        this.carPoints = result.list;
        drawRoute();
        // Each later reload also counts, so the hint bar is shown again after every new track.
        loadedCount++;
        showHintWhenReady();
    }

    public synchronized void showHintWhenReady() {
        // Two means the config and at least one track list have both arrived, in either order.
        if (loadedCount >= 2) {
            mLlPayCons.setVisibility(View.VISIBLE);
            mLlHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before the layout holding the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.ass_activity_track_play);
        // Binding must come before initReplay, which reads mBaiduMapView and the buttons.
        ButterKnife.bind(this);
        initReplay();
        setupAppBar();
        driverCarView = new DriverCarView(this);
    }

    private void setupAppBar() {
        initAppBar("轨迹回放", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopped makes both loops in run exit. interrupt breaks a Thread.sleep in progress, which
        // then lands in run's catch.
        playing = false;
        stopped = true;
        mBaiduMapView.onDestroy();
        baiduMap.clear();
        playThread.interrupt();
    }

    @Override
    protected void onPause() {
        // The MapView lifecycle is forwarded so the map pauses and resumes with the activity.
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBaiduMapView.onResume();
        super.onResume();
    }

    /**
     * 按固定间距对轨迹点重新采样
     */
    private void resamplePoints(ArrayList<TransMonitorCarInfo> carPoints) {
        // A single point has nothing to space out.
        if (carPoints.size() <= 1) return;
        double totalDistance = 0;
        for (int i = 0; i < carPoints.size() - 1; i++) {
            totalDistance += LatLngMath.getDistance(carPoints.get(i).getLatLng(), carPoints.get(i + 1).getLatLng());
        }
        // This spacing splits the route into duration / DEFAULT_STEP = 750 equal pieces. For
        // example, a 1500 m route gives 2 m per piece.
        double step = totalDistance / (duration / DEFAULT_STEP);
        // A route of zero length leaves the list unchanged.
        if (step <= 0) return;
        ArrayList<TransMonitorCarInfo> result = new ArrayList<>();
        TransMonitorCarInfo currentPoint = carPoints.get(0);
        result.add(currentPoint); //第一个点
        int index = 1;
        // f is the spacing still owed before the next sample is placed.
        double f = step; //相邻采样点间距
        while (true) {
            double distance = LatLngMath.getDistance(currentPoint.getLatLng(), carPoints.get(index).getLatLng());
            // If the next original point comes before f runs out, walking to it consumes part of
            // f. Otherwise a sample is interpolated at f along the segment and f starts over.
            if (LatLngMath.compareDoubles(distance, f) < 0) { //间距足够, 此点保留
                currentPoint = carPoints.get(index);
                f -= distance; //减去用掉的一部分间距
                index++;
                if (index >= carPoints.size()) { //超过末尾
                    break;
                }
            } else {
                TransMonitorCarInfo point = new TransMonitorCarInfo();
                LatLng newPoint = LatLngMath.interpolatePoint(currentPoint.getLatLng(), carPoints.get(index).getLatLng(), f);
                point.lat = newPoint.latitude;
                point.lng = newPoint.longitude;
                // Time and heading come from the last point. Speed and regTime come from whichever
                // neighbour is nearer.
                point.createTime = currentPoint.createTime;
                point.direction = currentPoint.direction;
                if (LatLngMath.getDistance(point.getLatLng(), currentPoint.getLatLng()) < LatLngMath.getDistance(point.getLatLng(), carPoints.get(index).getLatLng())) {
                    point.speed = currentPoint.speed;
                    point.regTime = currentPoint.regTime;
                } else {
                    point.speed = carPoints.get(index).speed;
                    point.regTime = carPoints.get(index).regTime;
                }
                result.add(point); //添加采样点
                f = step; //重置间距
                currentPoint = point;
            }

        }
        // Replaces the field with the new list instead of changing a list the play thread may be
        // reading.
        this.carPoints = result;
    }

    /**
     * Each pass of the inner loop moves the markers to the end of one segment and then waits out
     * pointStep ms.
     */
    @Override
    public void run() {
        try {
            while (!stopped) {
                // Rewinds to the start when play is pressed again after the end, or when a new
                // track is loading.
                if ((index >= carPoints.size() - 1 && playing) || reloading) {
                    index = 0;
                }
                long nowTime = 0;
                // Runs until the last segment is done (index reaches size - 1) or the activity
                // stops.
                while (!(index >= carPoints.size() - 1 || stopped)) {
                    if (reloading) {
                        index = 0;
                    }
                    // While paused, index stays where it is, so playback continues from the same
                    // point when resumed.
                    if (!playing) {
                        Thread.sleep(1);
                        continue; //暂停
                    }
                    // nowTime only feeds the total-duration log below.
                    if (index == 0) {
                        nowTime = DateTimeUtils.currentTimeMillis();
                    }
                    // Marks the segment start, so the marker work below counts toward its
                    // pointStep.
                    long currentTime = DateTimeUtils.currentTimeMillis();
                    LatLng currentLatlng = carPoints.get(index).getLatLng();
                    LatLng originLatlng = carPoints.get(index + 1).getLatLng();
                    double lineAngle = LatLngMath.getLineAngle(currentLatlng, originLatlng);

                    // targetScreen is the map centre on screen, so twice it approximates the view
                    // size. The map recentres when the next point falls outside that area.
                    if (baiduMap != null && baiduMap.getMapStatus() != null) {
                        Point point1 = baiduMap.getProjection().toScreenLocation(originLatlng);
                        Point point2 = baiduMap.getMapStatus().targetScreen;

                        if (point1.x < 0
                                || point1.x > point2.x * 2
                                || point1.y < 0
                                || point1.y > point2.y * 2) {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(originLatlng));
                        }
                    }
                    if (mBaiduMapView == null) return;
                    arrowMarker.setPosition(originLatlng);
                    arrowMarker.setRotate((float) lineAngle);
                    infoMarker.setPosition(originLatlng);
                    // The info icon is re-rendered from driverCarView only when speed or regTime
                    // changes, since each change needs a fresh snapshot of the view.
                    if (! TextUtils.equals(carPoints.get(index).speed, carPoints.get(index + 1).speed) || !TextUtils.equals(carPoints.get(index).regTime, carPoints.get(index + 1).regTime)) {
                        driverCarView.setData(carPoints.get(index + 1));
                        infoMarker.setIcon(BitmapDescriptorFactory.fromView(driverCarView));
                        //更换标记
                    }
                    // Time this segment's marker work has already used.
                    long step = DateTimeUtils.currentTimeMillis() - currentTime;

                    // Waits out the rest of pointStep in 1 ms sleeps while moving the seek bar. At
                    // 1x and index 10 the progress runs from about 3200 to 3520.
                    while (step < pointStep && !stopped) {
                        // A reload abandons the current segment and rewinds.
                        if (reloading) {
                            index = 0;
                            break;
                        }
                        if (!playing) continue; //暂停
                        long tickStart = DateTimeUtils.currentTimeMillis();
                        Thread.sleep(1);

                        mSeekBar.setProgress((int) (index * pointStep + step));
                        step += DateTimeUtils.currentTimeMillis() - tickStart;
                    }
                    mSeekBar.setProgress((int) (index * pointStep + step));
                    Log.d("run--执行时间", "" + (DateTimeUtils.currentTimeMillis() - currentTime));

                    // On the last segment playback pauses itself, and the play button returns on
                    // the main thread.
                    if (index == carPoints.size() - 2) {
                        Log.d("run--time", "" + (DateTimeUtils.currentTimeMillis() - nowTime));

                        playing = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mLlPaying.setVisibility(View.GONE);
                                mLlPaste.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    index++;
                }
            }
        } catch (Exception ex) {
            // Reached when onDestroy interrupts a sleep or anything else fails. The thread then
            // ends, and clickPlay replaces it on the next play.
            ex.printStackTrace();
            if (!playThread.isInterrupted()) {
                playThread.interrupt();
            }
        }
    }

    @OnClick(R.id.iv_close_hint)
    void clickCloseHint() {
        mLlHint.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_custom_time)
    void clickCustomTime() {
        // The dialog opens with a default range of custom.defaultDiff seconds up to now.
        DateRangePickerDialog dialog = DateRangePickerDialog.newInstance(
                2005, 1005,
                DateTimeUtils.currentTimeMillis() - (NumberParser.toLong(replayConfig.custom.defaultDiff).longValue() * 1000),
                DateTimeUtils.currentTimeMillis());
        dialog.show(getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int sY, int sM, int sD, int eY, int eM, int eD, long start, long end) {
                rangeStart = start;
                rangeEnd = end;
                // The range is checked against maxDiff and minDiff, both in seconds. On failure
                // the dialog stays open and nothing is loaded.
                if (rangeEnd - rangeStart > NumberParser.toLong(replayConfig.custom.maxDiff) * 1000) {
                    showTips("时间范围太长");
                } else if (rangeEnd - rangeStart < NumberParser.toLong(replayConfig.custom.minDiff) * 1000) {
                    showTips("时间范围太短");
                } else {
                    requestReplay();
                    highlightDayButton(0);
                    dialog.close();
                }
            }
        });
    }

    @OnClick(R.id.tv_one_day_before)
    void clickOneDayBefore() {
        // Each preset counts its option's diff in seconds back from now.
        rangeStart = DateTimeUtils.currentTimeMillis() - (NumberParser.toLong(replayConfig.options.get(0).diff) * 1000);
        rangeEnd = DateTimeUtils.currentTimeMillis();
        highlightDayButton(1);
        requestReplay();
    }

    @OnClick(R.id.tv_three_day_before)
    void clickThreeDayBefore() {
        // Uses the second option. Its button is visible only when that option exists, since
        // showReplayConfig hides it otherwise.
        rangeStart = DateTimeUtils.currentTimeMillis() - (NumberParser.toLong(replayConfig.options.get(1).diff) * 1000);
        rangeEnd = DateTimeUtils.currentTimeMillis();
        highlightDayButton(2);
        requestReplay();
    }

    @OnClick(R.id.tv_seven_day_before)
    void clickSevenDayBefore() {
        rangeStart = DateTimeUtils.currentTimeMillis() - (NumberParser.toLong(replayConfig.options.get(2).diff) * 1000);
        rangeEnd = DateTimeUtils.currentTimeMillis();
        highlightDayButton(3);
        requestReplay();
    }

    @OnClick(R.id.iv_play)
    void clickPlay() {
        playing = true;
        // The playback thread is started only on the first play, and later clicks only set
        // playing. A thread that has died is replaced with a new one.
        if (!playThread.isAlive()) {
            if (playThread.getState() == Thread.State.TERMINATED) {
                playThread = new Thread(this);
            }
            playThread.start();
        }
        mLlPaste.setVisibility(View.GONE);
        mLlPaying.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_paste)
    void clickPaste() {
        // Only clears the flag. The thread waits in its pause checks and resumes from the same
        // index.
        playing = false;
        mLlPaying.setVisibility(View.GONE);
        mLlPaste.setVisibility(View.VISIBLE);
    }

    /**
     * 选择播放速度
     */
    @OnClick({R.id.tv_half_one_multiple, R.id.tv_one_multiple, R.id.tv_two_multiple, R.id.tv_four_multiple})
    public void onClickMultiple(View v) {
        // This index is the speed slot for the highlight, not the playback index.
        int index = 0;
        if (v.getId() == R.id.tv_half_one_multiple) {
            // pointStep is ms per segment, so a larger value is slower: 640, 320, 160 and 80 ms
            // for half, 1x, 2x and 4x.
            pointStep = DEFAULT_STEP * 8;
        } else if (v.getId() == R.id.tv_one_multiple) {
            pointStep = DEFAULT_STEP * 4; //一倍速
            index = 1;
        } else if (v.getId() == R.id.tv_two_multiple) {
            pointStep = DEFAULT_STEP * 2;
            index = 2;
        } else if (v.getId() == R.id.tv_four_multiple) {
            pointStep = DEFAULT_STEP;
            index = 3;
        }
        // Rescales the seek bar max to keep one pointStep per segment.
        mSeekBar.setMax((int) ((carPoints.size() - 1) * pointStep));
        highlightSpeedButton(index);
    }

    private void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Packs the car into a bundle under "car_info" inside the "default_bundle_key" extra, where
     * initReplay reads it back.
     */
    public static void start(Activity activity, TransMonitorCarInfo carInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_info", carInfo);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, TrackPlayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showCarListByTimeError(String failedMsg) {
        dismissProgressDialog();
        showTips(failedMsg);
        finish();
    }

    /**
     * In this file it is only rendered into the info marker's icon. A setData call shows on the
     * map only after a new BitmapDescriptor is built from it.
     */
    public class DriverCarView extends LinearLayout {

        @BindView(R.id.civ_img)
        CircleImageView mCivImg;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.tv_speed)
        TextView mTvSpeed;

        @BindView(R.id.tv_temp)
        TextView mTvTemp;

        @BindView(R.id.tv_humi)
        TextView mTvHumi;

        private int highlightColor;

        public DriverCarView(Context context) {
            this(context, null);
        }

        public DriverCarView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public DriverCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            inflate(getContext(), R.layout.ass_view_track_play_car, this);
            // Binds the fields through TrackPlayActivity$DriverCarView_ViewBinding, with this view
            // as the search root.
            ButterKnife.bind(this, this);
            highlightColor = getContext().getResources().getColor(R.color.ass_color_fa8919);
        }

        public void setData(TransMonitorCarInfo carData) {
            mCivImg.setVisibility(View.GONE);
            mTvName.setText(carInfo.show());
            mTvTime.setText(carData.regTime);

            ColoredSpan.SpanBuilder speedSpannable = new ColoredSpan.SpanBuilder();
            DecimalFormat fnum = new DecimalFormat("#0.00");
            // Speed is shown with two decimals, so 12.5 becomes 12.50, followed by the unit in a
            // smaller size.
            speedSpannable.append(new ColoredSpan(getContext(), fnum.format(NumberParser.toDouble(carData.speed)), R.color.ass_color_fa8919, DensityUtils.toPx(getContext(), 14)).setBold(true))
                    .append(new ColoredSpan(getContext(), " 公里/小时", R.color.ass_color_fa8919, DensityUtils.toPx(getContext(), 11)));

            mTvSpeed.setText(speedSpannable.build());
            // The optional lines are hidden first, so a value from an earlier call is not left
            // showing when the current one is empty.
            mTvHumi.setVisibility(View.GONE);

            if (! TextUtils.isEmpty(carInfo.humi)) {
                mTvHumi.setVisibility(View.VISIBLE);
                mTvHumi.setText("湿   度：" + carInfo.humi);
            }
            mTvTemp.setVisibility(View.GONE);
            if (! TextUtils.isEmpty(carInfo.temp)) {
                mTvTemp.setVisibility(View.VISIBLE);
                mTvTemp.setText("温   度：" + carInfo.temp);
            }
        }
    }
}
