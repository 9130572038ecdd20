/*
 * Drives the merchant home screen. It can sign the merchant in again, then loads the merchant
 * record and from there starts requests for today's income, digital currency income, pending
 * shipments, the dynamic and marketing menus, adverts and unread messages, binding each result to
 * the views of home_fragment_refresh. Every response takes the same path: CryptoUtil decrypts the
 * body (the raw text is kept if that throws), it is parsed as JSON, checked for a "00" code, and
 * then written to views and to the "user_info" preferences that later click handlers read back to
 * build web URLs. A broadcast receiver registered in initView and removed in onDestroy lets pushes
 * and other screens trigger these reloads. manageActivity must be set by initView before
 * onViewCreated first reads the lazy menu adapter.
 */
package com.zj.drarira.fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.loopj.android.http.AsyncHttpResponseHandler
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.drarira.AppConfig
import com.drarira.MerchantApi
import com.drarira.PocketApplication
import com.drarira.R
import com.zj.drarira.activity.AgentWebActivity
import com.zj.drarira.activity.MerchantManageActivity
import com.zj.drarira.activity.WebViewActivity
import com.zj.drarira.activity.ZHLSWebViewActivity
import com.zj.drarira.activity.income.IncomeListActivity
import com.zj.drarira.activity.income.OrderDetailActivity
import com.zj.drarira.activity.income.OrderListActivity
import com.zj.drarira.activity.scanpay.ScanPayInputActivity
import com.zj.drarira.adapter.MenuAdapter
import com.zj.drarira.base.BaseFragment
import com.zj.drarira.model.AdvertisementModel
import com.zj.drarira.model.Adverts
import com.zj.drarira.model.BankInfo
import com.zj.drarira.model.Menu
import com.zj.drarira.model.MenuVos
import com.zj.drarira.model.MerchantMenuModel
import com.zj.drarira.model.MerchantModel
import com.zj.drarira.model.SignData
import com.zj.drarira.model.UnShippedModel
import com.zj.drarira.model.WxMiniProgramVo
import com.zj.drarira.utils.CacheCleaner
import com.zj.drarira.utils.CommonUtil
import com.zj.drarira.utils.CryptoUtil
import com.zj.drarira.utils.DateUtil
import com.zj.drarira.utils.ImageLoadUtil
import com.zj.drarira.utils.LogUtil
import com.zj.drarira.utils.SharedPrefsUtil
import com.zj.drarira.utils.StatusBarUtil
import com.zj.drarira.utils.StringUtil
import com.zj.drarira.utils.WxShareUtil
import com.zj.drarira.view.ConfirmDialog2
import com.zj.drarira.view.adpageview.AdPageCallbacks
import cz.msebera.android.httpclient.Header
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.home_fragment_refresh.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Home tab fragment hosted by MerchantManageActivity; it is its own click listener for the
 * shortcut views and the marquee, and its own page listener for the advert banner.
 */
class NewHomeFragment : BaseFragment(), View.OnClickListener, AdPageCallbacks.PageClickListener {

    /**
     * Mini program target for the headline, set from the first app_head_line advert and launched
     * when the headline is clicked with jump type third_mini_program_wx.
     */
    private var miniProgramVo: WxMiniProgramVo? = null
    /**
     * Chooses what a click on tvMarqueeOne does: true opens the headline target, false opens the
     * order detail for orderId. A payment push sets it to false and marqueeTimer sets it back to
     * true 30 seconds later.
     */
    private var marqueeActive = false
    /**
     * Headline title kept so marqueeTimer can put it back on tvMarqueeOne once a payment notice
     * has been shown for its 30 seconds.
     */
    private var marqueeText: String? = null
    /**
     * Request code passed to requestPermissions; it stays 0, which onRequestPermissionsResult
     * checks for.
     */
    private var permissionRequestCode = 0
    /**
     * Page path read from the fragment arguments together with the mini program, passed to
     * WxShareUtil in initView.
     */
    private var launchUrl: String? = null
    private var shopImageUrl: String? = null
    /**
     * Settlement amounts copied from today_settle_amt and yesterday_settle_amt on each successful
     * merchant load.
     */
    private var todaySettleAmount: String? = null
    private var yesterdaySettleAmount: String? = null
    /**
     * Screen width in pixels, measured in initView; bannerHeight is derived from it there and
     * sizes rtPageView in onViewCreated.
     */
    private var screenWidth = 0
    private var bannerHeight = 0
    private var manageActivity: MerchantManageActivity? = null
    /**
     * Scroll distance clamped to h (170 dp in pixels) by the scroll listener; its ratio to h
     * drives the title bar alpha and which title view is shown.
     */
    private var scrollOffset: Int = 0
    /**
     * Last menu groups returned by getMenu, kept after they have been bound to the grid.
     */
    private var menus: List<Menu>? = null
    /**
     * Formatted income for today, shown when the amount is visible and replaced by asterisks when
     * it is hidden.
     */
    private var incomeAmount: String? = null
    /**
     * Becomes false when merchant info reports isOpenOnlineShop as "false"; nothing in this class
     * sets it back to true.
     */
    private var onlineShopOpen = true
    /**
     * URL of the pending shipment page taken from the last successful unshipped query.
     */
    private var unShippedUrl = ""

    private val logTag = "HomeFragment"
    /**
     * Mini program passed in through the arguments; launched once in initView when the extra is
     * present.
     */
    private var launchMiniProgram = WxMiniProgramVo()
    /**
     * Bank and merchant records replaced on each successful merchant load; merchantModel.name is
     * later URL-encoded into marketing links.
     */
    private var bankInfo = BankInfo()
    private var merchantModel = MerchantModel()
    /**
     * Replaced by a fresh CacheCleaner built from the attached activity in showLocationHelper;
     * onDestroy calls clearCache on whichever instance is current.
     */
    private var locationHelper = CacheCleaner(activity, false)
    /**
     * Empty lists handed to the menu adapter when it is created; real menu data arrives later
     * through updateData in bindMenus.
     */
    private var marketingMenus: List<MenuVos> = ArrayList()
    private var menuItems: List<Menu> = ArrayList<Menu>()

    /**
     * Computed once on first read, which happens in onViewCreated; the !! on manageActivity means
     * initView must already have run. If activity is null at that first read, the delegate keeps
     * null for the fragment's lifetime.
     */
    private val commonAdpater: MenuAdapter? by lazy {
        if (activity != null) {
            MenuAdapter(activity, marketingMenus, manageActivity!!.mPresenter, menuItems)
        } else {
            null
        }
    }

    /**
     * Id of the most recent paid order from a payment push; an empty string means none, so a
     * marquee click in order mode then does nothing.
     */
    private var orderId: String = ""

    /**
     * 首页广告Banner
     */
    private var homeAdverts: MutableList<AdvertisementModel> = ArrayList()
    private var headlineUrl = ""         //头条url
    private var headlineJumpType = ""    //头条跳转类型
    /**
     * 首页Banner图片
     */
    private val bannerImages: MutableList<ImageView> = ArrayList()
    private val bannerLimit = 8

    override fun onResume() {
        super.onResume()
    }

    /**
     * Releases what initView and showLocationHelper set up: clears the CacheCleaner cache,
     * unregisters actionReceiver and passes the fragment to the application's RefWatcher.
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * so initView must have run.
     */
    override fun onDestroy() {
        locationHelper.clearCache(activity)
        super.onDestroy()
        activity!!.unregisterReceiver(actionReceiver)
        val refWatcher = PocketApplication.getRefWatcher(activity)
        refWatcher.watch(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_refresh
    }

    /**
     * One-time setup from the host activity and the arguments. The banner keeps a 246:750 ratio to
     * the screen width with integer division, so a 1080 px wide screen gives 1080 * 246 / 750 =
     * 354 px. Each optional extra is gated on the activity intent but read from the fragment
     * arguments, so the key must be in both; the privacy dialog appears whenever private_agree is
     * not stored as true.
     */
    override fun initView(view: View?) {
        // The cast throws ClassCastException unless the host is MerchantManageActivity; its
        // mPresenter is used throughout for logout, menu data and permissions.
        manageActivity = activity as MerchantManageActivity
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        bannerHeight = screenWidth * 246 / 750
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the
        // fragment's whole life, including while it is paused.
        registerActionReceiver()
        //如果包含小程序跳转的参数，则跳转小程序
        if (activity!!.intent.hasExtra("wxMiniProgramVo")) {
            launchMiniProgram = arguments!!.getSerializable("wxMiniProgramVo") as WxMiniProgramVo
            assert(launchMiniProgram != null)
            launchUrl = arguments!!.getString("url")
            WxShareUtil.launchMiniProgram(activity, launchMiniProgram, launchUrl)
        }
        //如果包含页面超时的参数，则显示弹框
        if (activity!!.intent.hasExtra("overTimeMsg")) {
            val overTimeMsg = arguments!!.getString("overTimeMsg")
            // Only the exact string "true" shows the dialog; null or any other value is ignored,
            // and the dialog's button listener does nothing extra.
            if (overTimeMsg != null && overTimeMsg == "true") {
                ConfirmDialog2.showOvertimeDialog(activity, View.OnClickListener { }).show()
            }
        }
        //如果包含提示修改密码的参数，则显示弹框
        if (activity!!.intent.hasExtra("isWantModifyPassword")) {
            val isWantModifyPassword = arguments!!.getString("isWantModifyPassword")
            if (isWantModifyPassword != null && isWantModifyPassword == "true") {
                ConfirmDialog2.showPasswordDialog(activity, View.OnClickListener { }).show()
            }
        }
        //未同意隐私协议时弹框
        val isAgree = SharedPrefsUtil.getPrefBoolean(PocketApplication.getInstance(),
                "user_info", 0, "private_agree", false)
        // Declining in the privacy dialog opens a second exit dialog whose button finishes the
        // host activity.
        if (!isAgree) {
            ConfirmDialog2.showPrivacyDialog(activity,
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ConfirmDialog2.showPrivacyExitDialog(activity,
                                    object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            activity!!.finish()
                                        }
                                    }).show()
                        }
                    }).show()
        }
    }

    /**
     * Signs in again with the stored account and password in two chained requests: getPayment
     * fetches the payment provider and storage settings, then login sends that payment value.
     * Every failure path, whether HTTP failure, a code other than "00", an empty payment or a
     * missing JSON key that makes getString throw JSONException, ends in logoutAndClearSession.
     * Only full success goes on to loadMerchantInfo, the CacheCleaner start and the push alias.
     */
    private fun login2() {
        val accountName = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "merchant_account", null)
        val account_password = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "merchant_pwd", null)
        MerchantApi.getPayment(activity, accountName, null, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("getPaymentHome----")
                        val json = JSONObject(result)
                        // Checked before any field is read, so a failing code logs out without
                        // touching the stored settings.
                        if ("00" != json.getString("resultCode")) {
                            CommonUtil.showToastMessage(activity, "获取支付服务商失败")
                            val presenter = manageActivity!!.mPresenter
                            presenter.logoutAndClearSession(activity)
                            return
                        }
                        val payment = json.getString("payment")
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "payment", payment)
                        // Every key read with getString here is required; any missing one throws
                        // JSONException, which the outer catch turns into a logout after some
                        // earlier values may already be stored.
                        val upload_interface_url = json.getString("uploadInterfaceUrl")
                        val upload_switch = json.getString("upload_switch")
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "cos_isopen", upload_switch)
                        val bucket_name_pri = json.getString("bucket_name_pri")
                        val secretKey = json.getString("secretKey")
                        val region = json.getString("region")
                        val secretId = json.getString("secretId")
                        val appId = json.getString("appId")
                        val bucketNamePub = json.getString("bucket_name_pub")
                        val accessPathPublic = json.getString("access_path_pub")
                        val loan_pic_path = json.getString("loan_pic_path")
                        val pathPri = json.getString("access_path_pri")
                        // Optional keys are stored only when present, so the previous values stay
                        // in preferences when the server omits them.
                        if (json.has("unionpayQrc")) {
                            val unionpay = json.getString("unionpayQrc")
                            SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "unionpay", unionpay)
                        }
                        if (json.has("dishes_pic_path")) {
                            val dishesPicPath = json.getString("dishes_pic_path")
                            SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "cos_dishes_path", dishesPicPath)
                        }
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "cos_path_pri", pathPri)
                        if (!pathPri.startsWith("http://") && !pathPri.startsWith("https://")) AppConfig.privatePathPrefix = "http://$pathPri" else AppConfig.privatePathPrefix = pathPri
                        LogUtil.error("loan_pic_path$loan_pic_path")
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "loan_anyang_pic_path", loan_pic_path)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "cos_PATH_PUB", accessPathPublic)
                        if (!accessPathPublic.startsWith("http://") && !accessPathPublic.startsWith("https://")) AppConfig.publicPathPrefix = "http://$accessPathPublic" else AppConfig.publicPathPrefix = accessPathPublic
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "cos_public_name", bucketNamePub)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "appId", appId)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "cos_bucket_name", bucket_name_pri)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "secretId", secretId)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "secretKey", secretKey)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "region", region)
                        SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "upload_image_address", upload_interface_url)
                        // Payment was already written to preferences above, so an empty value is
                        // stored before the session is cleared here.
                        if (StringUtil.isEmpty(payment)) {
                            CommonUtil.showToastMessage(activity, "获取支付服务商失败")
                            val presenter = manageActivity!!.mPresenter
                            presenter.logoutAndClearSession(activity)
                            return
                        }

                        // The login request is nested in the getPayment success so it only runs
                        // once a non-empty payment value is known; it reuses accountName and the
                        // password read at the start.
                        LogUtil.log("dev 登录请求222")
                        //登录
                        MerchantApi.login(activity, accountName, account_password, payment,
                                object : AsyncHttpResponseHandler() {
                                    override fun onSuccess(i: Int, headers: Array<Header>?, bytes: ByteArray?) {
                                        if (bytes != null) {
                                            try {
                                                var result = String(bytes)
                                                try {
                                                    result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                                LogUtil.log("dev 登录请求222 reLogin----")
                                                val json = JSONObject(result)
                                                if ("00" == json.getString("resultCode")) {
                                                    // Defaults to "false" so the overtime dialog appears
                                                    // only when the server sends exactly "true".
                                                    var overTimeMsg = "false"
                                                    if (json.has("isShowLocationAlert")) {
                                                        val isShow = json.getBoolean("isShowLocationAlert")
                                                        // isShowLocationAlert and isComing are optional and
                                                        // saved only when present; isComing is kept as a
                                                        // string.
                                                        SharedPrefsUtil.putPrefBoolean(activity, "user_info", 0, "isShowLocationAlert", isShow)
                                                    }

                                                    if (json.has("isComing")) {
                                                        val iscoming = json.getString("isComing")
                                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "iscoming", iscoming)
                                                    }

                                                    if (json.has("overTimeMsg")) {
                                                        overTimeMsg = json.getString("overTimeMsg")
                                                    }
                                                    if (overTimeMsg != null && overTimeMsg == "true") {
                                                        ConfirmDialog2.showOvertimeDialog(activity, View.OnClickListener { }).show()
                                                    }

                                                    // When present, this replaces
                                                    // AppConfig.pictureDownloadDomain, which the bank
                                                    // logo URL in loadMerchantInfo is built from.
                                                    if (json.has("picture_download_domain")) {
                                                        AppConfig.pictureDownloadDomain = json.getString("picture_download_domain")
                                                    }
                                                    // accessToken and loginInfo are required; loginInfo
                                                    // is itself a JSON string that is parsed again for
                                                    // ids, merchant_id, login_account and role.
                                                    val token = json.getString("accessToken")
                                                    val userInfo = JSONObject(json.getString("loginInfo"))
                                                    val ids = userInfo.getString("ids")
                                                    val merchantId = userInfo.getString("merchant_id")
                                                    val accountName = userInfo.getString("login_account")
                                                    val role = userInfo.getInt("role")

                                                    // Stops before any preference write when the
                                                    // fragment has been detached while the request was
                                                    // in flight.
                                                    if (activity == null) return
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "token", token)
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "ids", ids)
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "merchant_id", merchantId)
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "merchant_account", accountName)
                                                    // The password written back is the one read at the
                                                    // start of login2, so the next re-login reads the
                                                    // same value.
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getInstance(), "user_info", 0, "merchant_pwd", account_password)
                                                    SharedPrefsUtil.putPrefInt(PocketApplication.getInstance(), "user_info", 0, "role", role)

                                                    // Loaded after the new token and ids are stored;
                                                    // loadMerchantInfo reads ids back from preferences
                                                    // for the chat account.
                                                    loadMerchantInfo()

                                                    showLocationHelper()

                                                    // 极光推送设置别名
                                                    JPushInterface.setAlias(activity!!.getApplicationContext(), 0, ids)
                                                    LogUtil.log("极光推送设置别名 NewHomeFragment ids：$ids")
                                                    SharedPrefsUtil.putPrefBoolean(PocketApplication.getInstance(), "user_info", 0, "xg_register_result", true)
                                                } else {
                                                    // A non-"00" login code, a malformed reply and an
                                                    // HTTP failure all clear the session the same way,
                                                    // without a toast.
                                                    val presenter = manageActivity!!.mPresenter
                                                    presenter.logoutAndClearSession(activity)
                                                }
                                            } catch (e: JSONException) {
                                                val presenter = manageActivity!!.mPresenter
                                                presenter.logoutAndClearSession(activity)
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                    override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
                                        val presenter = manageActivity!!.mPresenter
                                        presenter.logoutAndClearSession(activity)
                                    }
                                })
                    } catch (e: JSONException) {
                        val presenter = manageActivity!!.mPresenter
                        presenter.logoutAndClearSession(activity)
                        e.printStackTrace()
                    }

                }
            }

            // An HTTP failure on getPayment shows a toast before logging out, unlike the silent
            // logout on login failure.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                CommonUtil.showToastMessage(activity, "请求接口失败，获取支付服务商失败")
                val presenter = manageActivity!!.mPresenter
                presenter.logoutAndClearSession(activity)
            }
        })
    }

    /**
     * Builds a new CacheCleaner from the now-attached activity and starts it two seconds later
     * through a Handler on the calling thread's Looper. Called after login succeeds, from
     * onViewCreated when storage permission is already granted, and after that permission is
     * granted.
     */
    private fun showLocationHelper() {
        locationHelper = CacheCleaner(activity, false)
        Handler().postDelayed({
            val cacheCleaner = locationHelper
            cacheCleaner.startCleaning()
        }, 2000)
    }

    /**
     * Picks the group whose name equals the home_menu string, appends a "更多" entry of type "2"
     * with url "M99", and hands it to the adapter with the full group list. The cast reuses the
     * group's own list instead of copying it, so the extra entry lands in that group's appMenuVos.
     * If several groups match, the last wins; with no match, or the empty list from onViewCreated,
     * the grid gets only the "更多" entry.
     */
    private fun bindMenus(list: List<Menu>) {
        var home_menu: ArrayList<MenuVos> = ArrayList<MenuVos>()
        val list_all: ArrayList<MenuVos> = ArrayList<MenuVos>()
        for (menu in list) {
            if (menu.name == getString(R.string.home_menu)) {
                home_menu = menu.appMenuVos as ArrayList<MenuVos>
            }
            list_all.addAll(menu.appMenuVos)
        }

        var more = MenuVos()
        more.name = "更多"
        more.type = "2"
        more.url = "M99"

        home_menu.add(more)

        commonAdpater!!.updateData(home_menu, manageActivity!!.mPresenter, list)
    }

    /**
     * Chooses how data arrives: with isLogin, which defaults to true when absent, it re-logs in
     * through login2, or logs out when no login_service is stored; otherwise it loads merchant
     * info at once and asks for storage permission before starting the CacheCleaner. It then wires
     * pull-to-refresh, sizes the banner, installs the scroll-driven title bar and binds the grid
     * with an initial empty list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val role = SharedPrefsUtil.getPrefInt(activity, "user_info", 0, "role", -1)
        // The role comes from preferences written by an earlier login; -1, meaning no role stored,
        // skips the check.
        if (role == 1) { //商家才显示
            checkSignStatus()
        }
        val args = arguments!!
        val isLogin = args.getBoolean("isLogin", true)
        if (isLogin) {
            val user_service = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "login_service", null)
            if (StringUtil.isEmpty(user_service)) {
                val presenter = manageActivity!!.mPresenter
                presenter.logoutAndClearSession(activity)
            } else {
                login2()
            }
        } else {
            loadMerchantInfo()
            // Without WRITE_EXTERNAL_STORAGE the CacheCleaner waits for
            // onRequestPermissionsResult; with it, the CacheCleaner starts directly.
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
            } else {
                showLocationHelper()
            }
        }

        // Pull-to-refresh only calls loadMerchantInfo; that method ends the spinner in both
        // callbacks, and the income loaders it starts call finishRefresh again.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refresh: RefreshLayout) {
                loadMerchantInfo()
            }
        })

        // First read of commonAdpater, which creates the adapter.
        common_gridView.setAdapter(commonAdpater)
        rtPageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)

        // An empty listener, so tapping the toolbar navigation icon does nothing.
        tool_bar.setNavigationOnClickListener(View.OnClickListener { })
        StatusBarUtil.setPaddingSmart(activity, tool_bar)

        // 标题栏随滚动渐变显示
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            private var lastScrollY = 0
            // h is 170 dp converted to pixels, the distance over which the title bar fades in.
            private val h = SmartUtil.dp2px(170f)
            // Masking with 0x00FFFFFF keeps the RGB of col_87C33 and drops its alpha, so an alpha
            // byte can be ORed in later.
            private val rgb = ContextCompat.getColor(PocketApplication.getInstance(), R.color.col_87C33) and 0x00FFFFFF
            // scrollOffset is updated only while the previous reported position was under h, and
            // is clamped to h. With h = 510 px and scrollY = 255 the ratio is 0.5: buttonBarLayout
            // gets alpha 0.5 but is GONE and text_title_top shows; above 0.8, an offset over 408,
            // the bar becomes visible and the title hides; at 0 the toolbar turns transparent and
            // text_top_1 shows.
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                var scrollY = scrollY
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY)
                    scrollOffset = if (scrollY > h) h else scrollY
                    buttonBarLayout.setAlpha(1f * scrollOffset / h)
                }
                tool_bar.setBackgroundColor(0xff000000.toInt() or rgb)
                lastScrollY = scrollY
                if (1f * scrollOffset / h > 0.8) {
                    buttonBarLayout.visibility = View.VISIBLE
                    text_title_top.visibility = View.GONE
                } else if (1f * scrollOffset / h <= 0) {
                    // Reached only when scrollOffset is 0, so 255 * 0 / h = 0 becomes the alpha
                    // byte and the colour is fully transparent; shl binds looser than * and /, so
                    // the quotient is shifted first and then ORed with rgb.
                    tool_bar.setBackgroundColor(255 * scrollOffset / h shl 24 or rgb)
                    text_top_1.visibility = View.VISIBLE
                    text_title_top.visibility = View.GONE
                } else {
                    buttonBarLayout.visibility = View.GONE
                    text_title_top.visibility = View.VISIBLE
                }
            }
        })
        // Starts hidden and transparent, matching the zero-offset state before any scroll event
        // arrives.
        buttonBarLayout.setAlpha(0f)
        tool_bar.setBackgroundColor(Color.TRANSPARENT)

        bindMenus(ArrayList<Menu>()) //先绑定一次初始数据

        top_1.setOnClickListener(this)
        top_2.setOnClickListener(this)
        top_3.setOnClickListener(this)
        income_lin_home.setOnClickListener(this)
        digital_rel.setOnClickListener(this)
        make_collect.setOnClickListener(this)
        merchant_income.setOnClickListener(this)
        tvMarqueeOne.setOnClickListener(this)

        // Toggles masking of today's income and stores the choice as the string "true" or "false"
        // under is_show_money; loadTodayIncome reads it back on every refresh.
        iv_pwd_visibility.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (iv_pwd_visibility.isSelected) {
                    iv_pwd_visibility.setSelected(false)
                    income_text.setText("*****")
                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "is_show_money", "false")
                } else {
                    iv_pwd_visibility.setSelected(true)
                    income_text.setText(getIncomeAmount())
                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "is_show_money", "true")
                }
            }
        })
    }

    /**
     * Subscribes actionReceiver to push, refresh and logout actions. With the permission argument,
     * only senders holding com.android.permission.RECV_ZJKJ are delivered, and the null scheduler
     * makes onReceive run on the main thread.
     */
    private fun registerActionReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action.umeng.push.transcation")
        intentFilter.addAction("action.umeng.push.branch")
        intentFilter.addAction("action.umeng.push.app")
        intentFilter.addAction("read_msg_for_id")
        intentFilter.addAction("action.umeng.push.load")
        intentFilter.addAction("action.notification_read")
        intentFilter.addAction("action.yesterday_amt_read")
        intentFilter.addAction("action.umeng.push.rong")
        intentFilter.addAction("action.login.out")
        intentFilter.addAction("action.umeng.push.official")
        intentFilter.addAction("action.umeng.push.change")
        intentFilter.addAction("action.umeng.cal.result")
        intentFilter.addAction("action.umeng.suggestion")
        intentFilter.addAction("ref_manager_info")
        intentFilter.addAction("home_little_red")
        intentFilter.addAction("home_market_little_red")
        intentFilter.addAction("home_refund")
        intentFilter.addAction("get_unshipped")
        intentFilter.addAction("notification_list")


        activity!!.registerReceiver(actionReceiver, intentFilter, "com.android.permission.RECV_ZJKJ", null)
    }

    /**
     * Maps each registered action to a reload: payment pushes update the marquee and every income
     * figure, the message actions refresh the unread badge, the red-dot actions reload the
     * matching menu, and any action not matched, such as notification_list, falls through to
     * loadUnreadCount. action.yesterday_amt_read is accepted and does nothing.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            if ("action.umeng.push.transcation" == intent.action) {
                if (intent.hasExtra("msg_value")) { //支付宝或者微信支付成功标志
                    // All extras are optional; a payment notice is shown only when text holds a ￥
                    // after its first character, followed later by 元.
                    val orderTime = intent.getStringExtra("pay_success_time")
                    val payType = intent.getStringExtra("pay_way_code")
                    var content = intent.getStringExtra("text")
                    if (intent.getStringExtra("msg_value") != null) {
                        setOrderId(intent.getStringExtra("msg_value"))
                    }

                    if (!StringUtil.isEmpty(content)) {
                        // For text "今日收款￥12.50元", index1 is 4 and index2 is 10, so substring(5,
                        // 11) gives "12.50元", which becomes "收款12.50元". index1 > 0 rejects a ￥ at
                        // position 0.
                        val index1 = content!!.indexOf("￥", 0, false)
                        val index2 = content!!.indexOf("元", 0, false)
                        if (index1 > 0 && index2 > 0 && index1 < index2) {
                            content = content!!.substring(index1 + 1, index2 + 1)
                            var payWay = ""
                            // Unknown pay_way_code values leave payWay empty, so the notice shows
                            // only the HH:mm time and the amount.
                            if ("weixin" == payType) {
                                payWay = "微信"
                            }
                            if ("alipay" == payType) {
                                payWay = "支付宝"
                            }
                            if ("unionpay" == payType) {
                                payWay = "银联云闪付"
                            }
                            if ("CNYPay" == payType) {
                                payWay = "数字人民币"
                            }

                            content = "收款$content"
                            val time = DateUtil.formatDate("HH:mm", orderTime)
                            // Switches the marquee click to order mode and restarts the 30-second
                            // window, so a second payment inside the window extends it instead of
                            // running two timers.
                            setMarqueeActive(false)
                            tvMarqueeOne.setText(time + " " + payWay + content)
                            marqueeTimer.cancel()
                            marqueeTimer.start()
                        }
                    }
                }
                // Income figures and pending shipments reload on every transaction push, with or
                // without msg_value.
                loadDigitalIncome()
                loadTodayIncome()
                Log.v("dev", "getTodayData 543")
                loadUnshippedCount()
            } else if ("action.umeng.push.app" == intent.action) {
                refreshUnreadCount()
            } else if ("action.umeng.push.load" == intent.action) {
                refreshUnreadCount()
            } else if ("action.umeng.push.rong" == intent.action) {
                refreshUnreadCount()
            } else if ("action.umeng.push.branch" == intent.action) {
                refreshUnreadCount()
            } else if ("action.notification_read" == intent.action) {
                refreshUnreadCount()
            } else if ("action.yesterday_amt_read" == intent.action) {
            } else if ("action.login.out" == intent.action) {
                LogUtil.log("dev 退出登录")
                // Logout here goes through the host activity rather than the presenter's
                // logoutAndClearSession used elsewhere.
                manageActivity!!.logOut()
            } else if ("action.umeng.push.official" == intent.action) {
                refreshUnreadCount()
            } else if ("action.umeng.push.change" == intent.action) {
                refreshUnreadCount()
            } else if ("action.umeng.cal.result" == intent.action) {
                refreshUnreadCount()
            } else if ("action.umeng.suggestion" == intent.action) {
                refreshUnreadCount()
            } else if ("ref_manager_info" == intent.action) {
                loadMerchantInfo()
            } else if ("home_little_red" == intent.action) {
                loadDynamicMenus() //运营菜单红点
            } else if ("home_market_little_red" == intent.action) {
                loadMarketingMenus() //营销功能红点
            } else if ("home_refund" == intent.action) {
                loadTodayIncome() //退款更新收款
                Log.v("dev", "getTodayData 571")
            } else if ("get_unshipped" == intent.action) {
                loadUnshippedCount() //待发货
            } else if ("read_msg_for_id" == intent.action) {
                // msg_id is forwarded as it is; the outcome of marking it read is not used.
                markMessageRead(intent.getStringExtra("msg_id"))
            } else {
                // Reached by notification_list and any other action not matched above; it updates
                // the badge without asking the message list to refresh.
                loadUnreadCount()
            }
        }
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    /**
     * Fire-and-forget: both callbacks are empty, so neither the badge nor the message list is
     * refreshed from here.
     */
    private fun markMessageRead(msgId: String) {
        MerchantApi.markMerchantMessageRead(activity, msgId, object : AsyncHttpResponseHandler() {
            override fun onSuccess(i: Int, headers: Array<Header>?, bytes: ByteArray?) {}

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {}
        })
    }

    /**
     * Central refresh: fetches the merchant management record and, on code "00", stores identity,
     * bank and permission data in preferences, signs in to the chat client, sets the role title
     * and then starts every other home loader. Code "88" clears the session, any other code shows
     * msg, and a missing required key ends in a logged JSONException with the screen left as it
     * was.
     */
    private fun loadMerchantInfo() {
        LogUtil.error("00000000没有")
        Log.v("Dev", "获取商家详情 getMerchantManagerInfo 2222")
        MerchantApi.getMerchantManagerInfo(activity,
                object : AsyncHttpResponseHandler() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                        // Called first so the pull-to-refresh spinner stops even when parsing
                        // fails below.
                        refreshLayout.finishRefresh()
                        if (responseBody != null) {
                            try {
                                var result = String(responseBody)
                                try {
                                    result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                LogUtil.e("dev 打印完整 获取商家管理界面信息 getMerchantManagerInfo 222：", result)
                                val json = JSONObject(result)
                                val resultCode = json.getString("resultCode")
                                // msg is required even on success; a reply without it throws
                                // before any data is stored.
                                val msg = json.getString("msg")
                                LogUtil.log("获取商家管理界面信息 resultCode----$resultCode")
                                if ("00" == resultCode) {
                                    // registerDate, deadline and idCardExpired are optional, each
                                    // stored only when present, so an old value survives a reply
                                    // that leaves it out.
                                    if (json.has("registerDate")) { //身份证开始时间
                                        LogUtil.log("dev 添加红色感叹号 新增字段 身份证开始时间：registerDate:" + json.getString("registerDate"))
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "registerDate", json.getString("registerDate"))
                                    }

                                    if (json.has("deadline")) { //身份证结束时间
                                        LogUtil.log("dev 添加红色感叹号 新增字段 身份证结束时间;deadline:" + json.getString("deadline"))
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "deadline", json.getString("deadline"))
                                    }

                                    if (json.has("idCardExpired")) { //身份证是否过期
                                        LogUtil.log("dev 添加红色感叹号 新增字段 身份证是否过期：getBoolean idCardExpired:" + json.getBoolean("idCardExpired"))
                                        LogUtil.log("dev 添加红色感叹号 新增字段 身份证是否过期：getString idCardExpired:" + json.getString("idCardExpired"))
                                        SharedPrefsUtil.putPrefBoolean(activity, "user_info", 0, "idCardExpired", json.getBoolean("idCardExpired"))
                                    }
                                    LogUtil.log("解析有误111")
                                    val ids = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "ids", null)
                                    //注册聊天账号
                                    val password = "YOUR_CHAT_PASSWORD"
                                    // The chat account uses the operator ids as user name with a
                                    // fixed password; register and login are issued one after the
                                    // other without waiting, and their callbacks ignore every
                                    // result.
                                    ChatClient.getInstance().register(ids, password, object : Callback {
                                        override fun onSuccess() {}

                                        override fun onError(code: Int, error: String?) {}

                                        override fun onProgress(progress: Int, status: String?) {}
                                    })
                                    //login
                                    LogUtil.log("解析有误222")
                                    ChatClient.getInstance().login(ids, password, object : Callback {
                                        override fun onSuccess() {}

                                        override fun onError(code: Int, error: String?) {}

                                        override fun onProgress(progress: Int, status: String?) {}
                                    })
                                    LogUtil.log("解析有误333")

                                    // Roles 1, 2, 4 and 5 set both title views to their own
                                    // string; any other role, including -1 when none is stored,
                                    // leaves the titles as they are.
                                    when (SharedPrefsUtil.getPrefInt(activity, "user_info", 0, "role", -1)) {
                                        1 -> {
                                            text_top_1.text = getString(R.string.kldq_title)
                                            text_title_top.text = getString(R.string.kldq_title)
                                        }
                                        2 -> {
                                            text_top_1.text = getString(R.string.kldq_dz)
                                            text_title_top.text = getString(R.string.kldq_dz)
                                        }
                                        4 -> {
                                            text_top_1.text = getString(R.string.kldq_dy)
                                            text_title_top.text = getString(R.string.kldq_dy)
                                        }
                                        5 -> {
                                            text_top_1.text = getString(R.string.kldq_syy)
                                            text_title_top.text = getString(R.string.kldq_syy)
                                        }
                                    }
                                    LogUtil.log("解析有误444")

                                    LogUtil.log("解析有误444 isCnyPay：" + json.has("isCnyPay"))
                                    if (json.has("isCnyPay")) {
                                        LogUtil.log("解析有误444 isCnyPay getString：" + json.getString("isCnyPay"))
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "isCnyPay", json.getString("isCnyPay"))
                                        LogUtil.log("获取商家管理界面信息 isCnyPay----有")
                                    }
                                    LogUtil.log("解析有误555")

                                    if (json.has("cnyContractUrl")) {
                                        LogUtil.log("获取商家管理界面信息 cnyContractUrl----" + json.getString("cnyContractUrl"))
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "cnyContractUrl", json.getString("cnyContractUrl"))
                                        LogUtil.log("获取商家管理界面信息 cnyContractUrl----有")
                                    }
                                    LogUtil.log("解析有误666")
                                    // Only "true" opens the dialog; its button opens the account
                                    // opening web page with the operator ids and payment read from
                                    // preferences at this point.
                                    if (json.has("mustOpenAccount") && json.getString("mustOpenAccount") != null && json.getString("mustOpenAccount") == "true") {
                                        val payment = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "payment", "")
                                        val operatorId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "ids", null)
                                        ConfirmDialog2.showOpenAccountDialog(activity, R.string.loan_tip, R.string.open_account,
                                                R.string.open_account_detail, object : View.OnClickListener {
                                            override fun onClick(v: View) {
                                                startActivity(AgentWebActivity.newIntent(activity,
                                                        "https://app.example/webapps/fund_costody/#/openAccount" +
                                                                "?operatorId=" + operatorId + "&payment=" + payment, false, "1"))
                                            }
                                        }).show()
                                    }
                                    // The digital income row is only ever made visible here; a
                                    // later "false" stores the flag but does not hide the row.
                                    if (json.has("isDigitalWalletMerchant")) {
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "isDigitalWalletMerchant", json.getString("isDigitalWalletMerchant"))
                                        if (json.getString("isDigitalWalletMerchant") == "true") {
                                            digital_rel.visibility = View.VISIBLE
                                            view_top_line.setVisibility(View.VISIBLE)
                                        }
                                    }
                                    // canRefund is stored under can_refund as the raw string.
                                    if (json.has("canRefund")) {
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "can_refund", json.getString("canRefund"))
                                    }

                                    if (json.has("isOpenOnlineShop") && json.getString("isOpenOnlineShop") != null
                                            && json.getString("isOpenOnlineShop") == "false") {
                                        onlineShopOpen = false
                                    }

                                    if (json.has("isDeposit")) {
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "isDeposit", json.getString("isDeposit"))
                                    }
                                    LogUtil.log("result----1")
                                    val df = DecimalFormat("0.00")
                                    // today_settle_amt, yesterday_settle_amt and not_read_msg_num
                                    // are required keys; a missing one throws before anything
                                    // below runs.
                                    todaySettleAmount = json.getString("today_settle_amt")
                                    yesterdaySettleAmount = json.getString("yesterday_settle_amt")
                                    val msgNum = json.getInt("not_read_msg_num")
                                    // Everything below uses activity for views or preferences, so
                                    // a detached fragment stops here.
                                    if (activity == null) return

                                    // loan_amt is a required key; empty text skips the write,
                                    // keeping any stored value, and text such as "5000.00" is
                                    // saved as the float 5000.0.
                                    if (!StringUtil.isEmpty(json.getString("loan_amt"))) {
                                        val availableAmount = json.getString("loan_amt").toFloat()
                                        SharedPrefsUtil.putPrefFloat(activity, "user_info", 0, "loan_amt", availableAmount)
                                    }
                                    val merchantInfo = json.getString("merInfo")
                                    // merInfo is a JSON string parsed with fastjson into
                                    // MerchantModel; the raw string is also stored as
                                    // merchant_info.
                                    merchantModel = JSON.parseObject<MerchantModel>(merchantInfo, MerchantModel::class.java)
                                    LogUtil.log("dev 添加红色感叹号 新增字段 执照是否过期：外 isExpired:" + merchantModel.isExpired)
                                    // isExpired is nullable, so the flag is written only when the
                                    // server included it.
                                    if (merchantModel.isExpired != null) {
                                        LogUtil.log("dev 添加红色感叹号 新增字段 执照是否过期：内 isExpired:" + merchantModel.isExpired)
                                        SharedPrefsUtil.putPrefBoolean(activity, "user_info", 0, "isExpired", merchantModel.isExpired!!)
                                    }

                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "user_store_name", merchantModel.name)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "user_bank_name", merchantModel.bank_type)
                                    val userName = merchantModel.name
                                    var idCardNo: String? = null
                                    if (json.has("idCard")) {
                                        idCardNo = json.getString("idCard")
                                    }
                                    val reallyName = merchantModel.contacts
                                    val phone = merchantModel.tellphone
                                    val province = merchantModel.province
                                    val city = merchantModel.city
                                    // Province and city are stored only when both are non-empty;
                                    // loan_anyang_city is their plain concatenation with no
                                    // separator.
                                    if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                                        val provinceCity = province + city
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "loan_anyang_city", provinceCity)
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "merchant_province", province)
                                        SharedPrefsUtil.putPrefString(activity, "user_info", 0, "merchant_city", city)
                                    }
                                    val saleType = merchantModel.attribute
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "attribute", saleType)
                                    val address = merchantModel.addr
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "loan_anyang_address", address)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "loan_anyang_phone", phone)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "loan_anyang_name", userName)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "loan_anyang_idcard", idCardNo)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "loan_anyang_really_name", reallyName)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "merchant_info", merchantInfo)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "merchant_industry", merchantModel.merchant_industry)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "nike_name", merchantModel.nike_name)

                                    // The presenter receives the parsed merchant before the host
                                    // is called with tab index 0 and before the allowed functions
                                    // are set.
                                    manageActivity!!.mPresenter.setMerchant(merchantModel)
                                    shopImageUrl = merchantModel.shopimage

                                    manageActivity!!.onFragmentSelected(0)
                                    val menuList = JSON.parseArray(json.getString("menuList"), MerchantMenuModel::class.java)
                                    LogUtil.log("菜单数组----menuList $menuList")
                                    // Builds the permission string from each menu_num followed by
                                    // ";" and always appends M00 and M-1. For menus M10 and M41
                                    // the result is "M10;M41;M00;M-1;", and the id of the M41
                                    // entry is saved as menu_id. A null menu_num is appended as
                                    // "null;".
                                    var menuVos = ""
                                    for (model in menuList) {
                                        menuVos += model.menu_num + ";"
                                        if (model.menu_num != null && model.menu_num == "M41") {
                                            val menuId = model.id
                                            SharedPrefsUtil.putPrefString(activity, "user_info", 0, "menu_id", menuId)
                                        }
                                    }
                                    menuVos += "M00;"
                                    menuVos += "M-1;"
                                    // The same permission string goes to the presenter and to the
                                    // permission preference.
                                    manageActivity!!.mPresenter.setAllowedFunctions(menuVos)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "permission", menuVos)
                                    // bankInfo is required; its logo path is appended to
                                    // AppConfig.pictureDownloadDomain, which the login reply may
                                    // have replaced.
                                    bankInfo = JSON.parseObject(json.getString("bankInfo"), BankInfo::class.java)

                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "bank_id", bankInfo.ids)
                                    LogUtil.error("is" + bankInfo.ids)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "bank_flag", bankInfo.bank_flag)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "bank_name", bankInfo.name)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "cal_way", merchantModel.wx_settle_date) //结算周期参数

                                    // The logo height is 17 percent of the portrait screen width
                                    // with integer division: 1080 px gives 1080 * 17 / 100 = 183
                                    // px.
                                    bank_logo.layoutParams.height = CommonUtil.getScreenPortraitWidth(context) * 17 / 100    //银行logo大小间距调整
                                    // Memory and disk caching are both skipped, so the logo is
                                    // downloaded again on every merchant load.
                                    Glide.with(activity!!)
                                            .load(AppConfig.pictureDownloadDomain + bankInfo.logo)
                                            .placeholder(R.drawable.bank_logo_seat)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(bank_logo)
                                    // paymentName is required and read after the bank data; a
                                    // missing key here stops the loaders below from starting.
                                    val payment_name = json.getString("paymentName")
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "payment_name", payment_name)

                                    // These loaders run only after a successful merchant load;
                                    // each request is independent and binds its own views, and the
                                    // income loaders also call finishRefresh.
                                    loadTodayIncome()
                                    Log.v("dev", "getTodayData 798")
                                    loadDigitalIncome()
                                    //获取首页服务信息
                                    loadUnshippedCount()
                                    loadDynamicMenus()
                                    loadMarketingMenus()
                                    refreshHomeAds()
                                    refreshUnreadCount()

                                    LogUtil.log("result----" + AppConfig.pictureDownloadDomain + bankInfo.logo)
                                } else if ("88" == resultCode) { //登录失效
                                    val presenter = manageActivity!!.mPresenter
                                    presenter.logoutAndClearSession(activity)
                                } else {
                                    CommonUtil.showToastMessage(activity, msg)
                                }
                            } catch (e: JSONException) {
                                Log.v("dev", "解析有误。。。")
                                e.printStackTrace()
                            }

                        }
                    }

                    // Only stops the spinner and logs the body; no message is shown and no other
                    // loader starts.
                    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                        Log.v("dev", "请求失败 onFailure")
                        refreshLayout.finishRefresh()
                        if (responseBody != null) {
                            LogUtil.log("result----" + String(responseBody))
                        }
                    }
                })
    }

    fun getIncomeAmount(): String? {
        return incomeAmount
    }

    fun setIncomeAmount(incomeAmount: String?) {
        this.incomeAmount = incomeAmount
    }

    //获取数字人民币当日营收
    private fun loadDigitalIncome() {
        Log.v("dev", "首页走这里了吗 3333333")
        LogUtil.log("首页走这里了吗11111111111")
        //获取当前系统时间
        val calendar = Calendar.getInstance()
        // The query covers the local calendar day: the yyyyMMdd string followed by "000000" as
        // start and "235959" as end. Only page 1 of size 20 is requested; the totals shown come
        // from the reply's real_income field, not from the returned rows.
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val today = dateFormat.format(calendar.time)
        val startTime = today + "000000"
        val endTime = today + "235959"
        val pageNum = 1
        val pageSize = 20
        val orderNo = ""
        val paymentCode = ""
        val orderType = ""
        val mobile = ""
        val refundType = ""
        MerchantApi.getDigitalOrderList(activity, orderNo, startTime, endTime, pageNum, pageSize, paymentCode, orderType,
                mobile, "", refundType, object : AsyncHttpResponseHandler() {
            override fun onSuccess(i: Int, headers: Array<Header>?, bytes: ByteArray?) {
                refreshLayout.finishRefresh()
                if (bytes != null) {
                    var result = String(bytes)
                    try {
                        result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.log("dev getDigitalTodayOrderList 111:", result)
                    try {
                        val json = JSONObject(result)
                        if ("00" == json.getString("resultCode")) {
                            val realIncome = json.getString("real_income") //实收
                            val tradeNumberCount = json.getString("num")//笔数
                            // num is read, so it must be present, though only the formatted income
                            // reaches digital_rmb_text.
                            val income = StringUtil.formatMoney(realIncome)
                            digital_rmb_text.text = income
                        } else if (json.has("msg")) {
                            showToast(json.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            // Failure bodies are parsed without decryption; a JSON body carrying msg becomes a
            // toast, anything else is only printed.
            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
                refreshLayout.finishRefresh()
                if (bytes != null) {
                    val result = String(bytes)
                    try {
                        val json = JSONObject(result)
                        if (json.has("msg")) {
                            showToast(json.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
    }

    //获取今日营收
    private fun loadTodayIncome() {
        Log.v("dev", "首页走这里了吗 444444444")
        LogUtil.log("首页走这里了吗2222222222")
        //获取当前系统时间
        val calendar = Calendar.getInstance()
        // Same day range and paging as loadDigitalIncome, but against listOrders; real_income and
        // num are read from the top level of the reply.
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val today = dateFormat.format(calendar.time)
        val startTime = today + "000000"
        val endTime = today + "235959"
        val pageNum = 1
        val pageSize = 20
        val orderNo = ""
        val paymentCode = ""
        val orderType = ""
        val mobile = ""
        val refundType = ""
        MerchantApi.listOrders(activity, orderNo, startTime, endTime, pageNum, pageSize, paymentCode, orderType,
                mobile, "", refundType, object : AsyncHttpResponseHandler() {
            override fun onSuccess(i: Int, headers: Array<Header>?, bytes: ByteArray?) {
                refreshLayout.finishRefresh()
                if (bytes != null) {
                    var result = String(bytes)
                    try {
                        result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.log("首页 今日营收 接口 OrderListGetOrderList 666", result)
                    try {
                        val json = JSONObject(result)
                        if ("00" == json.getString("resultCode")) {
                            val realIncome = json.getString("real_income") //实收
                            val tradeNumberCount = json.getString("num")//笔数
                            // The view is set here and then rewritten below according to
                            // is_show_money, so the amount never stays visible when masking is
                            // stored.
                            income_text.text = StringUtil.formatMoney(realIncome)
                            setIncomeAmount(StringUtil.formatMoney(realIncome))
                            val isDigitalWalletMerchant = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "isDigitalWalletMerchant", "")
                            // An absent or empty is_show_money counts as visible; any other stored
                            // value than "true" masks the amount with "*****".
                            val income_text_b = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "is_show_money", "")
                            if (income_text_b == null || income_text_b == "") {
                                iv_pwd_visibility.isSelected = true
                                income_text.setText(getIncomeAmount())
                            } else {
                                if (income_text_b == "true") {
                                    iv_pwd_visibility.isSelected = true
                                    income_text.setText(getIncomeAmount())
                                } else {
                                    iv_pwd_visibility.setSelected(false)
                                    income_text.setText("*****")
                                }
                            }
                            // The trade count comes straight from num, so num "3" gives "共交易3笔".
                            count_text.text = "共交易" + tradeNumberCount + "笔"
                        } else if (json.has("msg")) {
                            showToast(json.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
                refreshLayout.finishRefresh()
                if (bytes != null) {
                    val result = String(bytes)
                    try {
                        val json = JSONObject(result)
                        if (json.has("msg")) {
                            showToast(json.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
    }

    /**
     * Fetches the pending shipment count and wires the click on unshipped_text. This endpoint
     * answers with code and message keys instead of resultCode and msg. On "00" the count is
     * formatted into the home_unshipped HTML string with a colour from CommonUtil.getHomeColor;
     * any other code or an HTTP failure makes the click show a maintenance toast. Each call
     * replaces the previous click listener.
     */
    private fun loadUnshippedCount() {
        MerchantApi.getUnShippedOrders(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.error("getUnShipped~~~$result")
                        val json = JSONObject(result)
                        // code and message are both required; a missing message throws even when
                        // code is "00".
                        val code = json.getString("code")
                        val msg = json.getString("message")
                        if ("00" == code) {
                            val model = JSON.parseObject(json.getString("data"), UnShippedModel::class.java)
                            // The plain count is set first and then overwritten by the HTML
                            // version on the next line.
                            unshipped_text.text = model.unShippedQuantity
                            unshipped_text.setText(Html.fromHtml(String.format(getString(R.string.home_unshipped), CommonUtil.getHomeColor(model.unShippedQuantity))))
                            unShippedUrl = model.url

                            unshipped_text.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // A blank url makes the click do nothing; otherwise the page
                                    // opens with login, merchant, phone, token, bank and payment
                                    // values read from preferences at click time, not at load
                                    // time.
                                    if (!StringUtil.isEmpty(model.url)) {
                                        val bankId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "bank_id", "")
                                        val role = SharedPrefsUtil.getPrefInt(activity, "user_info", 0, "role", -1)
                                        val accessToken = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "token", null)
                                        val tellphone = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "loan_anyang_phone", null)
                                        val merchantId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "merchant_id", null)
                                        val ids = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "ids", null)
                                        val payParam = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "payment", "")
                                        startActivity(AgentWebActivity.newIntent(activity,
                                                model.url + "?merchantId=" + merchantId + "&loginId=" + ids + "&payment=$payParam" + "&tellphone=" +
                                                        tellphone + "&accessToken=" + accessToken + "&bankId=" + bankId + "&payment=" + payParam + "&source=pending", false, "1"))
                                    }
                                }
                            })
                        } else {
                            unshipped_text.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    showToast("系统维护中")
                                }
                            })
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                unshipped_text.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        showToast("系统维护中")
                    }
                })
            }
        })
    }

    private fun refreshHomeAds() {
        loadAdverts()
    }

    //营销菜单
    private fun renderMarketingMenus(list: List<MenuVos>) {
        // Rebuilds the marketing block from scratch with one inflated row per entry in server
        // order, so repeated loads do not duplicate rows.
        marketing_layout.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        for (menuVo in list) {
            val view = inflater.inflate(R.layout.marketing_item_layout, null)
            val marketing_title = view.findViewById<View>(R.id.marketing_title) as TextView
            val marketing_content = view.findViewById<View>(R.id.marketing_content) as TextView
            val marketing__icon = view.findViewById<View>(R.id.marketing__icon) as ImageView
            val badger = view.findViewById<View>(R.id.badger) as View
            // A newHere of "red_point" shows the badge; clicking such a row also calls
            // markMenuRead, whose success broadcast leads to this list being reloaded.
            if (menuVo.newHere == "red_point") {
                badger.visibility = View.VISIBLE
            } else {
                badger.visibility = View.GONE
            }
            marketing_title.text = menuVo.name
            marketing_content.text = menuVo.remark
            // Icons load with Glide from iconUri, showing the bank logo placeholder until the
            // image arrives.
            Glide.with(activity!!)
                    .load(menuVo.iconUri)
                    .placeholder(R.drawable.bank_logo_seat)
                    .into(marketing__icon)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (menuVo.newHere == "red_point") {
                        markMenuRead(menuVo)
                    }
                    if (menuVo.type == "2") { //原生界面
                        // Only M125 has a native target; any other native code does nothing on
                        // click.
                        when (menuVo.url) {
                            "M125" -> {
                                startActivity(Intent(activity, ZHLSWebViewActivity::class.java))
                            }
                        }
                    } else if (menuVo.type == "1") { //加载h5界面
                        val isDeposit = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "isDeposit", "")
                        val payment = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "payment", "")
                        val bankId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "bank_id", "")
                        val role = SharedPrefsUtil.getPrefInt(activity, "user_info", 0, "role", -1)
                        val accessToken = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "token", null)
                        val tellphone = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "loan_anyang_phone", null)
                        val merchantId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "merchant_id", null)
                        val loginId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "ids", null)

                        // Uri.encode percent-escapes the merchant name so spaces or non-ASCII
                        // characters keep the query intact; the other values are appended
                        // unescaped.
                        startActivity(AgentWebActivity.newIntent(activity,
                                menuVo.url + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + tellphone + "&accessToken="
                                        + accessToken + "&bankId=" + bankId + "&payment=" + payment + "&merchantName=" + Uri.encode(merchantModel.name), false, "2"))
                    }
                }
            })
            marketing_layout.addView(view)
        }
    }

    /**
     * Reports the row as read with the type "helper"; only code "00" sends the reload broadcast,
     * and HTTP failures are ignored.
     */
    private fun markMenuRead(menuVo: MenuVos) {
        val refId = menuVo.id
        MerchantApi.updateMenuType(activity, refId, "helper", object : AsyncHttpResponseHandler() {
            override fun onSuccess(i: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val json = JSONObject(result)
                        LogUtil.error("data~$result")
                        val code = json.getString("code")
                        if ("00" == code) {
                            // home_market_little_red is one of the actions actionReceiver handles
                            // by calling loadMarketingMenus.
                            activity!!.sendBroadcast(Intent("home_market_little_red"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {

            }
        })
    }

    /**
     * Runs for 30 seconds with 1-second ticks that do nothing; onFinish switches the marquee back
     * to headline mode and shows the stored headline title, or 暂无收款订单通知 when the title is null or
     * empty.
     */
    private val marqueeTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            setMarqueeActive(true)
            if (getMarqueeText() != "" && getMarqueeText() != null && tvMarqueeOne != null) {
                tvMarqueeOne.setText(getMarqueeText())
            } else if (tvMarqueeOne != null) {
                tvMarqueeOne.setText("暂无收款订单通知")
            }
        }
    }

    fun setMiniProgramVo(miniProgramVo: WxMiniProgramVo?) {
        this.miniProgramVo = miniProgramVo
    }

    fun setMarqueeActive(active: Boolean) {
        this.marqueeActive = active
    }

    fun getMarqueeText(): String? {
        return marqueeText
    }

    fun setMarqueeText(marqueeText: String?) {
        this.marqueeText = marqueeText
    }

    /**
     * Requests three advert slots in one call: the first start-page entry is cached in
     * preferences, home-page entries become banner ImageViews, and the first headline entry fills
     * the marquee. A start page with an empty image, or no start page at all, blanks all five
     * app_start keys.
     */
    private fun loadAdverts() {
        MerchantApi.getAdverts(activity, "app_start_page,app_home_page,app_head_line", object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("getAdviertisementInfo----$result")
                        val json = JSONObject(result)
                        if ("00" == json.getString("code")) {
                            // Switches the marquee back to headline mode even when a payment
                            // notice is still inside its 30-second window.
                            setMarqueeActive(true)
                            val ads = json.getString("data")
                            val advertisements = JSON.parseObject(ads, Adverts::class.java)

                            //启动页
                            if (advertisements.app_start_page != null && advertisements.app_start_page.size > 0) {
                                val imageUrl = advertisements.app_start_page.get(0).imageUrl
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start21_url", advertisements.app_start_page[0].url)
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_type", advertisements.app_start_page[0].urlJumpType)
                                // Mini program ids are stored only for this jump type; for other
                                // types the appid and originid keys keep their earlier values
                                // unless the empty-image branch below clears them.
                                if (advertisements.app_start_page[0].urlJumpType == "third_mini_program_wx") {
                                    val wxMiniProgramVo = advertisements.app_start_page[0].wxMiniProgramVo
                                    val appId = wxMiniProgramVo.appId
                                    val originId = wxMiniProgramVo.originId
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_appid", appId)
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_originid", originId)
                                }
                                if (StringUtil.isEmpty(imageUrl)) {
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start21", "")
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start21_url", "")
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_type", "")
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_appid", "")
                                    SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_originid", "")
                                } else {
                                    // Only a completed load saves the image uri string under
                                    // app_start21, so a failed load keeps the previous value.
                                    ImageLoadUtil.loadImage(imageUrl, object : ImageLoadingListener {
                                        override fun onLoadingFailed(s: String?, view: View?, reason: FailReason?) {
                                            LogUtil.error(">>>>>>>>>>>>Load StartPhoto Fail>>$s")
                                        }

                                        override fun onLoadingComplete(s: String?, view: View?, loadedImage: Bitmap?) {
                                            if (!StringUtil.isEmpty(s)) {
                                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start21", s)
                                            }
                                        }

                                        override fun onLoadingStarted(s: String?, view: View?) {}

                                        override fun onLoadingCancelled(s: String?, view: View?) {}
                                    })
                                }
                            } else {
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start21", "")
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start21_url", "")
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_type", "")
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_appid", "")
                                SharedPrefsUtil.putPrefString(activity, "user_info", 0, "app_start_junp_originid", "")
                            }

                            // homeAdverts and bannerImages are refilled in the same loop, so
                            // banner position i maps to homeAdverts[i] in onAdClick.
                            homeAdverts.clear()
                            bannerImages.clear()
                            homeAdverts = ArrayList()
                            if (advertisements.app_home_page != null && advertisements.app_home_page.size > 0) {
                                for (model in advertisements.app_home_page) {
                                    // Each banner ImageView stretches its image with FIT_XY and
                                    // shows icon_defall while loading and on error.
                                    val iv = ImageView(context)
                                    iv.setScaleType(ImageView.ScaleType.FIT_XY)
                                    Glide.with(activity!!).load(model.imageUrl).error(R.drawable.icon_defall)
                                            .placeholder(R.drawable.icon_defall)
                                            .into(iv)
                                    bannerImages.add(iv)
                                    homeAdverts.add(model)
                                }
                            }

                            //显示banner图
                            if (bannerImages.size > 0) {
                                rtPageView.visibility = View.VISIBLE
                                // The fragment itself receives banner clicks through onAdClick.
                                rtPageView.setImageViews(bannerImages).setSourceNum(3)
                                        .setPageClickListener(this@NewHomeFragment).build()
                            } else {
                                rtPageView.visibility = View.GONE
                            }

                            //头条
                            if (advertisements.app_head_line != null && advertisements.app_head_line.size > 0) {
                                heart_include.visibility = View.VISIBLE
                                setMarqueeText(advertisements.app_head_line[0].title)
                                tvMarqueeOne.setText(advertisements.app_head_line[0].title)
                                headlineUrl = advertisements.app_head_line[0].url
                                headlineJumpType = advertisements.app_head_line[0].urlJumpType
                                setMiniProgramVo(advertisements.app_head_line[0].wxMiniProgramVo)
                            } else {
                                tvMarqueeOne.setText("暂无收款订单通知")
                            }
                        } else if (json.has("message")) {
                            showToast(json.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }


    //动态菜单接口
    private fun loadDynamicMenus() {
        // Loads the menu groups and rebinds the grid through bindMenus; a non-"00" code shows the
        // server message and leaves the grid as it was.
        MerchantApi.getMenu(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.e("动态菜单接口 返回数据：", result)
                        val json = JSONObject(result)
                        val code = json.getString("code")
                        val msg = json.getString("message")

                        if ("00" == code) {
                            // menus keeps the parsed list; a null parse result skips binding
                            // through the let.
                            menus = JSON.parseArray(json.getString("data"), Menu::class.java)
                            menus?.let { bindMenus(it) } //绑定菜单
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
                if (bytes != null) {
                    LogUtil.log("result----" + String(bytes))
                }
            }
        })
    }


    //营销菜单接口
    private fun loadMarketingMenus() {//营销功能
        // Shows marketing_lin with one row per entry when the list is non-empty and hides it when
        // the data is null or empty; a non-"00" code shows the message and leaves the block
        // unchanged.
        MerchantApi.getMarketMenu(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.error("markmenu~~~$result")
                        val json = JSONObject(result)
                        val code = json.getString("code")
                        val msg = json.getString("message")
                        if ("00" == code) {
                            val listH = JSON.parseArray(json.getString("data"), MenuVos::class.java)

                            if (listH != null && (listH as MutableList<MenuVos>?)!!.size > 0) {
                                marketing_lin.visibility = View.VISIBLE
                                renderMarketingMenus(listH)
                            } else {
                                marketing_lin.visibility = View.GONE
                            }
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
                if (bytes != null) {
                    LogUtil.log("result----" + String(bytes))
                }
            }
        })
    }

    //获取未读消息数量并通知刷新消息列表
    private fun refreshUnreadCount() {
        // Updates the host's badge with not_read_msg_num, then broadcasts both not_read_msg_num
        // and refresh_msg_list so receivers of either action can react.
        MerchantApi.getUnreadMerchantMessages(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("unReadMessage----333$result")
                        val json = JSONObject(result)
                        val code = json.getString("resultCode")
                        val msg = json.getString("msg")
                        if ("00" == code) {
                            val count = json.getInt("not_read_msg_num")
                            manageActivity!!.updateBadgeCount(count)
                            activity!!.sendBroadcast(Intent("not_read_msg_num"))
                            activity!!.sendBroadcast(Intent("refresh_msg_list"))
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
            }
        })
    }

    //获取未读消息数量
    private fun loadUnreadCount() {
        // Same request and badge update as refreshUnreadCount, but broadcasts only
        // not_read_msg_num and does not ask for the message list to refresh.
        MerchantApi.getUnreadMerchantMessages(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("unReadMessage----222$result")
                        val json = JSONObject(result)
                        val code = json.getString("resultCode")
                        val msg = json.getString("msg")
                        if ("00" == code) {
                            val count = json.getInt("not_read_msg_num")
                            manageActivity!!.updateBadgeCount(count)
                            activity!!.sendBroadcast(Intent("not_read_msg_num"))
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {}
        })
    }

    //点击顶部广告图
    override fun onAdClick(position: Int) {
        // The bounds check skips positions outside homeAdverts. Mini program adverts launch
        // through WxShareUtil, third_integral_mall adverts do nothing, and any other advert with a
        // url opens WebViewActivity with login, merchant, phone, token, bank, payment and role
        // appended as query parameters.
        if (position >= 0 && position < homeAdverts.size) {
            val model = homeAdverts[position]
            val payment = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "payment", "")
            val bankId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "bank_id", "")
            val role = SharedPrefsUtil.getPrefInt(activity, "user_info", 0, "role", -1)
            val accessToken = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "token", null)
            val merchantId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "merchant_id", null)
            val loginId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "ids", null)
            val tellphone = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "loan_anyang_phone", null)
            if (model.urlJumpType != null && model.urlJumpType == "third_mini_program_wx") {
                WxShareUtil.launchMiniProgram(activity, model.wxMiniProgramVo, model.url)
            } else if (model.urlJumpType != null && model.urlJumpType == "third_integral_mall") {
            } else {
                if (!StringUtil.isEmpty(model.url)) {
                    startActivity(WebViewActivity.createIntent(context, model.url + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + tellphone + "&accessToken=" + accessToken + "&bankId=" + bankId + "&payment=" + payment + "&role=" + role, true, false))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // top_1 and make_collect open scan-to-pay, top_2 and income_lin_home open today's orders,
        // top_3 and merchant_income open the income list, and digital_rel opens that list with
        // type "1".
        when (v?.id) {
            R.id.top_1 -> {
                openScanPay()
            }
            R.id.top_2 -> {
                openOrderList()
            }
            R.id.top_3 -> {
                loadIncomeList()
            }
            R.id.digital_rel -> {
                openIncomeListByType()
            }
            R.id.income_lin_home -> {
                openOrderList()
            }
            R.id.make_collect -> {
                openScanPay()
            }
            R.id.merchant_income -> {
                loadIncomeList()
            }
            R.id.tvMarqueeOne -> {
                // In headline mode a mini program jump type launches the mini program, otherwise a
                // non-empty headlineUrl opens with login, merchant and phone appended; in order
                // mode the last pushed orderId opens OrderDetailActivity.
                if (marqueeActive) {
                    if (!StringUtil.isEmpty(headlineJumpType) && headlineJumpType == "third_mini_program_wx") {
                        WxShareUtil.launchMiniProgram(activity, miniProgramVo, headlineUrl)
                    } else {
                        if (!StringUtil.isEmpty(headlineUrl)) {
                            val tellphone = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "loan_anyang_phone", null)
                            val merchantId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "merchant_id", null)
                            val loginId = SharedPrefsUtil.getPrefString(activity, "user_info", 0, "ids", null)
                            startActivity(WebViewActivity.createIntent(activity, headlineUrl + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + tellphone, true, false))
                        }
                    }
                } else {
                    if (orderId != "") {
                        val intent = Intent(activity, OrderDetailActivity::class.java).apply {
                            putExtra("orderId", orderId)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * 打开收入列表
     */
    private fun loadIncomeList() {
        // Opens IncomeListActivity with no type extra, unlike openIncomeListByType.
        LogUtil.log("传值给下个界面 333 type 没传")
        startActivity(Intent(activity, IncomeListActivity::class.java))
    }

    /**
     * 打开扫码收款输入界面
     */
    private fun openScanPay() {
        startActivity(Intent(activity, ScanPayInputActivity::class.java))
    }

    /**
     * 打开收入列表(type = 1)
     */
    private fun openIncomeListByType() {
        LogUtil.log("传值给下个界面 333 type = 1")
        val intent = Intent(activity, IncomeListActivity::class.java).putExtra("type", "1")
        startActivity(intent)
    }

    /**
     * 打开今日订单列表
     */
    private fun openOrderList() {
        // Passes the current day as yyyyMMdd plus the today marker, so the list opens on the
        // current day.
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val today = dateFormat.format(calendar.time)
        val intent = Intent(activity, OrderListActivity::class.java)
        intent.putExtra("date", today)
        intent.putExtra("today", "today")   //是否是当天订单
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionRequestCode is 0, so both checks pick the storage request from onViewCreated;
        // a denial only shows a toast and the CacheCleaner is not started.
        if (requestCode == 0 && requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLocationHelper()
            } else {
                showToast("可能影响推送或者语音的使用,请在手机权限设置中开启")
            }
        }
    }

    /**
     * Shows the sign dialog only when data.isOpen is exactly "false"; a null isOpen or an HTTP
     * failure shows nothing, and other codes show the server message.
     */
    private fun checkSignStatus() {
        //状态 isOpen 判定弹框的展示
        MerchantApi.getSignStatus(activity, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                if (responseBody != null) {
                    try {
                        var result = String(responseBody)
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_AES_KEY")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.log("getSignStatus----$result")
                        val json = JSONObject(result)
                        val code = json.getString("code")
                        val msg = json.getString("message")
                        if ("00" == code) {
                            val data = JSON.parseObject(json.getString("data"), SignData::class.java)
                            if (data.isOpen != null && data.isOpen == "false") {
                                ConfirmDialog2.showSignDialog(activity, View.OnClickListener { }).show()
                            }
                        } else {
                            CommonUtil.showToastMessage(activity, msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(i: Int, headers: Array<Header>?, bytes: ByteArray?, throwable: Throwable?) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * 如果isLogin 为true自动请求登录
         */
        fun newInstance(isLogin: Boolean?, wxMiniProgramVo: WxMiniProgramVo?, url: String?, urlJumpType: String?,
                        overTimeMsg: String?, isWantModifyPassword: String?): NewHomeFragment {
            // Packs the launch options into the arguments read by initView and onViewCreated.
            // isLogin goes in with putSerializable and is read back with getBoolean, which
            // defaults to true when the key is absent; urlJumpType is stored under the key
            // urlJunpType.
            val fragment = NewHomeFragment()
            val args = Bundle()
            args.putSerializable("isLogin", isLogin)
            args.putSerializable("wxMiniProgramVo", wxMiniProgramVo)
            args.putString("url", url)
            args.putString("urlJunpType", urlJumpType)
            args.putString("overTimeMsg", overTimeMsg)
            args.putString("isWantModifyPassword", isWantModifyPassword)
            fragment.setArguments(args)
            return fragment
        }
    }
}
