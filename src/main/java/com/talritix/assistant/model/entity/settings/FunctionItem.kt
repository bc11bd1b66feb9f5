/*
 * Models one function entry as a tree: each item holds its own fields plus child items in nodes.
 * It reads and writes JSON through Config.Convertible, with toJSONObject and fromJSON using the
 * same keys, some in snake case. Reading is recursive and tracks depth, and it drops direct
 * children of a top-level item that HomeFunctionManager cannot build a navigation target for.
 * Equality and hashing use key alone.
 */
package com.talritix.assistant.model.entity.settings

import android.text.TextUtils
import android.util.Log

import com.talritix.assistant.util.HomeFunctionManager

import assistant.common.conf.Config

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

class FunctionItem : Config.Convertible, Serializable {
    var key: String = ""
    var desc: String = ""
    var show: String = ""
    var permission: String = ""
    var alert: String = ""
    var url: String = ""
    var unReadCount: String = ""
    var title: String = ""
    /**
     * 网页版链接
     */
    var wapUrl: String = ""
    /**
     * 是否显示热点图标
     */
    var hot: String = ""
    /**
     * 显示值
     */
    var value: Float = 0f
    /**
     * 是否为修改时必选项
     */
    var required: Boolean = false
    /**
     * 是否已选择
     */
    var isSelected: Boolean = false
    /**
     * 解释
     */
    var explain: String = ""
    var role: String = ""
    var mainIcon: String = ""
    var managerIcon: String = ""
    var greyIcon: String = ""
    var router: String = ""

    //首页显示
    var home: Boolean = false

    /**
     * Child items. fromJSON clears and refills this list, and toJSONObject writes each child
     * recursively.
     */
    var nodes: ArrayList<FunctionItem> = ArrayList()

    /**
     * Writes the fields that fromJSON reads, under the same names, together with nodes, so the
     * item survives being turned to JSON and read back.
     */
    private fun toJSONObject(): JSONObject {
        val json = JSONObject()
        try {
            json.put("key", key)
            json.put("desc", desc)
            json.put("show", show)
            json.put("permission", permission)
            json.put("alert", alert)
            json.put("url", url)
            json.put("unReadCount", unReadCount)
            json.put("title", title)
            json.put("wap_url", wapUrl)
            json.put("role", role)
            json.put("hot", hot)
            json.put("explain", explain)
            json.put("main_icon", mainIcon)
            json.put("manager_icon", managerIcon)
            json.put("main_icon_gray", greyIcon)
            json.put("router", router)

            val array = JSONArray()
            for (i in nodes.indices) {
                // Recursion ends at items whose nodes list is empty.
                array.put(nodes[i].toJSONObject())
            }
            json.put("nodes", array)
        } catch (e: Exception) {
            Log.e("Function", e.toString())
        }

        return json
    }

    /**
     * Starts at level 1, so this item's direct children go through the home filter.
     */
    override fun fromJSON(json: String) {
        fromJSON(json, 1)
    }

    override fun toJSON(): String {
        return toJSONObject().toString()
    }

    /**
     * level is this item's depth, and each child is read at level + 1. For example, a root at
     * level 1 filters its children, and those children, read at level 2, keep all of their own
     * nodes.
     */
    fun fromJSON(json: String, level: Int) {
        try {
            val root = JSONObject(json)
            key = root.optString("key", "")
            desc = root.optString("desc", "")
            show = root.optString("show", "")
            permission = root.optString("permission", "")
            alert = root.optString("alert", "")
            url = root.optString("url", "")
            unReadCount = root.optString("unReadCount", "")
            title = root.optString("title", "")
            wapUrl = root.optString("wap_url", "")
            role = root.optString("role", "")
            hot = root.optString("hot", "")
            explain = root.optString("explain", "")

            mainIcon = root.optString("main_icon", "")
            managerIcon = root.optString("manager_icon", "")
            greyIcon = root.optString("main_icon_gray", "")
            router = root.optString("router", "")

            // Cleared first so that reading again replaces the children instead of appending to
            // them.
            nodes.clear()

            if (root.has("nodes")) {
                val array = root.optJSONArray("nodes")

                if (array != null) {
                    for (i in 0 until array.length()) {
                        val item = FunctionItem()
                        // The child is fully read, with its own subtree, before it is filtered.
                        item.fromJSON(array.getString(i), level + 1)
                        // Only the children of a level-1 item are checked, and a null target drops
                        // the child.
                        if (level < 2) {
                            //过滤掉首页不支持的
                            if (HomeFunctionManager.getInstance().buildNavTarget(item) != null) {
                                nodes.add(item)
                            }
                        } else {
                            nodes.add(item)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Function", e.toString())
        }

    }

    /**
     * Items with the same key count as equal whatever their other fields hold, in line with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return TextUtils.equals(key, (other as FunctionItem).key)
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
