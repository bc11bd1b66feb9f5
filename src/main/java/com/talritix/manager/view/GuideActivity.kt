/*
 * Shows a swipeable series of guide pages, one for each entry in guideImageIds, with a row of
 * small bar dots below them that follows the selected page. onCreate builds every page view and
 * every dot up front and hands the page list to PrologueAdapter. Page swipes reach setCurDot
 * through onPageSelected, and currentIndex records which dot is marked. When the adapter attaches
 * the last page, it either shows a personal-information consent dialog or makes that page tappable
 * right away. Tapping the page marks the guide as done, opens the main or login screen and closes
 * this activity.
 */
package com.talritix.manager.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.talritix.assistant.view.activity.AuthorityActivity
import com.talritix.assistant.view.activity.MainActivity
import com.talritix.assistant.view.activity.SimpleWebActivity
import app.base.BaseActivity
import com.talritix.library.widget.alert.CustomDialog
import com.talritix.manager.AppApplication
import com.talritix.assistant.R
import com.talritix.manager.thirdparty.ThirdPartyUtils

import app.config.AppConfig
import app.util.DensityUtils

import java.util.ArrayList

class GuideActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Filled by ButterKnife.bind in onCreate; reading it before that throws because it is
     * lateinit.
     */
    @BindView(R.id.ll) lateinit var mLL: LinearLayout
    @BindView(R.id.viewpager) lateinit var mVP: ViewPager

    /**
     * 装部分引导页面的数组
     */
    private val itemViews = ArrayList<View>()
    /**
     * 装点点的ImageView数组
     */
    private val dotViews = ArrayList<ImageView>()

    /**
     * 指引页面Adapter
     */
    private var adapter: PrologueAdapter? = null
    /**
     * 当前页的索引
     */
    private var currentIndex: Int = 0

    /**
     * 设置当前的dot
     */
    private fun setCurDot(position: Int) {
        // Rejects indices outside the page list; with the single image that is configured now,
        // only 0 passes.
        if (position !in 0..itemViews.size-1) return
        // Returning early here keeps the current dot marked instead of swapping it with itself.
        if (currentIndex == position) return

        if (position < dotViews.size) {
            // The selected dot is the one with isEnabled false and all others stay enabled, which
            // matches how onCreate marks dot 0.
            dotViews[position].isEnabled = false
            dotViews[currentIndex].isEnabled = true
            currentIndex = position
        }
    }

    /**
     * 设置当前view
     */
    private fun setCurView(position: Int) {
        if (position < 0 || position > guideImageIds.size) {
            return
        }

        // Changing currentItem makes the ViewPager call onPageSelected, which already runs
        // setCurDot, so the later call in onClick usually returns at the currentIndex check.
        mVP.currentItem = position
    }

    override fun onClick(view: View) {
        // The view's tag must be an Int page index, as the dots get in onCreate; any other tag
        // throws ClassCastException.
        val position = view.tag as Int

        setCurView(position)
        setCurDot(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_guide)
        ButterKnife.bind(this)

        // 初始化引导图片列表
        run {
            (0..guideImageIds.size-1).forEach {
                // Inflated without a parent because the adapter attaches it to the ViewPager later
                // in instantiateItem.
                val guideView = layoutInflater.inflate(R.layout.layout_lead_home, null)
                val imageView = guideView.findViewById<View>(R.id.welcome_logo) as ImageView
                val mBtn = guideView.findViewById<View>(R.id.open_button) as TextView

                imageView.setBackgroundResource(guideImageIds[it])
                // Only the last page shows open_button.
                mBtn.visibility = if (it == guideImageIds.size - 1) View.VISIBLE else View.GONE
                // Page order in itemViews matches image order, and the adapter uses positions in
                // this list.
                itemViews.add(guideView)
            }
        }

        // 初始化Adapter
        run {
            // 初始化底部小点
            (0..guideImageIds.size-1).forEach {
                val dotView = ImageView(this)
                // Each dot is a bar 15dp wide and 2dp high.
                val height = DensityUtils.dp2px(this, 2f)
                val width = DensityUtils.dp2px(this, 15f)

                dotView.layoutParams = ViewGroup.LayoutParams(width, height)
                dotView.isEnabled = true
                dotView.isClickable = true
                dotView.setImageResource(R.drawable.selector_guide_step)
                // The tag holds the page index that onClick reads back.
                dotView.tag = it

                mLL.addView(dotView)
                dotViews.add(dotView)
            }

            currentIndex = 0
            // Dot 0 is marked at the start so the dots agree with currentIndex before any swipe.
            dotViews[currentIndex].isEnabled = false

            // The adapter shares itemViews, so its count equals the number of guide images.
            adapter = PrologueAdapter(itemViews, this)
            mVP.adapter = adapter
            mVP.addOnPageChangeListener(this)
        }

    }

    override fun onPageScrollStateChanged(position: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        setCurDot(position)
    }

    /**
     * Serves the views built in advance rather than inflating them. It is inner so it can use
     * this@GuideActivity for inflating, resources and starting activities.
     */
    inner class PrologueAdapter(private val views: List<View>?, private val activity: Activity) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so a reference check is
            // enough.
            return view === obj
        }

        override fun getCount(): Int {
            // A null list yields zero pages.
            return if (views != null) {
                views.size
            } else {
                0
            }
        }

        /**
         * Removes the view at the same position from the list; the container must be the
         * ViewPager.
         */
        override fun destroyItem(container: View, position: Int, obj: Any) {
            val pViewPager = container as ViewPager
            pViewPager.removeView(views!![position])
        }

        override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {}

        /**
         * No adapter state is kept, so nothing is restored.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun startUpdate(container: View) {}

        override fun finishUpdate(container: View) {}

        override fun instantiateItem(view: View, position: Int): Any {
            val guideView = views!![position]
            (view as ViewPager).addView(views[position], 0)

            // Pages other than the last return at once; only the last page goes through the
            // consent handling, and this runs again each time that page is instantiated.
            if (position != count - 1) return views[position]

            // The dialog appears when isShowGuide is false or isAgreedPolicy is true; otherwise
            // the last page becomes tappable at once.
            if (!AppConfig.isShowGuide() || AppConfig.isAgreedPolicy()) {
                val noticeView = LayoutInflater.from(this@GuideActivity).inflate(R.layout.layout_guide_notice, null)
                val titleView = noticeView.findViewById<View>(R.id.title) as TextView
                titleView.text = String.format("感谢您使用%s！", getString(R.string.app_name))

                val entranceView = noticeView.findViewById<View>(R.id.entrance) as TextView
                val span = ForegroundColorSpan(this@GuideActivity.resources.getColor(R.color.ass_text_primary_stress))
                val builder = SpannableStringBuilder()
                builder.append(SpannableString("如果您同意"))

                // The link text is coloured and clickable over its whole length.
                SpannableString("《隐私政策》").run {
                    setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(object: ClickableSpan() {
                        override fun onClick(view: View) {
                            val bundle = Bundle().apply {
                                putString("title", "隐私政策")
                                // Opens the page in SimpleWebActivity, and the bundle is passed
                                // under the "default_bundle_key" extra.
                                putString("url", "${AppConfig.getBaseUrl()}/static/login/i/app-policy.html")
                                putInt("textZoom", 120)
                            }

                            val intent = Intent(this@GuideActivity, SimpleWebActivity::class.java)
                            intent.putExtra("default_bundle_key", bundle)
                            this@GuideActivity.startActivity(intent)
                        }
                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    builder.append(this)
                    builder.append(SpannableString("、"))
                }

                SpannableString("《服务条款》").run {
                    setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(object: ClickableSpan() {
                        override fun onClick(widget: View) {
                            val bundle = Bundle().apply {
                                putString("title", "服务条款")
                                putString("url", "${AppConfig.getBaseUrl()}/static/login/i/term.html")
                                putInt("textZoom", 120)
                            }

                            val intent = Intent(this@GuideActivity, SimpleWebActivity::class.java)
                            intent.putExtra("default_bundle_key", bundle)
                            this@GuideActivity.startActivity(intent)
                        }
                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    builder.append(this)
                    builder.append(SpannableString("、"))
                }

                // This third link opens AuthorityActivity with no extras and has no separator
                // after it.
                SpannableString("《权限说明》").run {
                    setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(object: ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(this@GuideActivity, AuthorityActivity::class.java)
                            startActivity(intent)
                        }
                    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    builder.append(this)
                }

                // The text reads: if you agree, followed by the three links and a closing request
                // to tap continue.
                builder.append(SpannableString("，请点击 '继续使用' 开始使用我们的产品和服务。"))
                entranceView.text = builder
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                entranceView.movementMethod = LinkMovementMethod.getInstance()

                // Agreeing only attaches itemClickListener, so the last page becomes tappable
                // after consent, while refusing calls shutdown on the application.
                val dialog = CustomDialog.Builder(this@GuideActivity)
                        .title("个人信息保护指引")
                        .customView(noticeView)
                        .positive("同意") { di, i ->
                            guideView.setOnClickListener(itemClickListener)
                        }
                        .negative("拒绝") { di, i ->
                            AppApplication.getInstance().shutdown()
                        }
                        .create()

                dialog.show()
            } else {
                // Without the dialog, the page becomes tappable at once.
                guideView.setOnClickListener(itemClickListener)
            }

            return views[position]
        }

        /**
         * 最后一页的点击事件，进入主页或登录页
         */
        private val itemClickListener = View.OnClickListener {
            // The app is marked as guided and third-party setup runs before any navigation.
            AppApplication.getInstance().setGuided()
            ThirdPartyUtils.init()

            val intent = Intent()
            val application = AppApplication.getInstance()

            // The login state decides whether the next screen is MainActivity or LoginActivity.
            if (application.isLogin()) {
                intent.setClass(activity, MainActivity::class.java)
            } else {
                intent.setClass(activity, LoginActivity::class.java)
            }

            activity.startActivity(intent)
            // Finishing means Back does not lead back to the guide.
            activity.finish()
        }

    }

    /**
     * With only one image, the first page is also the last one, so the consent handling runs on
     * the first page shown and the dot row holds a single bar.
     */
    companion object {

        // 引导图片资源
        private val guideImageIds = intArrayOf(R.mipmap.nav1)
    }

}
