/*
 * Debug screen for overriding the assistant service address. onCreate reads the module's default
 * host by reflection, wires the host field's suggestion dropdown and shows the current state
 * through updateInfo. Saving joins scheme, host prefix, domain and an optional port into one URL
 * and stores it under a fixed preference key, while reverting stores an empty string there. After
 * either write, updateInfo re-initializes the API client, shows the default and current addresses
 * from AppConfig and clears the inputs.
 */
package com.talritix.manager.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import app.config.AppConfig
import app.config.KeyboardObserver
import app.util.PreferenceStore
import assistant.common.internet.ApiClient
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.base.BaseActivity
import com.talritix.assistant.R

class DebugCustomHostActivity : BaseActivity() {

    @BindView(R.id.et_host)
    lateinit var mEtHost: AutoCompleteTextView

    @BindView(R.id.et_port)
    lateinit var mEtPort: EditText

    @BindView(R.id.et_scheme)
    lateinit var mEtScheme: EditText

    @BindView(R.id.tv_warn)
    lateinit var mTvWarn: TextView

    @BindView(R.id.tv_ass_cur_host)
    lateinit var mTvAssCurHost: TextView

    @BindView(R.id.tv_ass_default_host)
    lateinit var mTvAssDefaultHost: TextView

    /**
     * Host prefixes offered in the dropdown; getHost joins the chosen one to the domain with a
     * dot.
     */
    internal var mHosts: Array<String> = arrayOf("w-alpha-", "w-beta-", "t800", "w-vpc-gamma-0", "sas-1000-ecs-web-00")

    /**
     * Stays empty if the reflective lookup fails, so the default label then shows no address.
     */
    private var defaultAssHost = ""

    /**
     * Looked up on every access instead of bound by ButterKnife; the !! throws if the layout has
     * no R.id.et_domain view.
     */
    private val et_domain: EditText get() = findViewById<EditText>(R.id.et_domain)!!

    private fun updateInfo() {
        // Runs before the labels are set, so the client is rebuilt after each save or revert.
        ApiClient.getInstance().initRetrofit()

        mTvAssDefaultHost.text = "默认地址：\n$defaultAssHost"
        mTvAssCurHost.text = "当前地址：\n${AppConfig.getAssistantHost()}"

        // Fields are reset on every refresh, including the first one from onCreate, so scheme
        // starts as http and host and port start blank.
        mEtScheme.setText("http")
        mEtHost.setText("")
        mEtPort.setText("")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_host)
        ButterKnife.bind(this)
        initAppBar("服务地址设置", true)

        // 通过反射读取 assistant 模块的默认地址
        try {
            // Reads the static field ASS_HOST_OFFLINE; the created instance is only the receiver,
            // and a missing class or field is caught and only printed.
            val obj = Class.forName("com.talritix.assistant.BuildConfig").newInstance()
            val r = Class.forName("com.talritix.assistant.BuildConfig").getField("ASS_HOST_OFFLINE")[obj]
            defaultAssHost = r as String
        } catch (e: Exception) {
            e.printStackTrace()
        }

        KeyboardObserver(this).setKeyboardListener(object : KeyboardObserver.OnKeyboardListener {
            override fun onKeyboardChanged(isShowing: Boolean, height: Int) {
                // Opens the suggestion list when the keyboard appears while the host field is
                // focused.
                if (isShowing && mEtHost.isFocused()) {
                    mEtHost.showDropDown()
                }
            }
        })

        updateInfo()

        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(
                this, android.R.layout.simple_dropdown_item_1line,
                mHosts
            )
        mEtHost.setAdapter(adapter)
        // showDropDown lists suggestions as soon as the field gains focus, before anything is
        // typed.
        mEtHost.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val textView = v as AutoCompleteTextView
            if (hasFocus) {
                textView.showDropDown()
            }
        }


        mTvWarn.text =
            "注意事项\n" +
                    "1. 切勿将地址手动改为线上\n" +
                    "2. 修改地址发现奇怪问题，请重新打包app进行卸载重装"
    }

    @OnClick(R.id.btn_host_revert)
    @JvmName("revertAssHost\$app_benmaRelease")
    internal fun revertAssHost() {
        // Writes an empty string instead of removing the key, then refreshes so the current
        // address label shows what AppConfig now reports.
        PreferenceStore.put("152e071200d0435c", "577f56c469e87f2c", "")
        updateInfo()
    }

    @OnClick(R.id.btn_host_save)
    @JvmName("saveAssHost\$app_benmaRelease")
    internal fun saveAssHost() {
        // Port is optional; the other three are checked before trimming, so a field holding only
        // spaces passes here and is stored empty.
        if (TextUtils.isEmpty(mEtScheme.getText().toString()) || TextUtils.isEmpty(mEtHost
                .getText().toString()) || TextUtils.isEmpty(et_domain.text.toString())
        ) {
            showCompatTips("Scheme/Host/Domain 均不可为空！")
            return
        }

        // trim { it <= ' ' } strips leading and trailing spaces and control characters from each
        // field before getHost builds the URL.
        PreferenceStore.put("152e071200d0435c", "577f56c469e87f2c", getHost(
            mEtScheme.getText().toString().trim { it <= ' ' }, mEtHost.getText().toString()
                .trim { it <= ' ' }, et_domain.text.toString()
                .trim { it <= ' ' }, mEtPort.getText().toString().trim { it <= ' ' }));
        updateInfo()
    }

    private fun getHost(scheme: String, host: String, domain: String, port: String): String {
        return String.format(
            "%s://%s.%s%s/", scheme, host, domain, if (TextUtils.isEmpty(port)) "" else ":$port"
        )
    }


}
