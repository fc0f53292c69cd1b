/*
 * Holds relative endpoint paths as compile-time string constants. A set of module prefixes, each
 * ending in a slash, is joined by string templates to action names to form paths such as
 * common/getConfig. Every value is const, so the templates are resolved at compile time and the
 * strings are copied into the code that uses them; changing one means recompiling its callers. Any
 * prefix used inside a template must itself stay const. The paths have no leading slash and no
 * host, and nothing in this object joins them to a base address.
 */
package com.cynelin.shipper.communication.api

/**
 *描述：接口-常量
 */
object ApiName {


    /************************************************************************************
     *描述：常用的前置
     */
    const val COMMON_MODULE             = "common/"                 //公共--前缀
    /**
     * myTask/ and task/ are separate prefixes, so MYTASK_INFO and TASK_INFO resolve to different
     * paths: myTask/info and task/info.
     */
    const val MYTASK_MODULE             = "myTask/"                 //我的任务--前缀
    const val TASK_MODULE               = "task/"                   //任务--前缀
    const val USER_MODULE               = "user/"                   //用户--前缀
    const val VEHICLE_MODULE            = "vehicle/"                //车辆--前缀
    const val TRANSPORT_MONITOR_MODULE  = "transportMonitor/"       //运单监控--前缀
    const val MY_ORDER_MODULE           = "myOrder/"                //订单--前缀
    const val INCOME_STATS_MODULE       = "incomeStats/"            //收益--前缀
    const val MY_COMMENT_MODULE         = "myComment/"              //评价--前缀
    /**
     * This prefix has two path segments, so SUPPLY_GOODS_DELETE expands to supply/goods/delete.
     */
    const val SUPPLY_GOODS_MODULE       = "supply/goods/"           //货源--前缀
    const val MY_WAREHOUSE_MODULE       = "myWarehouse/"            //我的货源--前缀
    const val MY_MESSAGE_MODULE         = "myMessage/"              //我的消息--前缀
    /**
     * This prefix also has two segments, and only SHARE_RECORD uses it, which gives
     * store/house/shareRecord.
     */
    const val STORE_HOUSE_MODULE        = "store/house/"            //仓库大全--前缀


    /**
     * Unlike USER_AUTH (user/auth) and VEHICLE_AUTH (vehicle/auth), this value has no module
     * prefix and is just auth.
     */
    const val AUTH                      = "auth"                    //公共认证 api

    //common模块
    const val GET_NATION_LIST_BY_PARENT = "${COMMON_MODULE}getNationListByParent"    //根据父级代码获取地区列表
    const val SEARCH_CITY_BY_NAME       = "${COMMON_MODULE}searchCity"              //地名搜索城市
    const val UPLOAD_IMAGE              = "${COMMON_MODULE}upload/image"            //上传单张图片
    const val VEHICLE_TYPE              = "${COMMON_MODULE}vehicleType"             //车辆类型接口
    const val RESULT_URL                = "${COMMON_MODULE}resultUrl"               //请求地址结果
    /**
     * The trailing slash of COMMON_MODULE supplies the separator, so action names start without
     * one; this resolves to common/getConfig.
     */
    const val GET_CONFIG                = "${COMMON_MODULE}getConfig"               //获取配置


    //myTask模块
    const val MYTASK_CANCEL_QUOTE       = "${MYTASK_MODULE}cancelQuote"            //撤销报价接口
    const val MYTASK_INFO               = "${MYTASK_MODULE}info"                   //商家任务执行中详情页接口
    const val MYTASK_LIST               = "${MYTASK_MODULE}list"                   //司机报价列表接口
    const val MYTASK_TASK_CANCEL        = "${MYTASK_MODULE}taskCancel"             //商家取消任务接口
    const val MYTASK_TASK_CONFIRM       = "${MYTASK_MODULE}taskConfirm"            //商家同意报价接口
    const val MYTASK_UPDATE_QUOTE      = "${MYTASK_MODULE}updateQuote"            //修改报价接口


    //task模块
    const val TASK_INFO                 = "${TASK_MODULE}info"                      //任务详情接口
    const val TASK_LIST                 = "${TASK_MODULE}list"                      //商家我的未执行任务列表接口
    const val TASK_TASK_REGISTER        = "${TASK_MODULE}taskRegister"              //任务提交接口
    const val TASK_TASK_REGISTER_DISPLAY= "${TASK_MODULE}taskRegisterDisplay"       //司机帮商家下单时未填好但是提前报的价
    const val TASK_WARE_HOUSE           = "${TASK_MODULE}warehouse"                 //添加货源接口

    /**
     * This sits apart from the other task entries but still uses the task/ prefix, which gives
     * task/querySearchParams.
     */
    const val QUERY_SEARCH_PARAMS          = "${TASK_MODULE}querySearchParams"         //查询历史搜索条件接口


    //user模块
    const val USER_CHECK_VERIFY_CODE           = "${USER_MODULE}checkVerifyCode"     //验证验证码接口
    /**
     * This has the same value as MY_INFO below, user/myInfo, so either name reaches the same path.
     */
    const val USER_INFO                        = "${USER_MODULE}myInfo"              //获取我的页面基本信息接口
    const val USER_LOGOUT                      = "${USER_MODULE}logout"              //登出接口
    const val USER_MODIFY_PASSWORD             = "${USER_MODULE}modifyPassword"      //修改密码接口
    const val USER_RESET_PASSWORD              = "${USER_MODULE}resetPassword"       //重置密码接口
    const val USER_SEND_VERIFYCODE             = "${USER_MODULE}sendVerifyCode"      //发送短信验证码接口
    const val REGISTER_VERIFY_CODE             = "${USER_MODULE}registerVerifyCode"  //注册验证码接口
    const val USER_UPDATEAVATAR                = "${USER_MODULE}updateAvatar"        //修改头像的时候进行图片信息持久化行为
    /**
     * This repeats the value of USER_INFO above; both expand to user/myInfo.
     */
    const val MY_INFO                          = "${USER_MODULE}myInfo"              //获取我的页面基本信息接口
    const val USER_STATISTICS                  = "${USER_MODULE}statistics"          //统计信息

    const val USER_REGISTER                    = "${USER_MODULE}register"            //用户注册接口
    const val UPDATE_POSITION                  = "${USER_MODULE}updatePosition"      //更新位置
    const val UPDATE_USER_DEVICE_TOKEN         = "${USER_MODULE}updateUserDeviceToken" //更新用户token
    /**
     * This resolves to user/auth, which differs from the prefix-less AUTH constant.
     */
    const val USER_AUTH                        = "${USER_MODULE}auth"                 //登录接口
    const val COMPANY                          ="${USER_MODULE}company"              //修改个人信息或公司信息接口

    //车辆
    const val VEHICLE_AUTH                         =  "${VEHICLE_MODULE}auth"             //车辆认证接口
    const val VEHICLE_INFO                         =  "${VEHICLE_MODULE}info"             //车辆信息接口

    //运单轨迹
    const val MONITOR_LIST                    = "${TRANSPORT_MONITOR_MODULE}list"        //运单列表接口（进行中的运单接口）
    /**
     * This resolves to transportMonitor/listByMonth; MONITOR_LIST just above is
     * transportMonitor/list.
     */
    const val MONITOR_LIST_BY_MONTH           = "${TRANSPORT_MONITOR_MODULE}listByMonth" //历史运单列表接口
    const val GET_TRACK                       = "${TRANSPORT_MONITOR_MODULE}getTrack"    //运单轨迹接口


    //我的货源
    const val MY_WAREHOUSE_LISTALL            = "${MY_WAREHOUSE_MODULE}listAll"          //根据关键字查询所有的地址
    const val MY_WAREHOUSE_UPDATE             = "${MY_WAREHOUSE_MODULE}update"           //修改货源接口
    /**
     * This shares its description with MY_WAREHOUSE_UPDATE, but the two resolve to different
     * paths: myWarehouse/update and myWarehouse/toEdit.
     */
    const val MY_WAREHOUSE_TOEDIT             = "${MY_WAREHOUSE_MODULE}toEdit"           //修改货源接口

    //我的消息
    const val MY_MESSAGE_LIST                 = "${MY_MESSAGE_MODULE}list"               //消息列表接口
    //仓库分享日志
    const val SHARE_RECORD                    = "${STORE_HOUSE_MODULE}shareRecord"       //分享历史接口  大小仓库
    //货源分享日志
    const val SUPPLY_GOODS_SHARE_RECORD       = "${SUPPLY_GOODS_MODULE}shareRecord"      //分享历史接口
    //司机上报打点
    const val MONITOR_MAKE_POINT              = "${TRANSPORT_MONITOR_MODULE}makePoint"                                //司机上报打点
    /**
     * The point-reporting and photo constants reuse TRANSPORT_MONITOR_MODULE, which is declared
     * near the top; this one gives transportMonitor/queryTransportPhotos.
     */
    const val QUERY_TRANS_PHOTOS              = "${TRANSPORT_MONITOR_MODULE}queryTransportPhotos"                     //查询图片
    const val UPLOAD_TRANS_PHOTOS             = "${TRANSPORT_MONITOR_MODULE}uploadTransportPhotos"                    //上传图片

    const val MONITOR_SIGN_IN                 = "${TRANSPORT_MONITOR_MODULE}signIn"                                    //司机点击签收时调用签收节点
    /**
     * This differs from MONITOR_SIGN_IN only in the action name: transportMonitor/lastSignIn
     * versus transportMonitor/signIn.
     */
    const val MONITOR_LAST_SIGN_IN            = "${TRANSPORT_MONITOR_MODULE}lastSignIn"                                //司机点击历史运单签收时调用签收节点

    //我的订单
    const val MY_ORDER_LIST                   = "${MY_ORDER_MODULE}list"                                                //我的订单列表
    const val UPLOAD_RECEIPT                  = "${MY_ORDER_MODULE}uploadReceipt"                                       //上传回单
    const val MY_ORDER_INFO                   = "${MY_ORDER_MODULE}info"                                                //我的订单详情


    //收益
    const val BILLINFOLIST                     = "${INCOME_STATS_MODULE}billInfoList"
    /**
     * Neither this constant nor its two neighbours has a description; their paths are
     * incomeStats/billInfoList, incomeStats/billList and incomeStats/summary.
     */
    const val BILLLIST                         = "${INCOME_STATS_MODULE}billList"
    const val INCOMESTATS_SUMMARY              = "${INCOME_STATS_MODULE}summary"

    //myComment模块
    const val MY_COMMENT_HEADER              =  "${MY_COMMENT_MODULE}header"                   //司机评价数据
    /**
     * Both comment constants share the myComment/ prefix: myComment/header and myComment/list.
     */
    const val MY_COMMENT_LIST              =  "${MY_COMMENT_MODULE}list"                       //评论列表


    //货源模块
    const val SUPPLY_GOODS_DELETE              =  "${SUPPLY_GOODS_MODULE}delete"              //删除货源
    const val SUPPLY_GOODS_FORM                =  "${SUPPLY_GOODS_MODULE}form"                //添加货源
    const val SUPPLY_GOODS_LIST                =  "${SUPPLY_GOODS_MODULE}list"                //货源列表-无关键词一般过滤
    /**
     * The path segment list2 is distinct from list, so the two constants reach separate paths
     * under supply/goods/.
     */
    const val SUPPLY_GOODS_LIST2               =  "${SUPPLY_GOODS_MODULE}list2"               //货源列表-关键词搜索
    const val SUPPLY_GOODS_SAVE                =  "${SUPPLY_GOODS_MODULE}save"                //新增货源
    const val SUPPLY_GOODS_TOEDIT              =  "${SUPPLY_GOODS_MODULE}toEdit"              //编辑货源
    /**
     * This shares the edit description with SUPPLY_GOODS_TOEDIT, but the path is
     * supply/goods/update rather than supply/goods/toEdit.
     */
    const val SUPPLY_GOODS_UPDATE              =  "${SUPPLY_GOODS_MODULE}update"              //编辑货源
    const val SUPPLY_GOODS_VIEW                =  "${SUPPLY_GOODS_MODULE}view"                //查看货源
    const val SUPPLY_GOODS_CONFIRMSUPPLY       =  "${SUPPLY_GOODS_MODULE}confirmSupply"       //货源确认

    //我的货源
    const val MY_WAREHOUSE_ADD                 = "${MY_WAREHOUSE_MODULE}add"                  //保存我的货源接口
    /**
     * This is a second block of myWarehouse/ constants. Together with the earlier block, the
     * object defines listAll, update, toEdit, add, delete, info and list under this prefix, with
     * none repeated.
     */
    const val MY_WAREHOUSE_DELETE              = "${MY_WAREHOUSE_MODULE}delete"               //删除我的货源接口
    const val MY_WAREHOUSE_INFO                = "${MY_WAREHOUSE_MODULE}info"                 //获取我的货源详情接口
    /**
     * This resolves to myWarehouse/list, which is a separate path from myWarehouse/listAll
     * declared earlier.
     */
    const val MY_WAREHOUSE_LIST                = "${MY_WAREHOUSE_MODULE}list"                 //获取我的货源列表接口

}
