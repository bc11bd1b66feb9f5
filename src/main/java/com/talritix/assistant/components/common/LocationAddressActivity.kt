/*
 * Lets the user pick a place on an AMap map and send it back as JSON. On the first refresh the map
 * shows the device location, and each location update runs a nearby place search. Text typed in
 * the search panel is held back 100 ms by a Handler and then searched by keyword with no area
 * limit. Every result set goes into the adapter, which selects the first row. Tapping a row
 * changes the selection and moves the map. The confirm menu posts the current selection over
 * RxBus. poiIndex and poiSelect are shared state: the adapter writes them and the menu handler
 * reads them.
 */
package com.talritix.assistant.components.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.route.annotation.RoutePath
import app.util.DensityUtils
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.talritix.assistant.R
import com.talritix.assistant.components.common.event.JsonPayload
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.common.SearchPanelView
import com.talritix.rxbus.RxBus
import com.google.gson.JsonObject

/**
 * Place: 地址选择
 */
@RoutePath(path = "location/select_address")
class LocationAddressActivity : RefreshActivity(), PoiSearch.OnPoiSearchListener {

    private lateinit var mapView: MapView
    private lateinit var recyclerView: RecyclerView
    private lateinit var addressAdapter: AddressAdapter
    private var aMap: AMap? = null
    private var poiSearch: PoiSearch? = null
    /**
     * The place posted on confirm; null means confirming closes the screen without posting
     * anything.
     */
    private var poiSelect: PoiItem? = null

    private val zoomSize = 15f
    private val eventSearch = 1000
    /**
     * Delays search messages so that fast typing starts only one search.
     */
    private val handler = QueryHandler()

    /**
     * Row index of the selected place, or -1 for none; the adapter keeps it in step with
     * poiSelect.
     */
    private var poiIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.ass_activity_location_address)
        showMenu(R.menu.ass_menu_sure)
        initAppBar(bundle.getString("title", "地址选择"), true)
        // 查询框
        val search = SearchPanelView(this, 2)
        search.setOnQueryTextListener(object : SearchPanelView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                handler.obtainMessage(eventSearch).apply {
                    obj = query
                    // Any pending search is dropped before the new one is queued, so only text
                    // that stays unchanged for 100 ms is searched. For example, typing "a" then
                    // "b" within 100 ms removes the "a" message and searches only "ab".
                    handler.removeMessages(eventSearch)
                    handler.sendMessageDelayed(this, 100)
                }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                handler.obtainMessage(eventSearch).apply {
                    obj = newText
                    handler.removeMessages(eventSearch)
                    handler.sendMessageDelayed(this, 100)
                }
                return false
            }
        })
        search.setOnCloseListener(object : SearchPanelView.OnCloseListener {
            override fun onClose(): Boolean {
                // setData(null) also resets poiIndex to -1 and poiSelect to null, so closing the
                // panel clears the selection too.
                addressAdapter.setData(null)
                return false
            }
        })
        search.setHint("搜索地点")
        addView(search, 1)
        // 地图
        mapView = findViewById(R.id.map_view)
        // The MapView must receive each lifecycle call, so onCreate, onResume, onPause and
        // onDestroy are all forwarded to it.
        mapView.onCreate(savedInstanceState)
        // 列表
        recyclerView = findViewById(R.id.list_view)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        addressAdapter = AddressAdapter()
        recyclerView.adapter = addressAdapter
        startRefresh()
    }

    // -------------------- Activity相关方法 --------------------

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_sure) {
            poiSelect?.let {
                val json = JsonObject()
                // Longitude comes first, then latitude, each with four decimals. For example,
                // point (39.90923, 116.39742) becomes "116.3974,39.9092".
                json.addProperty("poi", String.format("%.4f,%.4f", it.latLonPoint.longitude, it.latLonPoint.latitude))
                json.addProperty("name", it.title)
                // Province, city, district and street snippet are joined with no separator.
                json.addProperty("address", String.format("%s%s%s%s", it.provinceName, it.cityName, it.adName, it.snippet))
                RxBus.getDefault().post(JsonPayload(json))
            }
            // Runs whether or not a place is selected, so confirming with nothing selected just
            // closes the screen.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPoiItemSearched(item: PoiItem?, code: Int) {
        Log.d("TAG", item!!.toString())
    }

    override fun onPoiSearched(result: PoiResult?, code: Int) {
        // Only code 1000 is treated as success; any other code empties the list and clears the
        // selection.
        addressAdapter.setData(if (code == 1000) result!!.pois else null)

        val itemHeight = resources.getDimensionPixelSize(R.dimen.ass_container_height)
        // The list is capped at 35% of screen height. With a 2000 px screen the cap is 700 px. Ten
        // rows of 150 px need 1500 px, so the list is fixed at 700 px and scrolls. Four rows need
        // 600 px, so the list wraps its content.
        val maxHeight = (DensityUtils.getScreenHeight(this) * 0.35f).toInt()
        if (addressAdapter.itemCount * itemHeight > maxHeight) {
            recyclerView.layoutParams.height = maxHeight
        } else {
            recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    // -------------------- 自定义方法 --------------------

    // 初始化地图
    override fun onRequest() {
        finishRequest(true)
        // The null check makes the map setup run only once, even if onRequest is called again.
        if (aMap == null) {
            aMap = mapView.map
            val settings = aMap!!.uiSettings
            settings.isMyLocationButtonEnabled = true
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationType(1)
            aMap!!.myLocationStyle = myLocationStyle
            aMap!!.isMyLocationEnabled = true
            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(zoomSize))
            // Every location update starts a new search with an empty keyword within 1000 m of the
            // current point. This replaces the list and resets the selection to the first row.
            aMap!!.setOnMyLocationChangeListener {
                Log.d("LocationChangeListener", String.format("当前位置0：%f,%f", it.latitude, it.longitude))
                startPoiSearch("", PoiSearch.SearchBound(LatLonPoint(it.latitude, it.longitude), 1000))
            }
        }
        // Turns refresh off after the first request.
        setRefreshEnable(false)
    }

    // 调用PoiSearch搜索
    private fun startPoiSearch(keyword: String, searchBound: PoiSearch.SearchBound?) {
        val query = PoiSearch.Query(keyword, "190000", "")
        // Caps each search at 10 results.
        query.pageSize = 10
        // Each call makes a new PoiSearch and replaces the stored one. Results arrive
        // asynchronously in onPoiSearched.
        poiSearch = PoiSearch(this, query).apply {
            if (searchBound != null) {
                // Keyword searches pass a null bound, so their results are not limited to the area
                // around the device.
                this.bound = searchBound
            }
            setOnPoiSearchListener(this@LocationAddressActivity)
            searchPOIAsyn()
        }
    }

    // -------------------- 内部类 --------------------

    @SuppressLint("HandlerLeak")
    inner class QueryHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == eventSearch) {
                // Only eventSearch messages carry a query string, and the cast depends on that.
                val key = msg.obj as String
                startPoiSearch(key, null)
            }
        }
    }

    inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
        private val data = ArrayList<PoiItem>()

        /**
         * Replaces the whole list and selects the first row, or clears the selection when the list
         * is empty.
         */
        fun setData(list: List<PoiItem>?) {
            data.clear()
            if (list != null) {
                data.addAll(list)
            }
            if (data.size > 0) {
                poiIndex = 0
                poiSelect = data[0]
            } else {
                poiIndex = -1
                poiSelect = null
            }
            notifyDataSetChanged()
        }

        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val itemView = LayoutInflater.from(this@LocationAddressActivity).inflate(R.layout.ass_list_item_location_address, parent, false)
            return AddressViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val item = data[position]
            holder.titleView!!.text = item.title
            holder.subtitleView!!.text = String.format("%s%s%s", item.cityName, item.adName, item.snippet)
            // INVISIBLE keeps the mark's space, so rows line up whether or not they are selected.
            holder.selectView!!.visibility = if (poiIndex == position) View.VISIBLE else View.INVISIBLE

            holder.itemView.setOnClickListener {
                // Tapping the selected row deselects it but leaves the map and marker as they are.
                if (poiIndex == position) {
                    poiIndex = -1
                    poiSelect = null
                } else {
                    poiIndex = position
                    poiSelect = item
                    val latLng = LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
                    aMap!!.apply {
                        // Clearing first leaves exactly one marker, the one for the newly chosen
                        // place.
                        clear()
                        moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, zoomSize, 0f, 0f)))
                        addMarker(MarkerOptions().position(latLng))
                    }
                }
                // Rebinds every row so the selection mark moves from the old row to the new one.
                notifyDataSetChanged()
            }
        }

        inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looks up the row's views once, when the holder is created, so binding does not
             * search the view tree again.
             */
            var titleView: TextView? = itemView.findViewById(R.id.title)
            var subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
            var selectView: ImageView? = itemView.findViewById(R.id.select)
        }
    }
}
