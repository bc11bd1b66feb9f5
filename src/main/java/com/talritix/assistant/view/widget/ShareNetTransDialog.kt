/*
 * Builds a bottom popup that pages through a list of WhQrCode entries. For the entry on screen it
 * shows the title, the operator name and a generated QR image, and offers five actions: share the
 * link to a WeChat chat, share it to the WeChat timeline, share it to DingTalk, copy it, or save
 * the rendered card as an image. The constructor registers the share APIs, inflates the layout,
 * wires every button and renders the first entry. index is the shared cursor that pre, next and
 * every share or copy handler read, so each action applies to whichever entry is visible. Saving
 * draws llContent into a bitmap, writes it under the external DCIM directory and reports the
 * outcome through bitmapSaved, which the click handler reads right after saveBitmap returns.
 */
package com.talritix.assistant.view.widget

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.talritix.assistant.R
import com.talritix.assistant.model.entity.wh.WhQrCode
import com.talritix.assistant.view.widget.share.QrCodeUtil
import com.talritix.assistant.view.widget.share.ShareHelper
import app.base.BaseActivity
import app.share.DingShareHelper
import app.util.permission.PermissionCallback
import app.util.permission.PermissionDispatcher
import com.talritix.library.widget.PopupDialog
import com.talritix.library.widget.StatusToast
import com.talritix.rxbus.RxBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talritix.assistant.components.common.event.CopyResultEvent
import app.util.AppUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * mCodes must not be empty, because the constructor reads mCodes[0] unconditionally and an empty
 * list throws IndexOutOfBoundsException.
 */
class ShareNetTransDialog(private val mBaseActivity: BaseActivity, private val mCodes: List<WhQrCode>) {

    /**
     * 内部数据资源
     */
    private var wxApi: IWXAPI? = null
    private var iddShareApi: IDDShareApi? = null
    private val popupDialog: PopupDialog

    private val tvTitle: TextView
    private val tvSubtitle: TextView
    private val ivQr: ImageView
    private var llContent: LinearLayout
    /**
     * Position of the visible entry, kept within 0..mCodes.size-1 by pre and next; with three
     * codes, for example, next at index 2 is ignored.
     */
    private var index: Int = 0
    /**
     * Written by saveBitmap and read by the save handler; it is reset to false before each attempt
     * so an earlier success is not reported again.
     */
    private var bitmapSaved: Boolean = false

    /**
     * Steps back one entry and redraws; at the first entry it does nothing.
     */
    fun pre() {
        if (index <= 0) {
            return
        }
        --index
        applyMode(mCodes[index])
    }

    /**
     * 显示弹窗的方法
     */
    fun show() {
        // The current time in milliseconds is used as the fragment tag, so each show call passes a
        // new tag.
        popupDialog.show(mBaseActivity.fragmentManager, System.currentTimeMillis().toString())
    }

    /**
     * Mirror of pre: at the last entry (index == size - 1) the call is ignored, so a single-entry
     * list never moves.
     */
    fun next() {
        if (index >= mCodes.size - 1) {
            return
        }
        ++index
        applyMode(mCodes[index])
    }

    init {
        //微信api
        wxApi = WXAPIFactory.createWXAPI(mBaseActivity, AppUtils.getWxAppId())
        // 将该应用注册到微信
        wxApi!!.registerApp(AppUtils.getWxAppId())
        //钉钉api
        iddShareApi = DingShareHelper.getInstance().createApi(mBaseActivity)

        // Inflated without a parent; the popup's width and height come from setSize below instead.
        val view = LayoutInflater.from(mBaseActivity).inflate(R.layout.ass_layout_share_net_trans,null)

        popupDialog = PopupDialog()
                .setContentView(view)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(PopupDialog.BOTTOM)

        tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        tvSubtitle = view.findViewById<TextView>(R.id.tv_subtitle)!!
        ivQr = view.findViewById<ImageView>(R.id.iv_qr)!!
        llContent = view.findViewById<LinearLayout>(R.id.ll_content)!!
        view.findViewById<ImageView>(R.id.iv_pre)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pre()
            }
        })
        view.findViewById<ImageView>(R.id.iv_next)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                next()
            }
        })
        // Renders the first entry before the popup is ever shown.
        index = 0
        applyMode(mCodes[index])

        //图标点击事件
        //微信好友
        view.findViewById<LinearLayout>(R.id.ll_com_share_friend)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // index is read at click time, so sharing follows whatever entry pre and next have
                // moved to.
                var code = mCodes[index]
                ShareHelper.getInstance().shareWebpageToWeChat(wxApi, SendMessageToWX.Req.WXSceneSession, code.title,code.description,null,code.url)
            }
        })
        //微信朋友圈
        view.findViewById<LinearLayout>(R.id.ll_com_share_circle)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var code = mCodes[index]
                ShareHelper.getInstance().shareWebpageToWeChat(wxApi, SendMessageToWX.Req.WXSceneTimeline, code.title,code.description,null,code.url)
            }
        })
        //钉钉
        view.findViewById<LinearLayout>(R.id.ll_com_share_dingding)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var code = mCodes[index]
                // On SDK levels below M the DingTalk click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val iconBitMap = BitmapFactory.decodeResource(mBaseActivity.resources, R.mipmap.ass_cmm)
                    ShareHelper.getInstance().shareToDingTalk(iddShareApi, mBaseActivity, code.title, code.description, iconBitMap, code.url)
                }
            }
        })
        //复制链接
        view.findViewById<LinearLayout>(R.id.ll_com_share_link)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var code = mCodes[index]
                // The copy result drives both the toast text and the CopyResultEvent posted on
                // RxBus for other listeners.
                val copied = ShareHelper.getInstance().copyToClipboard(code.url)
                StatusToast.create(AppUtils.getAppContext(), if (copied) "复制成功" else "复制失败", 0, if (copied) 0 else 2).show()
                RxBus.getDefault().post(CopyResultEvent(copied))
            }
        })
        //保存
        view.findViewById<LinearLayout>(R.id.ll_save_png)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Permission is checked against the app context but requested through the current
                // activity; when it is denied, onDenied is empty and nothing happens.
                if (!PermissionDispatcher.getInstance().hasPermission(AppUtils.getAppContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    PermissionDispatcher.getInstance().requestPermissions(AppUtils.getCurrentActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback {
                        // The dialog is closed and "已保存" is shown only when the bitmap was saved;
                        // otherwise "保存失败" is shown and the dialog stays open. The branch that
                        // already had permission closes the dialog without any toast on success.
                        override fun onGranted() {
                            val bitmap = loadBitmapFromView(llContent)
                            bitmapSaved = false
                            if (bitmap != null){
                                saveBitmap(bitmap,"${System.currentTimeMillis()}.png")
                            }
                            if (bitmapSaved) {
                                popupDialog.dismiss()
                                StatusToast.create(AppUtils.getAppContext(), "已保存", 0, 0).show()
                            } else {
                                StatusToast.create(AppUtils.getAppContext(), "保存失败", 0, 2).show()
                            }
                        }

                        override fun onDenied(denied: String) {
                        }
                    })
                }else{
                    // Same render-and-save sequence as onGranted.
                    val bitmap = loadBitmapFromView(llContent)
                    bitmapSaved = false
                    if (bitmap != null){
                        saveBitmap(bitmap,"${System.currentTimeMillis()}.png")
                    }
                    if (bitmapSaved) {
                        popupDialog.dismiss()
                    } else {
                        StatusToast.create(AppUtils.getAppContext(), "保存失败", 0, 2).show()
                    }
                }
            }
        })
        //取消按钮实现
        view.findViewById<TextView>(R.id.tv_com_cancel)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupDialog.dismiss()
            }
        })
    }

    /**
     * Public and does not touch index, so rendering another entry this way leaves the share
     * actions on mCodes[index].
     */
    fun applyMode(model: WhQrCode) {
        tvTitle.setText(model.title)
        tvSubtitle.setText(model.whOperatorName)
        // The QR encodes qrCodeUrl while the share and copy handlers send url, so the image and
        // the shared link come from two different fields.
        val bitmap = QrCodeUtil.createQrCode(model.qrCodeUrl,600,600,null)
        ivQr.setImageBitmap(bitmap)
    }

    /**
     * 创建bitmap
     */
    private fun loadBitmapFromView(v: View): Bitmap? {
        // Uses the view's current laid-out size, so the popup must already be laid out; a zero
        // width or height makes Bitmap.createBitmap throw IllegalArgumentException.
        val w = v.width
        val h = v.height
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */

        v.layout(0, 0, w, h)
        // Draws the view onto the white-filled canvas after laying it out at the origin with its
        // own size.
        v.draw(c)
        return bmp
    }

    /**  将bitmap通过路径存储到本地  */
    private fun saveBitmap(bitmap: Bitmap, bitName: String) {
        val file: File
        // The target path is <external storage>/DCIM/<bitName>, and the caller passes a
        // millisecond timestamp plus ".png" as bitName.
        val sdCardDir = Environment.getExternalStorageDirectory()
        val fileName = sdCardDir.path + "/DCIM/" + bitName
        file = File(fileName)
        // A file that already exists under that name counts as saved and is left untouched.
        bitmapSaved = file.exists()
        if (file.exists()) {

        } else {
            try {
                val out = FileOutputStream(file)
                // bitmapSaved becomes true only when compress returns true; a false return or a
                // caught exception leaves it false. On success the image is also inserted into
                // MediaStore through the current activity's content resolver.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    out.flush()
                    out.close()
                    bitmapSaved = true
                    val mActivity = AppUtils.getCurrentActivity()
                    MediaStore.Images.Media.insertImage(mActivity.contentResolver, file.absolutePath, bitName, null)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // The media-scan broadcast is sent in every case, whether or not the write succeeded.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(file)
        intent.data = uri
        mBaseActivity.sendBroadcast(intent)
    }

}
