package com.dorrirel.warehouse9.seller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.App;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.AbsT;
import com.dorrirel.library.bean.FileInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.okhttp.OKHttpTask;
import com.dorrirel.library.utils.EncryptToBase64Util;
import com.dorrirel.library.utils.EncryptToHamcUtil;
import com.dorrirel.library.utils.Log;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.bean.ActGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.ActGoodsPageMsg;
import com.dorrirel.warehouse9.seller.bean.ActMsg;
import com.dorrirel.warehouse9.seller.bean.ActPageMsg;
import com.dorrirel.warehouse9.seller.bean.ActReduceInfo;
import com.dorrirel.warehouse9.seller.bean.ActReducePageMsg;
import com.dorrirel.warehouse9.seller.bean.ActReduceRuleItem;
import com.dorrirel.warehouse9.seller.bean.ArticlesDatum;
import com.dorrirel.warehouse9.seller.bean.CommentBase;
import com.dorrirel.warehouse9.seller.bean.CommentPageMsg;
import com.dorrirel.warehouse9.seller.bean.CouponDataMsg;
import com.dorrirel.warehouse9.seller.bean.CouponMsg;
import com.dorrirel.warehouse9.seller.bean.CouponPageMsg;
import com.dorrirel.warehouse9.seller.bean.FilterCondition;
import com.dorrirel.warehouse9.seller.bean.GiftMsg;
import com.dorrirel.warehouse9.seller.bean.GiftPageMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsCateItem;
import com.dorrirel.warehouse9.seller.bean.GoodsDetail;
import com.dorrirel.warehouse9.seller.bean.GoodsFilter;
import com.dorrirel.warehouse9.seller.bean.GoodsJoinMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;
import com.dorrirel.warehouse9.seller.bean.LimitActPageMsg;
import com.dorrirel.warehouse9.seller.bean.LimitGoodsMsg;
import com.dorrirel.warehouse9.seller.bean.LimitGoodsPageMsg;
import com.dorrirel.warehouse9.seller.bean.LimitPromMsg;
import com.dorrirel.warehouse9.seller.bean.LocationMsg;
import com.dorrirel.warehouse9.seller.bean.LoginToken;
import com.dorrirel.warehouse9.seller.bean.MchAccountTransPageMsg;
import com.dorrirel.warehouse9.seller.bean.MchAccountWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.MchApplyResult;
import com.dorrirel.warehouse9.seller.bean.MchHelpItem;
import com.dorrirel.warehouse9.seller.bean.MchHelpMsg;
import com.dorrirel.warehouse9.seller.bean.MchItem;
import com.dorrirel.warehouse9.seller.bean.MchManagerMsg;
import com.dorrirel.warehouse9.seller.bean.MchMemAuth;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MchOrderDetailData;
import com.dorrirel.warehouse9.seller.bean.MchOrderPageMsg;
import com.dorrirel.warehouse9.seller.bean.MchTransData;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawMsg;
import com.dorrirel.warehouse9.seller.bean.MchWithdrawPageMsg;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.bean.OrderResult;
import com.dorrirel.warehouse9.seller.bean.OrderStatMsg;
import com.dorrirel.warehouse9.seller.bean.SmRole;
import com.dorrirel.warehouse9.seller.bean.VersionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * API管理
 *
 */

public class APIManager {

    /**
     * 创建OKHttpTask
     *
     * @return OKHttpTask
     */
    private static OKHttpTask getOKHttpTask(Context context, int httpMethod, OKHttpCallBack okHttpCallBack) {
        String serverUrl = System.getProperty("jhsj.server", App.isDebug() ? "https://debug-server.example" : "https://release-server.example");
        String callUrl = serverUrl + "/jhsj-call/";
        return new OKHttpTask(context, httpMethod, callUrl, okHttpCallBack);
    }

    /**
     * 发起请求
     *
     * @param okHttpCallBack HttpCallBack
     * @param params         参数
     */
    private static void getHttp(OKHttpCallBack okHttpCallBack, Context context, Object... params) {
        // A fresh OKHttpTask is made for each request, always with mode 0, the mode used by every
        // plain call here. The first params value is the call path, such as "loginCall/logout". It
        // goes to onExecute together with the rest and is not joined onto the base URL in this
        // class.
        getOKHttpTask(context, 0, okHttpCallBack)
                .onExecute(params);
    }

    /**
     * 下载文件
     *
     * @param context        Context
     * @param fileUrl        文件url
     * @param localUrl       本地url
     * @param okHttpCallBack okHttpCallBack
     */
    public static void download(Context context, String fileUrl, String localUrl, OKHttpCallBack<String> okHttpCallBack) {
        // Download uses mode 3 and upload uses mode 2. Download passes fileUrl and upload dir
        // before localUrl, so the two strings must keep this order. Download reports a String and
        // upload a FileInfo.
        getOKHttpTask(context, 3, okHttpCallBack).onExecute(fileUrl, localUrl);
    }

    /**
     * 上传文件
     *
     * @param context        Context
     * @param dir            上传目录
     * @param localUrl       本地url
     * @param okHttpCallBack okHttpCallBack
     */
    public static void upload(Context context, String dir, String localUrl, OKHttpCallBack<FileInfo> okHttpCallBack) {
        getOKHttpTask(context, 2, okHttpCallBack).onExecute(dir, localUrl);
    }

    /**
     * 退出登录
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void logout(Context mContext, OKHttpCallBack<Abs> okHttpCallBack) {
        // This logs out through the loginCall path with no extra values. invokeLogout reaches a
        // logout service through directCall instead. They are separate requests and neither calls
        // the other.
        getHttp(okHttpCallBack, mContext, "loginCall/logout");
    }

    /**
     * 获取下载文件路径
     *
     * @param mContext       Context
     * @param fileId         文件id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getFilePath(Context mContext, long fileId, OKHttpCallBack<String> okHttpCallBack) {
        getHttp(okHttpCallBack, mContext, "fileCall/getFilePath", fileId);
    }

    /*----------------------- 服务调用 - START-----------------------*/

    /**
     * 服务请求
     *
     * @param mContext                Context
     * @param exporterServiceFullName 服务名如:waymem.memLoginHandler.login
     * @param params                  参数
     * @param okHttpCallBack          okHttpCallBack
     */
    private static void serverInvoke(Context mContext, String exporterServiceFullName, List<Object> params, OKHttpCallBack okHttpCallBack) {
        // Every service call uses the single path "directCall/invoke". The service name and the
        // parameter list follow it as two values. The list is handed on as one object, not spread
        // into separate values. params may be null, which every no-argument service in this class
        // passes.
        getHttp(okHttpCallBack, mContext, "directCall/invoke", exporterServiceFullName, params);
    }

    /**
     * 服务调用获取参数
     *
     * @param values Object...
     * @return List<Object>
     * jhsj.merchantHandler - 商家管理
     * jhsj.memHandler - 用户管理
     * jhsj.siteHandler - 站点信息
     * jhsj.goodsHandler - 商品管理
     * jhsj.actHandler - 促销管理
     * jhsj.orderHandler - 订单管理
     * jhsj.accountHandler - 我的钱包
     * waymem.locationHandler - 地址管理
     * waymem.memLoginHandler - 登陆管理
     * waymem.memInfoHandler - 用户管理
     */
    private static List<Object> getInvokeParams(Object... values) {

        // Collections.addAll copies each argument into the list as one element, in call order, and
        // boxes primitives. A List argument is not flattened. getInvokeParams(goodsIds) with three
        // ids gives a one-element list that holds that list. getInvokeParams(goodsIds, actionNote)
        // gives two elements. Position is the only link between these values and the remote
        // parameters, so reordering arguments changes what each slot receives.
        List<Object> params = new ArrayList<>();
        // A call with no arguments returns an empty list. The no-argument services below never
        // call this; they pass null to serverInvoke instead.
        Collections.addAll(params, values);
        return params;
    }

    /**
     * 获取开通的城市
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listOpendCity(Context mContext, OKHttpCallBack<List<LocationMsg>> okHttpCallBack) {
        // The service name ends in "@jiuhao", like the jiuhao.* names below. Names are sent
        // verbatim, so the suffix must stay. The only argument is the fixed literal 1.
        serverInvoke(mContext, "waymem.locationHandler.listOpendCity@jiuhao", getInvokeParams(1), okHttpCallBack);
    }

    /**
     * 发送验证码
     *
     * @param mContext       Context
     * @param mobile         手机号
     * @param okHttpCallBack okHttpCallBack
     */
    public static void sendAuthCodeSms(Context mContext, String mobile, OKHttpCallBack<Abs> okHttpCallBack) {
        // The mobile number goes out as given, with no format check in this method.
        serverInvoke(mContext, "waymem.memLoginHandler.sendAuthCodeSms", getInvokeParams(mobile), okHttpCallBack);
    }

    /**
     * 服务请求退出登陆
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void invokeLogout(Context mContext, OKHttpCallBack<Abs> okHttpCallBack) {
        // No parameters are sent. null stands for "no arguments" in every service call of this
        // class that takes none.
        serverInvoke(mContext, "waymem.memLoginHandler.logout", null, okHttpCallBack);
    }

    /**
     * 登陆验证
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void isLogined(Context mContext, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "waymem.memLoginHandler.isLogined", null, okHttpCallBack);
    }

    /**
     * 获取用户信息
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMemData(Context mContext, OKHttpCallBack<MemDetail> okHttpCallBack) {
        serverInvoke(mContext, "waymem.memInfoHandler.getMemDetailInfo", null, okHttpCallBack);
    }

    /*----------------------- 服务调用 - END-----------------------*/

    /*----------------------- 商家管理merchantHandler  - START-----------------------*/

    /**
     * 获取当前用户的商家列表
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchItems(Context mContext, OKHttpCallBack<List<MchItem>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.getMchItems", null, okHttpCallBack);
    }

    /**
     * 获取商家信息
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchMsg(Context mContext, OKHttpCallBack<MchMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.getMchMsg", null, okHttpCallBack);
    }

    /**
     * 编辑商家描述
     *
     * @param mContext       Context
     * @param mchDesc        商家描述
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMchDesc(Context mContext, String mchDesc, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetMchDesc", getInvokeParams(mchDesc), okHttpCallBack);
    }

    /**
     * 修改商家街景图片
     *
     * @param mContext       Context
     * @param imageId        图片id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMerImage(Context mContext, long imageId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetMerImage", getInvokeParams(imageId), okHttpCallBack);
    }

    /**
     * 修改商家参考图图片
     *
     * @param mContext       Context
     * @param imageId        图片id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetPicImage(Context mContext, long imageId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetPicImage", getInvokeParams(imageId), okHttpCallBack);
    }

    /**
     * 设置商家logo
     *
     * @param mContext       Context
     * @param imageId        图片id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetLogoImage(Context mContext, long imageId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetLogoImage", getInvokeParams(imageId), okHttpCallBack);
    }

    /**
     * 设置商家位置
     *
     * @param mContext       Context
     * @param lng            经度
     * @param lat            纬度
     * @param mchPosition    位置
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMchPosition(Context mContext, String lng, String lat, String mchPosition, OKHttpCallBack<Abs> okHttpCallBack) {
        // The city code comes from "LocationCityCodeTemp" with fallback "132". The goods-category
        // calls use a different key and fallback, "LocationCityCode" and "194", so storing one key
        // does not change the other.
        String code = SharedUtils.getString("LocationCityCodeTemp", "132");
        // The order is longitude, latitude, position text, city code, then the literal 1.
        // Longitude comes before latitude, and both are forwarded as the strings given.
        serverInvoke(mContext, "jhsj.merchantHandler.doSetMchPosition", getInvokeParams(lng, lat, mchPosition, code, 1), okHttpCallBack);
    }

    /**
     * 设置关门时间
     *
     * @param mContext       Context
     * @param closeTime      关门时间
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetCloseTime(Context mContext, String closeTime, OKHttpCallBack<Abs> okHttpCallBack) {
        // closeTime is forwarded as given, with no parsing or format check in this method. The
        // opening time and date setters below follow the same pattern.
        Log.e("doSetCloseTime.closeTime" + closeTime);
        serverInvoke(mContext, "jhsj.merchantHandler.doSetCloseTime", getInvokeParams(closeTime), okHttpCallBack);
    }

    /**
     * 设置开门时间
     *
     * @param mContext       Context
     * @param openTime       开门时间
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetOpenTime(Context mContext, String openTime, OKHttpCallBack<Abs> okHttpCallBack) {
        Log.e("doSetOpenTime.openTime" + openTime);
        serverInvoke(mContext, "jhsj.merchantHandler.doSetOpenTime", getInvokeParams(openTime), okHttpCallBack);
    }

    /**
     * 设置开店日期
     *
     * @param mContext       Context
     * @param openDate       开店日期
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetOpenShopDate(Context mContext, String openDate, OKHttpCallBack<Abs> okHttpCallBack) {
        Log.e("doSetOpenShopDate.openDate" + openDate);
        serverInvoke(mContext, "jhsj.merchantHandler.doSetOpenShopDate", getInvokeParams(openDate), okHttpCallBack);
    }

    /**
     * 设置客服电话
     *
     * @param mContext       Context
     * @param relaPhone      联系电话
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetRelaPhone(Context mContext, String relaPhone, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetRelaPhone", getInvokeParams(relaPhone), okHttpCallBack);
    }

    /**
     * 设置商家名称
     *
     * @param mContext       Context
     * @param mchName        商家名称
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMchName(Context mContext, String mchName, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetMchName", getInvokeParams(mchName), okHttpCallBack);
    }

    /**
     * 获取商家特色服务
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listMchService(Context mContext, OKHttpCallBack<List<MchTransData>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.listMchService", null, okHttpCallBack);
    }

    /**
     * 获取商家配送模式
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listMchDelivery(Context mContext, OKHttpCallBack<List<MchTransData>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.listMchDelivery", null, okHttpCallBack);
    }

    /**
     * 设置商家配送费用
     *
     * @param mContext       Context
     * @param freight        配送费用
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMchFreight(Context mContext, double freight, OKHttpCallBack<Abs> okHttpCallBack) {
        // freight is boxed to Double. No rounding or range check is applied here.
        serverInvoke(mContext, "jhsj.merchantHandler.doSetMchFreight", getInvokeParams(freight), okHttpCallBack);
    }

    /**
     * 设置商家公告
     *
     * @param mContext       Context
     * @param mchNotice      商家公告内容
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMchNotice(Context mContext, String mchNotice, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doSetMchNotice", getInvokeParams(mchNotice), okHttpCallBack);
    }

    /**
     * 检查商家申请
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void checkMchApply(Context mContext, OKHttpCallBack<MchApplyResult> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.checkMchApply", null, okHttpCallBack);
    }

    /**
     * 切换商家
     *
     * @param mContext       Context
     * @param mchId          商家id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doChangeMch(Context mContext, long mchId, OKHttpCallBack<Abs> okHttpCallBack) {
        // Only the id is sent; nothing is written to SharedUtils here. The jiuhao.* calls below
        // read "merchantId" from storage, so that key has to be updated separately if those calls
        // should follow the switch.
        serverInvoke(mContext, "jhsj.merchantHandler.doChangeMch", getInvokeParams(mchId), okHttpCallBack);
    }

    /**
     * 添加服务
     *
     * @param mContext       Context
     * @param serviceCode    服务的编码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doAddMchService(Context mContext, String serviceCode, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doAddMchService", getInvokeParams(serviceCode), okHttpCallBack);
    }

    /**
     * 删除服务
     *
     * @param mContext       Context
     * @param msId           服务id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doRemoteMchService(Context mContext, long msId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doRemoteMchService", getInvokeParams(msId), okHttpCallBack);
    }

    /**
     * 添加配送
     *
     * @param mContext       Context
     * @param deliveryType   配送类型
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doAddMchDelivery(Context mContext, int deliveryType, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doAddMchDelivery", getInvokeParams(deliveryType), okHttpCallBack);
    }

    /**
     * 删除配送
     *
     * @param mContext       Context
     * @param mdId           配送id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doRemoteMchDelivery(Context mContext, long mdId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.doRemoteMchDelivery", getInvokeParams(mdId), okHttpCallBack);
    }

    /**
     * 获取商家关联用户和角色
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listMchManagerMsg(Context mContext, OKHttpCallBack<List<MchManagerMsg>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.listMchManagerMsg", null, okHttpCallBack);
    }

    /**
     * 获取商家所有用户角色
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listMchUserRole(Context mContext, OKHttpCallBack<List<SmRole>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.listMchUserRole", null, okHttpCallBack);
    }

    /**
     * 添加子账号
     *
     * @param mContext       Context
     * @param mobile         账号（手机号码）
     * @param roleId         角色ID
     * @param authCode       验证码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void addMchManager(Context mContext, String mobile, long roleId, String authCode, OKHttpCallBack<Abs> okHttpCallBack) {
        // The order is mobile, roleId, authCode. updateUserRole puts userId in the first slot and
        // keeps the rest in the same order.
        serverInvoke(mContext, "jhsj.merchantHandler.addMchManager", getInvokeParams(mobile, roleId, authCode), okHttpCallBack);
    }

    /**
     * 编辑子账号
     *
     * @param mContext       Context
     * @param userId         用户ID
     * @param roleId         角色ID
     * @param authCode       验证码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void updateUserRole(Context mContext, long userId, long roleId, String authCode, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.updateUserRole", getInvokeParams(userId, roleId, authCode), okHttpCallBack);
    }

    /**
     * 移除子账号
     *
     * @param mContext       Context
     * @param userId         用户ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeMchManager(Context mContext, long userId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.merchantHandler.removeMchManager", getInvokeParams(userId), okHttpCallBack);
    }

    /*----------------------- 商家管理merchantHandler - END-----------------------*/

    /*----------------------- 商品分类管理 goodsCateHandler - START-----------------------*/

    /**
     * 根据商品分类ID获取分类商品筛选的分类
     *
     * @param mContext       Context
     * @param cateId         分类ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsCateForFilterCondtion(Context mContext, long cateId, OKHttpCallBack<List<GoodsCateItem>> okHttpCallBack) {
        // Every stored value is read at call time. "merchantId" falls back to 0,
        // "LocationCityCode" to "194" and both coordinates to the string "0". The order is cateId,
        // merchant id, city code, literal 1, longitude, latitude.
        serverInvoke(mContext, "jiuhao.goodsCateHandler.getGoodsCateForFilterCondtion@jiuhao", getInvokeParams(cateId, SharedUtils.getLong("merchantId", 0), SharedUtils.getString("LocationCityCode", "194"), 1, SharedUtils.getString("LocationLong", "0"), SharedUtils.getString("LocationLat", "0")), okHttpCallBack);
    }

    /**
     * 获取分类商品筛选条件
     *
     * @param mContext       Context
     * @param goodsFilter    筛选传参对象
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsFilterCondition(Context mContext, GoodsFilter goodsFilter, OKHttpCallBack<List<FilterCondition>> okHttpCallBack) {
        // JSON.toJSONString serializes the filter only for the log line. The GoodsFilter object
        // itself is what goes into the parameter list.
        Log.e("getGoodsFilterCondition.goodsFilter:" + JSON.toJSONString(goodsFilter));
        serverInvoke(mContext, "jiuhao.goodsCateHandler.getGoodsFilterCondition@jiuhao", getInvokeParams(goodsFilter), okHttpCallBack);
    }

    /**
     * 获取商品大分类和商品件数
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsTopCateWithGoodsNum(Context mContext, OKHttpCallBack<List<GoodsCateItem>> okHttpCallBack) {
        // This uses the same stored values, fallbacks and order as getGoodsCateForFilterCondtion,
        // without the leading category id.
        serverInvoke(mContext, "jiuhao.goodsCateHandler.getGoodsTopCateWithGoodsNum@jiuhao", getInvokeParams(SharedUtils.getLong("merchantId", 0), SharedUtils.getString("LocationCityCode", "194"), 1, SharedUtils.getString("LocationLong", "0"), SharedUtils.getString("LocationLat", "0")), okHttpCallBack);
    }

    /**
     * 获取某分类下的子分类和商品件数
     *
     * @param mContext       Context
     * @param cateId         分类ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsSubCateWithGoodsNum(Context mContext, long cateId, OKHttpCallBack<List<GoodsCateItem>> okHttpCallBack) {
        // The slot order matches getGoodsCateForFilterCondtion, with cateId first.
        serverInvoke(mContext, "jiuhao.goodsCateHandler.getGoodsSubCateWithGoodsNum@jiuhao", getInvokeParams(cateId, SharedUtils.getLong("merchantId", 0), SharedUtils.getString("LocationCityCode", "194"), 1, SharedUtils.getString("LocationLong", "0"), SharedUtils.getString("LocationLat", "0")), okHttpCallBack);
    }

    /*----------------------- 商品分类管理 goodsCateHandler - END-----------------------*/

    /*----------------------- 商家综合信息- START-----------------------*/

    /**
     * 获取商家综合信息
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMerchantDataMsg(Context mContext, OKHttpCallBack<MerchantDataMsg> okHttpCallBack) {
        // The merchant id is read from storage on each call, with 0 as the fallback. No merchant
        // id is taken from the caller.
        serverInvoke(mContext, "jiuhao.merchantHandler.getMerchantDataMsg@jiuhao",getInvokeParams(SharedUtils.getLong("merchantId", 0)), okHttpCallBack);
    }

    /**
     * 获取商家简要信息
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMerchantDetailMsg(Context mContext, OKHttpCallBack<MerchantDetailMsg> okHttpCallBack) {
        // This uses the same stored "merchantId" and fallback 0 as getMerchantDataMsg.
        serverInvoke(mContext, "jiuhao.merchantHandler.getMerchantDetailMsg@jiuhao", getInvokeParams(SharedUtils.getLong("merchantId", 0)), okHttpCallBack);
    }

    /**
     * 获取商品分页数据
     *
     * @param mContext       Context
     * @param goodsFilter    筛选传参对象
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsPageMsg(Context mContext, GoodsFilter goodsFilter, OKHttpCallBack<GoodsPageMsg> okHttpCallBack) {
        // This overload differs from the jhsj.goodsHandler getGoodsPageMsg below only in taking a
        // GoodsFilter, and it calls a different service. Java picks between the two overloads by
        // argument types.
        Log.e("getGoodsPageMsg.GoodsFilter" + JSON.toJSONString(goodsFilter));
        serverInvoke(mContext, "jiuhao.goodsCateHandler.getGoodsPageMsg@jiuhao", getInvokeParams(goodsFilter), okHttpCallBack);
    }

    /*----------------------- 商家综合信息- END-----------------------*/

    /*----------------------- 用户管理memHandler - START-----------------------*/

    /**
     * 检查某手机号码是否可以注册
     *
     * @param mContext       Context
     * @param mobile         手机号码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void isRegisterable(Context mContext, String mobile, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.memHandler.isRegisterable", getInvokeParams(mobile), okHttpCallBack);
    }

    /**
     * 会员注册
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void memRegister(Context mContext, OKHttpCallBack<AbsT<MemDetail>> okHttpCallBack) {

        // All registration inputs come from SharedUtils, not from parameters. "UserAccount",
        // "UserCaptcha", "UserEncryptToken" and "UserPwd" must therefore be stored before this
        // call. Any missing key falls back to an empty string.
        String mobile = SharedUtils.getString("UserAccount", "");
        String captcha = SharedUtils.getString("UserCaptcha", "");

        String encryptToken = SharedUtils.getString("UserEncryptToken", "");
        String encryptPwd = SharedUtils.getString("UserPwd", "");
        // The stored password goes through EncryptToBase64Util with the stored token as the first
        // argument. The token itself is sent unencrypted next to the result. The slot order is
        // mobile, captcha, password, token, "ANDROID".
        String password = EncryptToBase64Util.encryptData(encryptToken, encryptPwd);
        serverInvoke(mContext, "jhsj.memHandler.memRegister", getInvokeParams(mobile, captcha, password, encryptToken, "ANDROID"), okHttpCallBack);
    }

    /**
     * 获取登陆凭证
     *
     * @param mContext       Context
     * @param mobile         手机号码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getLoginToken(Context mContext, String mobile, OKHttpCallBack<AbsT<LoginToken>> okHttpCallBack) {
        // This uses the loginCall path, not directCall. The LoginToken is only handed to the
        // callback; nothing is stored here.
        getHttp(okHttpCallBack, mContext, "loginCall/getLoginToken", mobile);
    }

    /**
     * 根据手机号码和HMAC加密密码登录
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void invokeLogin(Context mContext, OKHttpCallBack<AbsT<MemDetail>> okHttpCallBack) {
        // Unlike memRegister, the stored password is not sent encrypted but goes into a digest.
        // Here "UserOpenId" fills openId, "UserEncryptToken" fills encryptToken and "UserPwd"
        // fills password. Swapping any of these reads changes the digest that is sent.
        String mobile = SharedUtils.getString("UserAccount", "");
        String openId = SharedUtils.getString("UserOpenId", "");
        String encryptToken = SharedUtils.getString("UserEncryptToken", "");
        String password = SharedUtils.getString("UserPwd", "");
        // The digest comes from the three stored values in this exact argument order. The sent
        // order is mobile, "ANDROID", digest, encryptToken, then App.getVersionName(). The token
        // that went into the digest is also sent as is, next to it.
        String digestStr = EncryptToHamcUtil.genEncryptPwd(openId, encryptToken, password);
        serverInvoke(mContext, "jhsj.memHandler.login", getInvokeParams(mobile, "ANDROID", digestStr, encryptToken, App.getVersionName()), okHttpCallBack);
    }

    /**
     * 根据openid登录
     *
     * @param mContext       Context
     * @param openId         openid
     * @param token          登陆凭证
     * @param okHttpCallBack okHttpCallBack
     */
    public static void login(Context mContext, String openId, String token, OKHttpCallBack<Abs> okHttpCallBack) {
        // The order is openId, the platform literal "ANDROID", then token. The same literal is
        // sent by memRegister and invokeLogin.
        getHttp(okHttpCallBack, mContext, "loginCall/login", openId, "ANDROID", token);
    }

    /**
     * 修改登陆密码
     *
     * @param mContext       Context
     * @param oldPassword    旧密码
     * @param newPassword    新密码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doChangeLoginPassword(Context mContext, String oldPassword, String newPassword, OKHttpCallBack<Abs> okHttpCallBack) {
        // The old password goes through the HMAC util with openId and encryptToken, in the same
        // key order as invokeLogin. The new password goes through the Base64 util with
        // encryptToken only, as in memRegister. Keep each password on its own routine; swapping
        // them changes what the service receives in each slot.
        String encryptToken = SharedUtils.getString("UserEncryptToken", "");
        String openId = SharedUtils.getString("UserOpenId", "");
        String oldPasswordDigest = EncryptToHamcUtil.genEncryptPwd(openId, encryptToken, oldPassword);
        String newPasswordEncrypted = EncryptToBase64Util.encryptData(encryptToken, newPassword);
        // The slot order is processed old password, the token as stored, then processed new
        // password.
        serverInvoke(mContext, "jhsj.memHandler.doChangeLoginPassword", getInvokeParams(oldPasswordDigest, encryptToken, newPasswordEncrypted), okHttpCallBack);
    }

    /**
     * 通过手机验证用户身份并重置登陆密码
     *
     * @param mContext       Context
     * @param mobile         手机号码
     * @param authCode       验证码
     * @param newPassword    密码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetPwd(Context mContext, String mobile, String authCode, String newPassword, OKHttpCallBack<Abs> okHttpCallBack) {
        // Only the password is processed here, with the Base64 util and "UserEncryptToken" as in
        // memRegister. The mobile number and the auth code go out unchanged. The remote name is
        // doSetLoginPwdByMobile, which differs from this method's name.
        String encryptToken = SharedUtils.getString("UserEncryptToken", "");
        String password = EncryptToBase64Util.encryptData(encryptToken, newPassword);
        serverInvoke(mContext, "jhsj.memHandler.doSetLoginPwdByMobile", getInvokeParams(mobile, authCode, password, encryptToken), okHttpCallBack);
    }

    /**
     * 设置用户昵称<br>
     *
     * @param mContext       Context
     * @param nickName       用户昵称
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetNickName(Context mContext, String nickName, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "waymem.memInfoHandler.doSetNickName", getInvokeParams(nickName), okHttpCallBack);
    }

    /**
     * 设置用户头图
     *
     * @param mContext       Context
     * @param memImageId     图id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSetMemImage(Context mContext, long memImageId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "waymem.memInfoHandler.doSetMemImage", getInvokeParams(memImageId), okHttpCallBack);
    }

    /**
     * 保存用户的意见和建议
     *
     * @param mContext       Context
     * @param suggestMsg     用户的意见和建议
     * @param contactWay     用户联系方式
     * @param okHttpCallBack okHttpCallBack
     */
    public static void doSaveMemSuggest(Context mContext, String suggestMsg, String contactWay, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.memHandler.doSaveMemSuggest", getInvokeParams(suggestMsg, contactWay), okHttpCallBack);
    }

    /**
     * 获取当前用户在商家端所具有的权限
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchMemAuth(Context mContext, OKHttpCallBack<MchMemAuth> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.memHandler.getMchMemAuth", null, okHttpCallBack);
    }

    /*----------------------- 用户管理memHandler - END-----------------------*/

    /*----------------------- 站点信息 siteHandler - START-----------------------*/

    /**
     * 获取系统注册协议<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getRegProtocol(Context mContext, OKHttpCallBack<String> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.siteHandler.getRegProtocol", null, okHttpCallBack);
    }

    /*----------------------- 站点信息 siteHandler - END-----------------------*/

    /*----------------------- 商品管理 goodsHandler - START-----------------------*/

    /**
     * 删除商品<br>
     *
     * @param mContext       Context
     * @param goodsIds       商品Ids
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeGoods(Context mContext, List<Long> goodsIds, OKHttpCallBack<Abs> okHttpCallBack) {
        // The id list is sent as one element, and nothing here checks it, so an empty list still
        // makes a request. The same holds for downGoods, upGoods, the audit calls and the batch
        // removals.
        serverInvoke(mContext, "jhsj.goodsHandler.removeGoods", getInvokeParams(goodsIds), okHttpCallBack);
    }

    /**
     * 下架商品<br>
     *
     * @param mContext       Context
     * @param goodsIds       商品Ids
     * @param okHttpCallBack okHttpCallBack
     */
    public static void downGoods(Context mContext, List<Long> goodsIds, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.goodsHandler.downGoods", getInvokeParams(goodsIds), okHttpCallBack);
    }

    /**
     * 上架商品<br>
     *
     * @param mContext       Context
     * @param goodsIds       商品Ids
     * @param okHttpCallBack okHttpCallBack
     */
    public static void upGoods(Context mContext, List<Long> goodsIds, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.goodsHandler.upGoods", getInvokeParams(goodsIds), okHttpCallBack);
    }

    /**
     * 审核通过<br>
     *
     * @param mContext       Context
     * @param goodsIds       商品Ids
     * @param okHttpCallBack okHttpCallBack
     */
    public static void auditGoodsToYes(Context mContext, List<Long> goodsIds, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.goodsHandler.auditGoodsToYes", getInvokeParams(goodsIds), okHttpCallBack);
    }

    /**
     * 审核不通过<br>
     *
     * @param mContext       Context
     * @param goodsIds       商品Ids
     * @param actionNote     审核意见
     * @param okHttpCallBack okHttpCallBack
     */
    public static void auditGoodsToNo(Context mContext, List<Long> goodsIds, String actionNote, OKHttpCallBack<Abs> okHttpCallBack) {
        // Two slots are sent: the id list as one element, then the note.
        serverInvoke(mContext, "jhsj.goodsHandler.auditGoodsToNo", getInvokeParams(goodsIds, actionNote), okHttpCallBack);
    }

    /**
     * 将审核不通过的商品，再次申请审核<br>
     *
     * @param mContext       Context
     * @param goodsIds       商品的Id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void reAuditGoods(Context mContext, List<Long> goodsIds, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.goodsHandler.reAuditGoods", getInvokeParams(goodsIds), okHttpCallBack);
    }

    /**
     * 分页获取商品数据<br>
     *
     * @param mContext       Context
     * @param goodsState     商品状态
     * @param keyword        商品关键字
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsPageMsg(Context mContext, int goodsState, String keyword, int pageNo, OKHttpCallBack<GoodsPageMsg> okHttpCallBack) {
        // The page size is the literal 10, fixed here and in every page call that has no pageSize
        // parameter. The reduce, holiday and limit page calls take the size from the caller
        // instead.
        serverInvoke(mContext, "jhsj.goodsHandler.getGoodsPageMsg", getInvokeParams(goodsState, keyword, pageNo, 10), okHttpCallBack);
    }

    /**
     * 商品选择器<br>
     *
     * @param mContext       Context
     * @param keyword        搜索的关键字
     * @param queryGoodsKind 是否查询商品规格
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void goodsSelector(Context mContext, String keyword, boolean queryGoodsKind, int pageNo, OKHttpCallBack<GoodsPageMsg> okHttpCallBack) {
        // queryGoodsKind is boxed to Boolean and sits second, between keyword and pageNo.
        serverInvoke(mContext, "jhsj.goodsHandler.goodsSelector", getInvokeParams(keyword, queryGoodsKind, pageNo, 10), okHttpCallBack);
    }

    /**
     * 获取当前商品的规格信息<br>
     *
     * @param mContext       Context
     * @param goodsId        商品ID
     * @param goodsKindId    商品规格ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsMsgForSpec(Context mContext, long goodsId, long goodsKindId, OKHttpCallBack<GoodsMsg> okHttpCallBack) {
        serverInvoke(mContext, "jiuhao.goodsHandler.getGoodsMsgForSpec@jiuhao", getInvokeParams(goodsId, goodsKindId), okHttpCallBack);
    }

    /**
     * 获取当前商品的信息<br>
     *
     * @param mContext       Context
     * @param goodsId        商品ID
     * @param goodsKindId    商品规格ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsMsg(Context mContext, long goodsId, long goodsKindId, OKHttpCallBack<GoodsMsg> okHttpCallBack) {
        // Unlike the category calls, the coordinates here fall back to empty strings rather than
        // "0". They are sent after goodsId and goodsKindId.
        serverInvoke(mContext, "jiuhao.goodsHandler.getGoodsMsg@jiuhao", getInvokeParams(goodsId, goodsKindId, SharedUtils.getString("LocationLong", ""), SharedUtils.getString("LocationLat", "")), okHttpCallBack);
    }

    /**
     * 获取当前商品的评价信息<br>
     *
     * @param mContext       Context
     * @param goodsId        商品ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getCommentBase(Context mContext, long goodsId, OKHttpCallBack<CommentBase> okHttpCallBack) {
        serverInvoke(mContext, "jiuhao.goodsHandler.getCommentBase@jiuhao", getInvokeParams(goodsId), okHttpCallBack);
    }

    /**
     * 分页获取商品评价信息<br>
     *
     * @param mContext       Context
     * @param goodsId        商品ID
     * @param cmtLevel       评价等级
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getCommentPageMsg(Context mContext, long goodsId, int cmtLevel, int pageNo, OKHttpCallBack<CommentPageMsg> okHttpCallBack) {
        // No page size is sent here, unlike the jhsj page calls.
        serverInvoke(mContext, "jiuhao.goodsHandler.getCommentPageMsg@jiuhao", getInvokeParams(goodsId, cmtLevel, pageNo), okHttpCallBack);
    }

    /**
     * 获取商品详情<br>
     *
     * @param mContext       Context
     * @param goodsId        商品ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGoodsDetails(Context mContext, long goodsId, OKHttpCallBack<List<GoodsDetail>> okHttpCallBack) {
        serverInvoke(mContext, "jiuhao.goodsHandler.getGoodsDetails@jiuhao", getInvokeParams(goodsId), okHttpCallBack);
    }

    /*----------------------- 商品管理 goodsHandler - END-----------------------*/

    /*----------------------- 优惠券管理actHandler - START-----------------------*/

    /**
     * 分页获取当前商家的优惠券<br>
     *
     * @param mContext       Context
     * @param couponState    优惠券状态
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getCouponPageMsg(Context mContext, int couponState, int pageNo, OKHttpCallBack<CouponPageMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getCouponPageMsg", getInvokeParams(couponState, pageNo, 10), okHttpCallBack);
    }

    /**
     * 保存商家优惠券<br>
     *
     * @param mContext       Context
     * @param couponMsg      优惠券基础信息
     * @param goodsIds       商品ID
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveCoupon(Context mContext, CouponMsg couponMsg, List<Long> goodsIds, OKHttpCallBack<Abs> okHttpCallBack) {
        // The coupon and the id list are two separate slots. The list is not put into the
        // CouponMsg here.
        serverInvoke(mContext, "jhsj.actHandler.saveCoupon", getInvokeParams(couponMsg, goodsIds), okHttpCallBack);
    }

    /**
     * 删除优惠券<br>
     *
     * @param mContext       Context
     * @param couponId       优惠券id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeCoupon(Context mContext, long couponId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.removeCoupon", getInvokeParams(couponId), okHttpCallBack);
    }

    /**
     * 获取优惠券相关数据信息
     *
     * @param mContext       Context
     * @param couponId       优惠券id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getCouponDataMsg(Context mContext, long couponId, OKHttpCallBack<CouponDataMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getCouponDataMsg", getInvokeParams(couponId), okHttpCallBack);
    }

    /*----------------------- 优惠券管理actHandler - END-----------------------*/

    /*----------------------- 赠品管理actHandler - START-----------------------*/

    /**
     * 保存赠品基础明细信息<br>
     *
     * @param mContext       Context
     * @param giftMsg        赠品基础信息及使用说明
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveGift(Context mContext, GiftMsg giftMsg, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.saveGift", getInvokeParams(giftMsg), okHttpCallBack);
    }

    /**
     * 删除赠品<br>
     *
     * @param mContext       Context
     * @param giftId         赠品id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeGift(Context mContext, long giftId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.removeGift", getInvokeParams(giftId), okHttpCallBack);
    }

    /**
     * 获取赠品基础明细信息<br>
     *
     * @param mContext       Context
     * @param giftId         赠品id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGiftMsg(Context mContext, long giftId, OKHttpCallBack<GiftMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getGiftMsg", getInvokeParams(giftId), okHttpCallBack);
    }

    /**
     * 分页获取当前商家的赠品<br>
     *
     * @param mContext       Context
     * @param queryText      查询字符串
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getGiftPageMsg(Context mContext, String queryText, int pageNo, OKHttpCallBack<GiftPageMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getGiftPageMsg", getInvokeParams(queryText, pageNo, 10), okHttpCallBack);
    }

    /*----------------------- 赠品管理actHandler - END-----------------------*/

    /*----------------------- 新手优惠管理actHandler - START-----------------------*/
    /**
     * 分页获取新用户活动<br>
     *
     * @param mContext       Context
     * @param actState       活动状态
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getActNewUserPageMsg(Context mContext, int actState, int pageNo, OKHttpCallBack<ActPageMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getActNewUserPageMsg", getInvokeParams(actState, pageNo, 10), okHttpCallBack);
    }

    /**
     * 保存新用户活动<br>
     *
     * @param mContext       Context
     * @param actMsg         大活动基础信息
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveActNewUser(Context mContext, ActMsg actMsg, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.saveActNewUser", getInvokeParams(actMsg), okHttpCallBack);
    }

    /**
     * 获取活动相关基础信息<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getActMsg(Context mContext, long actId, OKHttpCallBack<ActMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getActMsg", getInvokeParams(actId), okHttpCallBack);
    }

    /**
     * 删除大活动基础信息<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeActMsg(Context mContext, long actId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.removeActMsg", getInvokeParams(actId), okHttpCallBack);
    }

    /**
     * 保存活动商品信息<br>
     *
     * @param mContext       Context
     * @param actGoodsMsg    活动商品信息
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveActGoods(Context mContext, ActGoodsMsg actGoodsMsg, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.saveActGoods", getInvokeParams(actGoodsMsg), okHttpCallBack);
    }

    /**
     * 获取活动商品详细信息<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getActGoodsMsg(Context mContext, long actId, OKHttpCallBack<ActGoodsMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getActGoodsMsg", getInvokeParams(actId), okHttpCallBack);
    }

    /**
     * 批量移出活动商品信息<br>
     *
     * @param mContext       Context
     * @param agIds          活动商品id列表
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeListActGoods(Context mContext, List<Long> agIds, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.removeListActGoods", getInvokeParams(agIds), okHttpCallBack);
    }

    /**
     * 分页获取活动商品信息<br>
     *
     * @param mContext       Context
     * @param actId          商家活动id
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchActGoodsPageMsg(Context mContext, long actId, int pageNo, OKHttpCallBack<ActGoodsPageMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getMchActGoodsPageMsg", getInvokeParams(actId, pageNo, 10), okHttpCallBack);
    }
    /*----------------------- 新手优惠管理actHandler - END-----------------------*/

    /*----------------------- 订单管理orderHandler - START-----------------------*/

    /**
     * 商家订单统计<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getOrderStatMsg(Context mContext, OKHttpCallBack<OrderStatMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.orderHandler.getOrderStatMsg", null, okHttpCallBack);
    }

    /**
     * 分页获取当前商家的订单信息
     *
     * @param mContext       Context
     * @param orderTab       订单分类
     * @param queryText      查询字符串
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMerOrderPageMsg(Context mContext, int orderTab, String queryText, int pageNo, OKHttpCallBack<MchOrderPageMsg> okHttpCallBack) {
        // Each input is logged on its own line before sending. String concatenation turns a null
        // queryText into the text "null" without throwing.
        Log.e("getMerOrderPageMsg.orderTab:" + orderTab);
        Log.e("getMerOrderPageMsg.queryText:" + queryText);
        Log.e("getMerOrderPageMsg.pageNo:" + pageNo);
        // The order is orderTab, queryText, pageNo, then the fixed size 10.
        serverInvoke(mContext, "jhsj.orderHandler.getMerOrderPageMsg", getInvokeParams(orderTab, queryText, pageNo, 10), okHttpCallBack);
    }

    /**
     * 获取商家订单详情
     *
     * @param mContext       Context
     * @param mOrderId       订单id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchOrderDetailData(Context mContext, String mOrderId, OKHttpCallBack<MchOrderDetailData> okHttpCallBack) {
        // Order ids are strings here and in the other order calls, unlike the long ids used
        // elsewhere.
        serverInvoke(mContext, "jhsj.orderHandler.getMchOrderDetailData", getInvokeParams(mOrderId), okHttpCallBack);
    }

    /**
     * 扫码获取商家订单详情<br>
     *
     * @param mContext       Context
     * @param carryCode      订单提货码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchDeliveryOrderDetailData(Context mContext, String carryCode, OKHttpCallBack<MchOrderDetailData> okHttpCallBack) {
        // The order is looked up by carry code alone. sendConfirmForDeli then needs both the order
        // id and that code.
        serverInvoke(mContext, "jhsj.orderHandler.getMchDeliveryOrderDetailData", getInvokeParams(carryCode), okHttpCallBack);
    }

    /**
     * 客户自提订单扫码提货的时候，由商家端调用确认提货<br>
     *
     * @param mContext       Context
     * @param mOrderId       订单id
     * @param carryCode      订单提货码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void sendConfirmForDeli(Context mContext, String mOrderId, String carryCode, OKHttpCallBack<Abs> okHttpCallBack) {
        // The order is mOrderId first, then carryCode.
        serverInvoke(mContext, "jhsj.orderHandler.sendConfirmForDeli", getInvokeParams(mOrderId, carryCode), okHttpCallBack);
    }

    /**
     * 发起确认收货
     *
     * @param mContext       Context
     * @param mOrderId       订单id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void sendConfirmForCust(Context mContext, String mOrderId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.orderHandler.sendConfirmForCust", getInvokeParams(mOrderId), okHttpCallBack);
    }

    /*----------------------- 订单管理orderHandler - END-----------------------*/

    /*----------------------- 常规商品优惠管理actHandler - START-----------------------*/

    /**
     * 分页获取常规活动<br>
     *
     * @param mContext       Context
     * @param actState       活动状态
     * @param pageNo         分页页码
     * @param pageSize       每页显示条目
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getActReducePageMsg(Context mContext, int actState, int pageNo, int pageSize, OKHttpCallBack<ActReducePageMsg> okHttpCallBack) {
        // The page size comes from the caller here, not the fixed 10.
        serverInvoke(mContext, "jhsj.actHandler.getActReducePageMsg", getInvokeParams(actState, pageNo, pageSize), okHttpCallBack);
    }

    /**
     * 保存常规商品优惠<br>
     *
     * @param mContext       Context
     * @param actMsg         大活动基础信息
     * @param actReduceItems 活动优惠规则信息
     * @param goodsJoinMsgs  参加活动的商品
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveActReduce(Context mContext, ActMsg actMsg, List<ActReduceRuleItem> actReduceItems, List<GoodsJoinMsg> goodsJoinMsgs, OKHttpCallBack<Abs> okHttpCallBack) {
        // Three slots are sent: the ActMsg, the rule list and the goods list, each kept as one
        // element.
        serverInvoke(mContext, "jhsj.actHandler.saveActReduce", getInvokeParams(actMsg, actReduceItems, goodsJoinMsgs), okHttpCallBack);
    }

    /**
     * 获取常规活动所有相关信息<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getActReduceInfo(Context mContext, long actId, OKHttpCallBack<ActReduceInfo> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getActReduceInfo", getInvokeParams(actId), okHttpCallBack);
    }

    /*----------------------- 常规商品优惠管理actHandler - END-----------------------*/

    /*----------------------- 版本信息 - START-----------------------*/
    /**
     * 获取最新的安卓版本号<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getAndroidReleaseVersion(Context mContext, OKHttpCallBack<VersionInfo> okHttpCallBack) {
        // The only argument is the literal "jhsj", the same text as the prefix of this class's
        // service names.
        serverInvoke(mContext, "jhsj.siteHandler.getAndroidReleaseVersion", getInvokeParams("jhsj"), okHttpCallBack);
    }

    /*----------------------- 版本信息 - END-----------------------*/
    /*----------------------- 商家帮助信息 - START-----------------------*/

    /**
     * 获取商家帮助信息<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchHelpMsg(Context mContext, OKHttpCallBack<MchHelpMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.siteHandler.getMchHelpMsg", null, okHttpCallBack);
    }

    /**
     * 根据商家帮助分类编号，获取该分类编号下的所有文章的标题
     *
     * @param mContext       Context
     * @param cateId         商家帮助分类编号
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listMchHelpItem(Context mContext, long cateId, OKHttpCallBack<List<MchHelpItem>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.siteHandler.listMchHelpItem", getInvokeParams(cateId), okHttpCallBack);
    }

    /**
     * 获取商家帮助文章详情<br>
     *
     * @param mContext       Context
     * @param articleId      商家帮助文章编号
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchHelpDetail(Context mContext, long articleId, OKHttpCallBack<ArticlesDatum> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.siteHandler.getMchHelpDetail", getInvokeParams(articleId), okHttpCallBack);
    }

    /*----------------------- 商家帮助信息 - END-----------------------*/
    /*----------------------- 节假日优惠 - START-----------------------*/

    /**
     * 分页获取节假日活动<br>
     *
     * @param mContext       Context
     * @param actState       活动状态
     * @param pageNo         分页页码
     * @param pageSize       每页显示条目
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getHolidayActPageMsg(Context mContext, int actState, int pageNo, int pageSize, OKHttpCallBack<ActPageMsg> okHttpCallBack) {
        // The page size is taken from the caller, as in getActReducePageMsg.
        serverInvoke(mContext, "jhsj.actHandler.getHolidayActPageMsg", getInvokeParams(actState, pageNo, pageSize), okHttpCallBack);
    }

    /**
     * 保存节假日优惠<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveHolidayAct(Context mContext, long actId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.saveHolidayAct", getInvokeParams(actId), okHttpCallBack);
    }

    /**
     * 获取节假日营销活动
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listHolidayActMsg(Context mContext, OKHttpCallBack<List<ActMsg>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.listHolidayActMsg", null, okHttpCallBack);
    }

    /*----------------------- 节假日优惠 - END-----------------------*/
    /*----------------------- 限时特价 - START-----------------------*/

    /**
     * 获取限时特价营销
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listLimitActMsg(Context mContext, OKHttpCallBack<List<ActMsg>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.listLimitActMsg", null, okHttpCallBack);
    }

    /**
     * 获取营销的名称和id<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void listLimitPromMsg(Context mContext, long actId, OKHttpCallBack<List<LimitPromMsg>> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.listLimitPromMsg", getInvokeParams(actId), okHttpCallBack);
    }

    /**
     * 保存限时特价活动<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param promIds        营销id列表
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveLimitAct(Context mContext, long actId, List<Long> promIds, OKHttpCallBack<Abs> okHttpCallBack) {
        // Two slots are sent: the activity id and the whole promIds list as one element.
        serverInvoke(mContext, "jhsj.actHandler.saveLimitAct", getInvokeParams(actId, promIds), okHttpCallBack);
    }

    /**
     * 保存限时特价商品<br>
     *
     * @param mContext       Context
     * @param limitGoodsMsg  限时特价信息
     * @param okHttpCallBack okHttpCallBack
     */
    public static void saveLimitActGoods(Context mContext, LimitGoodsMsg limitGoodsMsg, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.saveLimitActGoods", getInvokeParams(limitGoodsMsg), okHttpCallBack);
    }

    /**
     * 获取限时特价商品详情<br>
     *
     * @param mContext       Context
     * @param limitId        限时特价商品id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getLimitGoodsMsg(Context mContext, long limitId, OKHttpCallBack<LimitGoodsMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getLimitGoodsMsg", getInvokeParams(limitId), okHttpCallBack);
    }

    /**
     * 批量移出限时特价商品信息<br>
     *
     * @param mContext       Context
     * @param limitIds       限时特价商品id列表
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeListLimitGoods(Context mContext, List<Long> limitIds, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.removeListLimitGoods", getInvokeParams(limitIds), okHttpCallBack);
    }

    /**
     * 获取当前商家的限时特价<br>
     *
     * @param mContext       Context
     * @param actState       活动状态
     * @param pageNo         分页页码
     * @param pageSize       页面数据显示条数
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getLimitActPageMsg(Context mContext, int actState, int pageNo, int pageSize, OKHttpCallBack<LimitActPageMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.getLimitActPageMsg", getInvokeParams(actState, pageNo, pageSize), okHttpCallBack);
    }

    /**
     * 删除节假日活动<br>
     *
     * @param mContext       Context
     * @param actId          活动id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeHolidayAct(Context mContext, long actId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.removeHolidayAct", getInvokeParams(actId), okHttpCallBack);
    }

    /**
     * 删除限时特价营销<br>
     *
     * @param mContext       Context
     * @param actId          限时特价营销id
     * @param promId         限时特价商品id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void removeLimitAct(Context mContext, long actId, long promId, OKHttpCallBack<Abs> okHttpCallBack) {
        // Both ids are longs, sent in the order actId, promId.
        serverInvoke(mContext, "jhsj.actHandler.removeLimitAct", getInvokeParams(actId, promId), okHttpCallBack);
    }

    /**
     * 分页获取限时特价商品信息<br>
     *
     * @param mContext       Context
     * @param actId          限时特价营销id
     * @param promId         限时特价商品id
     * @param pageNo         分页页码
     * @param pageSize       页面数据显示条数
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getLimitGoodsPageMsg(Context mContext, long actId, long promId, int pageNo, int pageSize, OKHttpCallBack<LimitGoodsPageMsg> okHttpCallBack) {
        // The order is actId, promId, pageNo, pageSize.
        serverInvoke(mContext, "jhsj.actHandler.getLimitGoodsPageMsg", getInvokeParams(actId, promId, pageNo, pageSize), okHttpCallBack);
    }

    /**
     * 判断商品是否可以加入节假日优惠活动<br>
     *
     * @param mContext       Context
     * @param actId          节假日优惠id
     * @param goodsId        商品id
     * @param goodsKindId    商品规格id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void checkGoodsCanJoinAct(Context mContext, long actId, long goodsId, long goodsKindId, OKHttpCallBack<Abs> okHttpCallBack) {
        // This and checkGoodsCanJoinLimitProm share the shape (id, goodsId, goodsKindId) but
        // differ in the first id: an activity id here, a prom id in the next method.
        serverInvoke(mContext, "jhsj.actHandler.checkGoodsCanJoinAct", getInvokeParams(actId, goodsId, goodsKindId), okHttpCallBack);
    }

    /**
     * 判断商品是否可以加入限时特价活动<br>
     *
     * @param mContext       Context
     * @param promId         限时特价id
     * @param goodsId        商品id
     * @param goodsKindId    商品规格id
     * @param okHttpCallBack okHttpCallBack
     */
    public static void checkGoodsCanJoinLimitProm(Context mContext, long promId, long goodsId, long goodsKindId, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.actHandler.checkGoodsCanJoinLimitProm", getInvokeParams(promId, goodsId, goodsKindId), okHttpCallBack);
    }

    /*----------------------- 限时特价 - END-----------------------*/

    /*----------------------- 我的钱包 - START-----------------------*/

    /**
     * 获取商家账户的可提现余额<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchAccountBalance(Context mContext, OKHttpCallBack<Double> okHttpCallBack) {
        // The callback receives a boxed Double.
        serverInvoke(mContext, "jhsj.accountHandler.getMchAccountBalance", null, okHttpCallBack);
    }

    /**
     * 判断是否存在提现申请正在处理<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void judgeHasWithDrawOrder(Context mContext, OKHttpCallBack<Abs> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.accountHandler.judgeHasWithDrawOrder", null, okHttpCallBack);
    }

    /**
     * 创建提现订单<br>
     *
     * @param mContext       Context
     * @param amount         提现金额
     * @param okHttpCallBack okHttpCallBack
     */
    public static void createWithDrawOrder(Context mContext, double amount, OKHttpCallBack<AbsT<OrderResult>> okHttpCallBack) {
        // amount goes out as given: no rounding, sign check or balance check is made here.
        serverInvoke(mContext, "jhsj.accountHandler.createWithDrawOrder", getInvokeParams(amount), okHttpCallBack);
    }

    /**
     * 分页获取商家账户明细<br>
     *
     * @param mContext       Context
     * @param enterType      资金流水类型
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchAccountTransPageMsg(Context mContext, int enterType, int pageNo, OKHttpCallBack<MchAccountTransPageMsg> okHttpCallBack) {
        // The order is enterType, pageNo, then the fixed size 10.
        serverInvoke(mContext, "jhsj.accountHandler.getMchAccountTransPageMsg", getInvokeParams(enterType, pageNo, 10), okHttpCallBack);
    }

    /**
     * 获取商家提现设置信息<br>
     *
     * @param mContext       Context
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchAccountWithdrawMsg(Context mContext, OKHttpCallBack<MchAccountWithdrawMsg> okHttpCallBack) {
        serverInvoke(mContext, "jhsj.accountHandler.getMchAccountWithdrawMsg", null, okHttpCallBack);
    }

    /**
     * 分页获取提现记录<br>
     *
     * @param mContext       Context
     * @param pageNo         分页页码
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchWithdrawPageMsg(Context mContext, int pageNo, OKHttpCallBack<MchWithdrawPageMsg> okHttpCallBack) {
        // Only pageNo and the fixed size 10 are sent.
        serverInvoke(mContext, "jhsj.accountHandler.getMchWithdrawPageMsg", getInvokeParams(pageNo, 10), okHttpCallBack);
    }

    /**
     * 根据订单号获取提现详情<br>
     *
     * @param mContext       Context
     * @param orderId        提现订单号
     * @param okHttpCallBack okHttpCallBack
     */
    public static void getMchWithdrawMsgByOrderId(Context mContext, String orderId, OKHttpCallBack<MchWithdrawMsg> okHttpCallBack) {
        // The withdraw order id is a String, like the order ids in the order calls.
        serverInvoke(mContext, "jhsj.accountHandler.getMchWithdrawMsgByOrderId", getInvokeParams(orderId), okHttpCallBack);
    }
/*----------------------- 我的钱包 - END-----------------------*/
}
