/*
 * Gathers the seller app's shared constants in one class: integer request codes, string keys for
 * intent extras and stored preferences, sort labels, dev and online server endpoints, relative
 * HTTP paths built by concatenation, and dotted remote method identifiers. Nothing here holds
 * state or runs logic. Each member is a static final int or String with a constant initializer, so
 * the Java compiler copies the value into every class that reads it. A change here therefore takes
 * effect only after those classes are recompiled.
 */
package com.dorrirel.warehouse9.seller;

/**
 * Declares only static members and no constructor, so Java supplies a public no-argument one;
 * members are reached through the class name.
 */
public class Constants {

    //以下常量用于请求码

    //编辑店铺名
    public static final int REQUEST_CODE_SHOP_NAME = 1001;
    //编辑店铺简介
    public static final int REQUEST_CODE_SHOP_INFO = 1002;
    //编辑联系电话
    public static final int REQUEST_CODE_CONTACT_MAN = 1003;
    //编辑起送价和送货费用
    public static final int REQUEST_CODE_DELIVERY_FEE = 1005;
    //编辑店铺地址
    public static final int REQUEST_CODE_LOCATION = 1006;
    //编辑店铺公告
    public static final int REQUEST_CODE_SHOP_NOTICE = 1007;


    //以下常量都用于intent传值

    //店铺名
    public static final String SHOP_NAME = "shopName";
    //简介
    public static final String SHOP_INFO = "shopInfo";
    //联系电话
    public static final String SHOP_PHONE = "contactMan";
    //送货费用
    public static final String SHOP_DELIVERY_FEE = "shopDeliveryFee";
    //店铺公告
    public static final String SHOP_NOTICE = "shopNotice";


    //以下常量都用于sp存储
    public static final String REGISTER = "register";
    /**
     * The stored key text ("UserEncryptToken") differs from the constant name, so saved preference
     * data must be searched by the string value, not by the identifier.
     */
    public static final String USER_TOKEN = "UserEncryptToken";
    /**
     * Likewise the key is "UserAccount", not a phone-based name, even though the constant is
     * called USER_PHONE.
     */
    public static final String USER_PHONE = "UserAccount";
    public static final String USER_PWD = "UserPwd";
    public static final String USER_OPENID = "UserOpenId";
    public static final String USER_CAPTCHA = "UserCaptcha";
    /**
     * Keys are case-sensitive strings, so the "User" prefix and capitalisation here must match
     * exactly wherever the same preference is written and read.
     */
    public static final String USER_IS_SAVE_PWD = "UserIsSavePwd";
    public static final String USER_IS_LOGIN = "UserIsLogin";
    /**
     * These two merchant keys start in lower case, unlike the "User..." keys above; each key is
     * its own exact string, so mixing styles does not cause clashes.
     */
    public static final String MERCHANT_NAME = "merchantName";
    public static final String MERCHANT_ID = "merchantId";
    //是否商家注册
    public static final String MERCHANT_CREATE = "merchantCreate";
    //商家权限
    public static final String MERCHANT_ROLE = "merchantRole";

    //参数key
    public static final String SELECTED_GOOD = "selectedGood";
    /**
     * Differs from SELECTED_GOOD only by the trailing "s"; the two are distinct keys, so a value
     * stored under one is not found under the other.
     */
    public static final String SELECTED_GOODS = "selectedGoods";
    public static final String REDUCE_RULES = "reduceRules";
    /**
     * Plain lower-case words like "coupon" and "gift" are short keys and must stay unique among
     * all keys placed in the same bundle or intent.
     */
    public static final String COUPON = "coupon";
    public static final String GIFT = "gift";

    //排序规则
    public static final String SORT_SMART = "智能排序";
    /**
     * Each sort value is the Chinese label itself rather than an ASCII code, so any comparison
     * against these constants depends on the exact characters.
     */
    public static final String SORT_POPULARITY = "人气排序";
    public static final String SORT_SOLD = "销量排序";
    public static final String SORT_PRICE = "价格排序";
    public static final String SORT_NEW_GOODS = "新品排序";
    public static final String SORT_NEW_SHOP = "新店排序";
    /**
     * Seven sort labels are defined in total, from SORT_SMART through SORT_DISTANCE.
     */
    public static final String SORT_DISTANCE = "距离排序";

    /**
     * Neither server base address ends with a slash, so a path joined to it must supply its own
     * leading slash.
     */
    public static final String DNS_ADDRESS_DEV  = "http://dev.server.example";
    /**
     * Differs from the dev address only in host; scheme and missing trailing slash are the same.
     */
    public static final String DNS_ADDRESS_ONLINE  = "http://api.server.example";

    /**
     * Role value 1 is the only role number given a name in this class.
     */
    public static final int MERCHANT_ROLE_AD_MANAGER = 1;//广告经理

    /**
     * Dotted remote method name, a different kind of value from the slash-separated HTTP paths
     * below.
     */
    public static final String INVOKE_GET_VERSION = "jhsj.siteHandler.getAndroidReleaseVersion";

    /**
     * Relative prefix with a trailing slash and no leading one; the next three constants append a
     * method segment.
     */
    public static final String HTTP_LOGINCALL = "loginCall/";
    /**
     * Concatenation gives "loginCall/login"; because both parts are constants, the joined string
     * is itself a compile-time constant.
     */
    public static final String HTTP_LOGIN = HTTP_LOGINCALL + "login";
    /**
     * Resolves to "loginCall/logout"; this HTTP path and the remote method INVOKE_LOGOUT further
     * down are separate values of different forms.
     */
    public static final String HTTP_LOGOUT = HTTP_LOGINCALL + "logout";
    /**
     * Resolves to "loginCall/getLoginToken".
     */
    public static final String HTTP_GETLOGINTOKEN = HTTP_LOGINCALL + "getLoginToken";



    /**
     * Same pattern as HTTP_LOGINCALL: trailing slash, no leading slash.
     */
    public static final String HTTP_DIRECTCALL = "directCall/";
    /**
     * Resolves to "directCall/invoke".
     */
    public static final String HTTP_INVOKE = HTTP_DIRECTCALL + "invoke";
    /**
     * The value equals the constant's own name, so the identifier and the key text cannot drift
     * apart unless one is edited.
     */
    public static final String AUTHEN_TOKEN = "AUTHEN_TOKEN";

    public static final String HTTP_FILECALL = "fileCall/";
    /**
     * Resolves to "fileCall/getFilePath".
     */
    public static final String HTTP_GETFILEPATH = HTTP_FILECALL + "getFilePath";


    /**
     * 长连接地址
     */
    public static final String MQTT_ADDRESS_DEV  = "tcp://dev.server.example:7301";
    /**
     * Both MQTT endpoints use the tcp scheme with an explicit port, and the dev and online ports
     * differ. Switching environments therefore means swapping the whole string, not just the host.
     */
    public static final String MQTT_ADDRESS_ONLINE  = "tcp://api.server.example:7300";
    /**
     * Like AUTHEN_TOKEN, this value repeats its own name.
     */
    public static final String NOTIFYID  = "NOTIFYID";
    /**
     * The comment's broadcast name is the literal "JhsjMsg"; senders and receivers must use
     * identical text.
     */
    public static final String MQTT_LOCAL = "JhsjMsg";//本地通知广播
    public static final String ACTION_BRING_TO_FRONT = "ActionBringToFront"; //置于前端，消除通知广播

    /**
     * Unlike the call prefixes, this has both leading and trailing slashes. Joining a base
     * address, this, and HTTP_LOGIN gives "<host>/jhsj-call/loginCall/login" with exactly one
     * slash at each joint.
     */
    public static final String HTTP_BASECALL = "/jhsj-call/";

    /**
     * The three login exception values are distinct strings, so one can be told apart from another
     * only by an exact match.
     */
    public static final String LOGIN_EXCEPTION_ABNORMAL = "loginAbnormal";
    public static final String LOGIN_EXCEPTION_CONFLICT = "loginConflict";
    public static final String LOGIN_EXCEPTION_OFFLINE = "loginOffline";

    public static final String INVOKE_SET_PWD  = "jhsj.memHandler.doSetLoginPwdByMobile";
    /**
     * Uses the waymem first segment, unlike its jhsj neighbours, so the prefix cannot be assumed
     * from the surrounding entries.
     */
    public static final String INVOKE_SEND_CODE_SMS  = "waymem.memLoginHandler.sendAuthCodeSms";
    public static final String INVOKE_GET_PROTOCOL  = "jhsj.siteHandler.getRegProtocol";
    public static final String INVOKE_LOGIN  = "jhsj.memHandler.login";
    public static final String INVOKE_REGISTER = "jhsj.memHandler.memRegister";
    public static final String INVOKE_IS_REGISTERABLE = "jhsj.memHandler.isRegisterable";//是否已注册
    /**
     * This check and INVOKE_LOGOUT below share the same waymem handler segment.
     */
    public static final String INVOKE_IS_LOGINED = "waymem.memLoginHandler.isLogined";//查看是否已登陆
    public static final String INVOKE_LOGOUT = "waymem.memLoginHandler.logout";//登出
    public static final String INVOKE_GET_MEM_DATA = "waymem.memInfoHandler.getMemDetailInfo";//会员中心页数据
    public static final String INVOKE_DO_SET_IMAGE = "waymem.memInfoHandler.doSetMemImage";//上传用户头像
    public static final String INVOKE_DO_SET_NICKNAME = "waymem.memInfoHandler.doSetNickName";//设置用户昵称
    /**
     * Carries the same Chinese comment as INVOKE_GET_MERCHANT_DETAIL but a different value, so the
     * two are not interchangeable.
     */
    public static final String INVOKE_GET_MCH_MSG = "jhsj.merchantHandler.getMchMsg";//获取商家详情
    public static final String INVOKE_GET_COMMENT_BASE = "jiuhao.goodsHandler.getCommentBase@jiuhao";//获取用户评价
    public static final String INVOKE_GET_COMMENT_PAGE = "jiuhao.goodsHandler.getCommentPageMsg@jiuhao";//获取评论分页数据
    /**
     * Shares its comment with INVOKE_GET_MERCHANT_DATA yet names a different handler method.
     */
    public static final String INVOKE_GET_MCH_ITEMS  = "jhsj.merchantHandler.getMchItems";//获取商家数据
    public static final String INVOKE_GET_MERCHANT_DATA = "jiuhao.merchantHandler.getMerchantDataMsg@jiuhao";//获取商家数据
    public static final String INVOKE_GET_MERCHANT_DETAIL = "jiuhao.merchantHandler.getMerchantDetailMsg@jiuhao";//获取商家详情
    public static final String INVOKE_GET_GOODS_PAGE = "jhsj.goodsHandler.getGoodsPageMsg";//获取商品分页数据
    public static final String INVOKE_GET_ACT_GOODS_MSG  = "jhsj.actHandler.getActGoodsMsg";//商家首页营销活动数据
    public static final String INVOKE_GET_ACT_GOODS_PAGE  = "jhsj.actHandler.getMchActGoodsPageMsg";//获取营销商品列表
    public static final String INVOKE_GET_ACT_MSG  = "jhsj.actHandler.getActMsg";//根据时间段查询营销商品
    /**
     * Separate from INVOKE_GET_ORDER_DETAIL below; the two values differ by the "Delivery"
     * segment.
     */
    public static final String INVOKE_GET_DELIVERY_ORDER_DETAIL = "jhsj.orderHandler.getMchDeliveryOrderDetailData";//查看预约单详情
    public static final String INVOKE_GET_REDUCE_INFO = "jhsj.actHandler.getActReduceInfo";//查看满减活动复本
    public static final String INVOKE_GET_REDUCE_PAGE = "jhsj.actHandler.getActReducePageMsg";//查询商家满减活动
    public static final String INVOKE_GET_NEW_USER_PAGE = "jhsj.actHandler.getActNewUserPageMsg";//查询商家新用户赠送
    public static final String INVOKE_GET_COUPON_MSG = "jhsj.actHandler.getCouponDataMsg";//领券数据
    /**
     * Save, remove and page queries for coupons each have their own value in the same handler.
     */
    public static final String INVOKE_SAVE_COUPON = "jhsj.actHandler.saveCoupon";//保存优惠券数据
    public static final String INVOKE_REMOVE_COUPON = "jhsj.actHandler.removeCoupon";//删除优惠券数据
    public static final String INVOKE_GET_COUPON_PAGE = "jhsj.actHandler.getCouponPageMsg";//查询商家已有领券营销活动数据
    public static final String INVOKE_SAVE_LIMIT= "jhsj.actHandler.saveLimitAct";//保存商家限时购活动
    public static final String INVOKE_REMOVE_LIMIT= "jhsj.actHandler.removeLimitAct";//删除限时购活动
    public static final String INVOKE_SAVE_NEW_USER = "jhsj.actHandler.saveActNewUser";//保存商家新用户设置
    public static final String INVOKE_SAVE_REDUCE = "jhsj.actHandler.saveActReduce";//保存商家满减活动
    public static final String INVOKE_SAVE_ACT_GOODS = "jhsj.actHandler.saveActGoods";//保存营销活动商品数据
    public static final String INVOKE_GET_LIMIT_PAGE = "jhsj.actHandler.getLimitActPageMsg";//查询商家限时购营销活动
    /**
     * The single-message and paged versions of the limited-time goods query differ only by the
     * "Page" part of the method name.
     */
    public static final String INVOKE_GET_LIMIT_GOODS_MSG = "jhsj.actHandler.getLimitGoodsMsg";//查询限时购商品数据
    public static final String INVOKE_GET_LIMIT_GOODS_PAGE = "jhsj.actHandler.getLimitGoodsPageMsg";//分页查询限时购商品
    /**
     * The holiday page query, remove and save share one handler segment with the other activity
     * calls.
     */
    public static final String INVOKE_GET_HOLIDAY_PAGE  = "jhsj.actHandler.getHolidayActPageMsg";//查询节日活动服务
    public static final String INVOKE_REMOVE_HOLIDAY  = "jhsj.actHandler.removeHolidayAct";//删除店铺节日活动
    public static final String INVOKE_SAVE_HOLIDAY  = "jhsj.actHandler.saveHolidayAct";//店铺增加节日活动
    public static final String INVOKE_REMOVE_ACT_MSG  = "jhsj.actHandler.removeActMsg";//删除营销活动配置
    public static final String INVOKE_GET_GIFT_MSG  = "jhsj.actHandler.getGiftMsg";//获取赠品列表
    public static final String INVOKE_GET_GIFT_PAGE  = "jhsj.actHandler.getGiftPageMsg";//分页查询赠品
    public static final String INVOKE_SAVE_GIFT  = "jhsj.actHandler.saveGift";//保存赠品数据
    public static final String INVOKE_REMOVE_GIFT  = "jhsj.actHandler.removeGift";//删除赠品数据
    /**
     * The "removeList..." method names in this entry and INVOKE_REMOVE_LIST_LIMIT_GOODS carry
     * "List" in the value itself.
     */
    public static final String INVOKE_REMOVE_LIST_ACT_GOODS = "jhsj.actHandler.removeListActGoods";//删除营销活动商品
    public static final String INVOKE_SAVE_LIMIT_GOODS = "jhsj.actHandler.saveLimitActGoods";//保存限时购营销活动商品数据
    public static final String INVOKE_REMOVE_LIST_LIMIT_GOODS = "jhsj.actHandler.removeListLimitGoods";//删除限时购营销活动商品
    public static final String INVOKE_LIST_HOLIDAY = "jhsj.actHandler.listHolidayActMsg";//查看节日活动所属商品
    public static final String INVOKE_LIST_LIMIT = "jhsj.actHandler.listLimitActMsg";//查看限时购活动
    public static final String INVOKE_LIST_LIMIT_PROM = "jhsj.actHandler.listLimitPromMsg";//查看限时购活动列表及商品
    public static final String INVOKE_GET_GOODS_MSG = "jiuhao.goodsHandler.getGoodsMsg@jiuhao";//根据商品ID查看商品详情(分页显示评价)
    /**
     * Two separate checks exist, one for general activities and one for limited-time promotions.
     */
    public static final String INVOKE_CHECK_GOODS_JOIN = "jhsj.actHandler.checkGoodsCanJoinAct";//检查多个商品能否参加营销活动
    public static final String INVOKE_CHECK_GOODS_JOIN_LIMIT = "jhsj.actHandler.checkGoodsCanJoinLimitProm";//检查多个商品能否参加限时购
    public static final String INVOKE_GET_SUB_CATE = "jiuhao.goodsCateHandler.getGoodsSubCateWithGoodsNum@jiuhao";//查询当前店铺商品子分类和当前商品分类下商品数
    public static final String INVOKE_GET_TOP_CATE = "jiuhao.goodsCateHandler.getGoodsTopCateWithGoodsNum@jiuhao";//查询顶级分类(筛选条件)
    public static final String INVOKE_GET_CATE_FILTER_CONDITION = "jiuhao.goodsCateHandler.getGoodsCateForFilterCondtion@jiuhao";//查询筛选条件(筛选条件)
    public static final String INVOKE_GET_GOODS_PAGE_MSG_JIUHAO = "jiuhao.goodsCateHandler.getGoodsPageMsg@jiuhao";//分类搜索商品列表(筛选条件)
    public static final String INVOKE_GET_FILTER_CONDITION = "jiuhao.goodsCateHandler.getGoodsFilterCondition@jiuhao";//获取商品搜索筛选条件(筛选条件)
    public static final String INVOKE_LIST_OPEND_CITY = "waymem.locationHandler.listOpendCity@jiuhao";//开通城市列表
    /**
     * Paged orders by status and per-status totals are separate remote methods.
     */
    public static final String INVOKE_GET_ORDER_PAGE = "jhsj.orderHandler.getMerOrderPageMsg";//按状态查询订单分页数据
    public static final String INVOKE_GET_ORDER_STATE = "jhsj.orderHandler.getOrderStatMsg";//查询订单各状态总数
    public static final String INVOKE_GET_ORDER_DETAIL = "jhsj.orderHandler.getMchOrderDetailData";//查看订单详情
    /**
     * As the comment notes, the same method is called again at a later step, so one identifier
     * serves both steps.
     */
    public static final String INVOKE_SEND_CONFIRM_FOR_CUST = "jhsj.orderHandler.sendConfirmForCust";//商户确认订单、到达货场再次调用此接口
    public static final String INVOKE_SEND_CONFIRM_DELI = "jhsj.orderHandler.sendConfirmForDeli";//商户确认一批处于配送状态的订单
    public static final String INVOKE_LIST_USER_ROLE = "jhsj.merchantHandler.listMchUserRole";//商户角色列表
    public static final String INVOKE_LIST_MANAGER = "jhsj.merchantHandler.listMchManagerMsg";//查询商户管理员信息
    public static final String INVOKE_UPDATE_USER_ROLE = "jhsj.merchantHandler.updateUserRole";//修改子管理员角色
    public static final String INVOKE_ADD_MCH_SERVICE  = "jhsj.merchantHandler.doAddMchService";//商户添加服务范围
    public static final String INVOKE_LIST_HELP_ITEM = "jhsj.siteHandler.listMchHelpItem";//商户帮助中心分类
    public static final String INVOKE_LIST_HELP = "jhsj.siteHandler.getMchHelpMsg";//查询商户帮助中心详情列表
    public static final String INVOKE_GET_HELP_DETAIL = "jhsj.siteHandler.getMchHelpDetail";//商户帮助中心详情
    public static final String INVOKE_CHECK_MCH_APPLY  = "jhsj.merchantHandler.checkMchApply";//管理员查看商家申请记录
    public static final String INVOKE_GET_MCH_AUTH  = "jhsj.memHandler.getMchMemAuth";//查询当前用户商户申请信息
    /**
     * The withdrawal, account and balance entries through INVOKE_GET_BALANCE all share the account
     * handler segment.
     */
    public static final String INVOKE_GET_MCH_WITHDRAW_PAGE  = "jhsj.accountHandler.getMchWithdrawPageMsg";//分页查询当前商家提现列表
    public static final String INVOKE_GET_WITHDRAW_MSG  = "jhsj.accountHandler.getMchWithdrawMsgByOrderId";//根据提现单id获取商家提现信息
    public static final String INVOKE_JUDGE_HAS_WITHDRAW_ORDER  = "jhsj.accountHandler.judgeHasWithDrawOrder";//判断当前商家是否有提现单
    public static final String INVOKE_CREATE_WITHDRAW_ORDER  = "jhsj.accountHandler.createWithDrawOrder";//创建当前商家提现单
    public static final String INVOKE_GET_BANK  = "jhsj.accountHandler.getMchAccountWithdrawMsg";//获取商家提现账户信息
    public static final String INVOKE_GET_TRANS_PAGE  = "jhsj.accountHandler.getMchAccountTransPageMsg";//查询商家交易统计
    public static final String INVOKE_GET_BALANCE  = "jhsj.accountHandler.getMchAccountBalance";//查询商家账户余额
    /**
     * Downgrade and upgrade use different method names and, as their comments say, different item
     * counts.
     */
    public static final String INVOKE_DOWN_GOODS  = "jhsj.goodsHandler.downGoods";//将某个商品下架
    public static final String INVOKE_UP_GOODS  = "jhsj.goodsHandler.upGoods";//将一组商品上架
    public static final String INVOKE_GET_KIND_INFO  = "jiuhao.goodsHandler.getGoodsKindInfo";//查询商品类型信息
    public static final String INVOKE_REMOVE_GOODS  = "jhsj.goodsHandler.removeGoods";//删除多个商品
    public static final String INVOKE_GET_GOODS_SPEC  = "jiuhao.goodsHandler.getGoodsMsgForSpec@jiuhao";//根据商品ID查看商品详情
    public static final String INVOKE_GET_GOODS_DETAIL  = "jiuhao.goodsHandler.getGoodsDetails@jiuhao";//根据商品类型查询商品信息 包含门店详情
    /**
     * Approval and rejection are separate methods rather than one call with a flag.
     */
    public static final String INVOKE_AUDIT_TO_YES  = "jhsj.goodsHandler.auditGoodsToYes";//设置多个商品审核通过
    public static final String INVOKE_AUDIT_TO_NO  = "jhsj.goodsHandler.auditGoodsToNo";//设置一个商品审核不通过
    public static final String INVOKE_REAUDIT_GOODS  = "jhsj.goodsHandler.reAuditGoods";//重新编辑商品
    public static final String INVOKE_REMOVE_MANAGER  = "jhsj.merchantHandler.removeMchManager";//删除商户子管理员
    public static final String INVOKE_ADD_MCH_DELIVERY  = "jhsj.merchantHandler.doAddMchDelivery";//商户添加配送范围
    public static final String INVOKE_SET_CLOSE_TIME  = "jhsj.merchantHandler.doSetCloseTime";//设置商家的休息时间
    public static final String INVOKE_SET_OPEN_SHOP_DATE  = "jhsj.merchantHandler.doSetOpenShopDate";//设置一周中商家营业的时间段
    public static final String INVOKE_SET_LOGO_IMAGE  = "jhsj.merchantHandler.doSetLogoImage";//设置店铺logo图片
    public static final String INVOKE_SET_MER_IMAGE  = "jhsj.merchantHandler.doSetMerImage";//店铺背景
    public static final String INVOKE_DO_SAVE_SUGGEST  = "jhsj.memHandler.doSaveMemSuggest";//意见反馈
    public static final String INVOKE_DO_CHANGE_PWD  = "jhsj.memHandler.doChangeLoginPassword";//修改登录密码
    public static final String INVOKE_LIST_MCH_SERVICE  = "jhsj.merchantHandler.listMchService";//查询商户服务范围列表
    /**
     * The value reads "doRemote..." and must be sent exactly as written.
     */
    public static final String INVOKE_REMOTE_MCH_SERVICE  = "jhsj.merchantHandler.doRemoteMchService";//商户删除服务范围
    public static final String INVOKE_LIST_MCH_DELIVERY  = "jhsj.merchantHandler.listMchDelivery";//查询商户配送范围列表
    public static final String INVOKE_REMOTE_MCH_DELIVERY  = "jhsj.merchantHandler.doRemoteMchDelivery";//商户删除配送范围
    public static final String INVOKE_GOODS_SELECTOR  = "jhsj.goodsHandler.goodsSelector";//商户分类商品搜索
    public static final String INVOKE_ADD_MANAGER  = "jhsj.merchantHandler.addMchManager";//添加商户子管理员
    /**
     * Distinct from INVOKE_SET_OPEN_SHOP_DATE and INVOKE_SET_CLOSE_TIME; each time setting has its
     * own method.
     */
    public static final String INVOKE_SET_OPEN_TIME  = "jhsj.merchantHandler.doSetOpenTime";//设置营业时间
    public static final String INVOKE_SET_PIC_IMAGE  = "jhsj.merchantHandler.doSetPicImage";//首页滚动图片
    public static final String INVOKE_CHANGE_MCH  = "jhsj.merchantHandler.doChangeMch";//修改mch表
    /**
     * The entries from here to the end each set one shop field through the merchant handler.
     */
    public static final String INVOKE_SET_MCH_POSITION  = "jhsj.merchantHandler.doSetMchPosition";//设置商家经纬度
    public static final String INVOKE_SET_PHONE  = "jhsj.merchantHandler.doSetRelaPhone";//设置商家联系电话
    public static final String INVOKE_SET_MCH_NOTICE  = "jhsj.merchantHandler.doSetMchNotice";//设置店铺公告
    public static final String INVOKE_SET_MCH_NAME  = "jhsj.merchantHandler.doSetMchName";//设置店铺名
    public static final String INVOKE_SET_MCH_FREIGHT  = "jhsj.merchantHandler.doSetMchFreight";//设置起步价和送货费用
    /**
     * Nothing in this class ties these setters to the request codes or intent keys at the top; the
     * only shared trait is the naming.
     */
    public static final String INVOKE_SET_MCH_DESC  = "jhsj.merchantHandler.doSetMchDesc";//设置商家简介
}
