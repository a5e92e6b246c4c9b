/*
 * Holds the URL roots and path strings that the request classes name in their HttpServer and
 * HttpInlet annotations. Interface fields are implicitly public static final. Annotation values
 * must be compile-time constants, so each entry has to stay a literal or a concatenation of
 * constants such as WEB_SERVICE. Two roots are in use: WEB_SERVICE for the BaseAsyGet and
 * BaseAsyPost families, and WECHAT_LOGIN for BaseAsyGetWeChat.
 */
package com.calderel.xindan.conn;

/**
 * 接口类
 */

public interface Conn {
    String SERVICE = "https://www.shop.example";             //域名
    /**
     * This root ends in a slash and the path constants below start without one, so joining them
     * directly gives exactly one slash, e.g. /api/ followed by Boxorder/boxlist.
     */
    String WEB_SERVICE = SERVICE + "/api/";                   //API接口
    String USER_INFO = "userinfo";                            //本地获取用户信息名称
    String POST_LOGIN = "Register/and_login_code";           //手机号验证码登录接口
    String POST_INDEX = "Index/index";                        //首页信息
    String POST_USER_INFO = "user/info";                       //我的
    String POST_USER_TEAM = "user/team";                      //我的团队
    String POST_USER_PROMOTION = "user/promotion";            //我的推广
    String POST_UPDATE_CODE = "Register/update_code";         //验证页面
    String POST_REGISTER_CODE_COM = "Register/and_code_com";  //验证页面，提交验证码是否正确
    String POST_REGISTER_UPDATE_PWD = "Register/update_password";  //密码管理修改密码
    String POST_REGISTER_USER_CODE = "Register/user_code";
    String POST_USER_REWARD = "user/reward";                       //我的奖励
    String POST_USER_HEAD = "user/head";                           //个人头像更换
    String POST_SIDE_HOME = "home/side/home";                      //首页广告
    String POST_INDEX_KEFU = "index/kefu";                         //客服QQ
    String POST_USER_WALLET = "user/wallet";                       //个人钱包
    String POST_RECHARGE_ADD = "Recharge/add";                     //充值
    String POST_RECHAREGE_PROMPT = "Recharge/prompt";              //充值说明
    String POST_RECHARGE_OUT = "Recharge/out";                     //提现
    String POST_RECHARGE_RELIST = "Recharge/relist";               //[充值][盲盒]明细
    String POST_ALIPAY = "Paymentshop/alipay";                    //支付宝充值
    String POST_WALLET_PAY = "Paymentshop/walletpay";              //钱包抵扣
    /**
     * Named by PostBoxDetails; if this constant is renamed, that class's HttpInlet annotation must
     * change with it or the code will not compile.
     */
    String POST_INDEX_BOX_DETAILS = "index/boxdetails";            //首页盲盒详情
    String POST_BOX_ADD = "Boxorder/boxadd";                      //盲盒下单
    String POST_BOX_LIST = "Boxorder/boxlist";                     //盲盒列表
    String POST_ORDER_CONFIRM = "order/confirm";                   //实物确认下单
    String POST_MY_ORDER = "user/myorder";                         //我的订单
    String POST_ORDER_CANCEL = "order/cancel";                     //取消订单
    String POST_ORDER_REMIND = "order/remind";                     //提醒
    String POST_ORDER_CON_PAY = "order/con_pay";                   //继续支付
    String POST_ORDER_TYPE = "user/order_type";                    //用户订单列表
    String POST_RECHARGE_REALIPAY = "Recharge/realipay";           //真实宝的支付宝充值
    String POST_WXPAY_EREWXPAY = "Wxpay/rewxpay";                  // 真实宝微信充值
    String POST_USER_MY = "user/my";                               //个人中心
    String POST_BOX_ORDER_TI = "boxorder/ti";                      //提取实物
    String POST_ADDRESS_LIST = "address/addresslist";              //地址管理
    String POST_ADDRESS_EDIT = "address/edit";                     //用户地址编辑
    String POST_ADDRESS_DEL = "address/del";                       //用户地址删除
    String POST_ADDRESS_DEF = "address/addressdef";                //用户地址设置默认地址
    String POST_BOXODRDER_SELL = "boxorder/sell";                  //盲盒回收
    String POST_OPEN_BOX = "boxorder/openbox";                     //打开盲盒
    String POST_GOODS_LIST = "goods/goodslist";                    //商品列表
    String POST_GOODS_TYPE = "goods/goodstype";                    //商品类别
    /**
     * Named by PostGoodsDetails, which parses its reply by hand rather than through Gson.
     */
    String POST_GOODS_DETAILS = "goods/goodsdetails";              //商品信息
    String POST_GOODS_ADD = "goods/goodsadd";                      //商品购买
    String POST_EXIT_ADDRESS = "order/exit_address";               //兑换地址
    String POST_USER_OFF = "user/off";                             //当前版本是否更新
    String POST_USER_CENTER = "user/center";                       //个人中心或回收公告


    String ONE_PAGE_HTML = "OnePage/html";                         //首页连接

    String WEBCHAT_BIND_MOBILE = "Wechat/app_bind_mobile";          //绑定手机号
    String WECHAT_APP_CHECK_LOGIN = "Wechat/app_check_login";       //微信登录查询
    String WECHAT_APP_RECHARGE = "Wechat/app_recharge";             //微信充值
    String ALIPAY_APP_RECHARGE = "Aliyun/app_recharge";             //支付宝充值
    String POST_LOGIN_CAODE = "Register/login_code";                //用户登录确认发送验证码
    String POST_USER_INVITE = "user/invite";                       //邀请页面接口

    /**
     * Has the same host as SERVICE, but with a trailing slash, and it is a separate literal, so
     * changing SERVICE does not change this value.
     */
    String PICURL = "https://www.shop.example/";                   //图片URL


    // 微信登录
    String WECHAT_LOGIN = "https://api.weixin.qq.com/sns/";         //获取通行证
    /**
     * Path under the WECHAT_LOGIN root, named by GetWechatToken through BaseAsyGetWeChat.
     */
    String WEIXIN = "oauth2/access_token";                          //微信oauth2类

    /**
     * Named by GetBaseProvCity, which goes through BaseAsyGet rather than BaseAsyPost.
     */
    String BASE_PROV_CITY = "address/city";
    /**
     * Named by GetBaseCityArea, which also goes through BaseAsyGet.
     */
    String BASE_CITY_AREA = "Base/city_area";
}
