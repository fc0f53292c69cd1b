package com.cynelin.shipper.communication.api

/**
 *描述：接口-常量
 */
object ApiName {


    /************************************************************************************
     *描述：常用的前置
     */
    const val COMMON_MODULE_1           = "common/"                 //公共--前缀
    /**
     * Every prefix ends in "/", so appending an action name gives a full path, e.g. "myTask/" +
     * "cancelQuote" = "myTask/cancelQuote". Without the slash the segments would fuse into
     * "myTaskcancelQuote". All paths here are relative, with no leading slash.
     */
    const val MYTASK_MODULE_2           = "myTask/"                 //我的任务--前缀
    const val TASK_MODULE_3             = "task/"                   //任务--前缀
    /**
     * Despite the numbered name, this is the "user/" prefix that every user endpoint below is
     * built on.
     */
    const val TASK_MODULE_4             = "user/"                   //用户--前缀
    const val TASK_MODULE_5             = "vehicle/"                //车辆--前缀
    const val TASK_MODULE_6             = "transportMonitor/"       //运单监控--前缀
    const val TASK_MODULE_7             = "myOrder/"                //订单--前缀
    const val TASK_MODULE_8             = "incomeStats/"            //收益--前缀
    const val TASK_MODULE_9             = "myComment/"              //评价--前缀
    /**
     * This prefix spans two path segments, so "shareRecord" becomes "supply/goods/shareRecord".
     * SHARE_RECORD uses the same action under "store/house/".
     */
    const val TASK_MODULE_10            = "supply/goods/"           //货源--前缀
    const val TASK_MODULE_11            = "myWarehouse/"            //我的货源--前缀
    const val TASK_MODULE_12            = "myMessage/"              //我的消息--前缀
    const val TASK_MODULE_13            = "store/house/"            //仓库大全--前缀


    /**
     * Unlike USER_AUTH ("user/auth") and VEHICLE_AUTH ("vehicle/auth"), this path has no module
     * prefix.
     */
    const val AUTH                      = "auth"                    //公共认证 api

    //common模块
    const val GET_NATION_LIST_BY_PARENT = "${COMMON_MODULE_1}getNationListByParent"    //根据父级代码获取地区列表
    /**
     * These are const vals built from other const vals, so they are compile-time constants and are
     * inlined where they are used. Any code that reads them must be rebuilt after a prefix or path
     * changes.
     */
    const val SEARCH_CITY_BY_NAME       = "${COMMON_MODULE_1}searchCity"              //地名搜索城市
    const val UPLOAD_IMAGE              = "${COMMON_MODULE_1}upload/image"            //上传单张图片
    const val VEHICLE_TYPE              = "${COMMON_MODULE_1}vehicleType"             //车辆类型接口
    const val RESULT_URL                = "${COMMON_MODULE_1}resultUrl"               //请求地址结果
    const val GET_CONFIG                = "${COMMON_MODULE_1}getConfig"               //获取配置


    //myTask模块
    const val MYTASK_CANCEL_QUOTE       = "${MYTASK_MODULE_2}cancelQuote"            //撤销报价接口
    const val MYTASK_INFO               = "${MYTASK_MODULE_2}info"                   //商家任务执行中详情页接口
    const val MYTASK_LIST               = "${MYTASK_MODULE_2}list"                   //司机报价列表接口
    const val MYTASK_TASK_CANCEL        = "${MYTASK_MODULE_2}taskCancel"             //商家取消任务接口
    const val MYTASK_TASK_CONFIRM       = "${MYTASK_MODULE_2}taskConfirm"            //商家同意报价接口
    /**
     * Resolves to "myTask/updateQuote".
     */
    const val MYTASK_UPDA_TEQUOTE       = "${MYTASK_MODULE_2}updateQuote"            //修改报价接口


    //task模块
    const val TASK_INFO                 = "${TASK_MODULE_3}info"                      //任务详情接口
    const val TASK_LIST                 = "${TASK_MODULE_3}list"                      //商家我的未执行任务列表接口
    const val TASK_TASK_REGISTER        = "${TASK_MODULE_3}taskRegister"              //任务提交接口
    const val TASK_TASK_REGISTER_DISPLAY= "${TASK_MODULE_3}taskRegisterDisplay"       //司机帮商家下单时未填好但是提前报的价
    /**
     * This one sits under "task/", not the "myWarehouse/" prefix, and resolves to
     * "task/warehouse".
     */
    const val TASK_WARE_HOUSE           = "${TASK_MODULE_3}warehouse"                 //添加货源接口

    const val QUERY_SEARCH_PARAMS          = "${TASK_MODULE_3}querySearchParams"         //查询历史搜索条件接口


    //user模块
    const val USER_CHECK_VERIFY_CODE           = "${TASK_MODULE_4}checkVerifyCode"     //验证验证码接口
    /**
     * USER_INFO and MY_INFO both resolve to "user/myInfo". Changing one constant leaves the other
     * on the old path.
     */
    const val USER_INFO                        = "${TASK_MODULE_4}myInfo"              //获取我的页面基本信息接口
    const val USER_LOGOUT                      = "${TASK_MODULE_4}logout"              //登出接口
    const val USER_MODIFY_PASSWORD             = "${TASK_MODULE_4}modifyPassword"      //修改密码接口
    const val USER_RESET_PASSWORD              = "${TASK_MODULE_4}resetPassword"       //重置密码接口
    const val USER_SEND_VERIFYCODE             = "${TASK_MODULE_4}sendVerifyCode"      //发送短信验证码接口
    const val REGISTER_VERIFY_CODE             = "${TASK_MODULE_4}registerVerifyCode"  //注册验证码接口
    const val USER_UPDATEAVATAR                = "${TASK_MODULE_4}updateAvatar"        //修改头像的时候进行图片信息持久化行为
    const val MY_INFO                          = "${TASK_MODULE_4}myInfo"              //获取我的页面基本信息接口
    const val USER_STATISTICS                  = "${TASK_MODULE_4}statistics"          //统计信息

    const val USER_REGISTER                    = "${TASK_MODULE_4}register"            //用户注册接口
    const val UPDATE_POSITION                  = "${TASK_MODULE_4}updatePosition"      //更新位置
    const val UPDATE_USER_DEVICE_TOKEN         = "${TASK_MODULE_4}updateUserDeviceToken" //更新用户token
    const val USER_AUTH                        = "${TASK_MODULE_4}auth"                 //登录接口
    const val COMPANY                          ="${TASK_MODULE_4}company"              //修改个人信息或公司信息接口

    //车辆
    const val VEHICLE_AUTH                         =  "${TASK_MODULE_5}auth"             //车辆认证接口
    const val VEHICLE_INFO                         =  "${TASK_MODULE_5}info"             //车辆信息接口

    //运单轨迹
    const val MONITOR_LIST                    = "${TASK_MODULE_6}list"        //运单列表接口（进行中的运单接口）
    const val MONITOR_LIST_BY_MONTH           = "${TASK_MODULE_6}listByMonth" //历史运单列表接口
    const val GET_TRACK                       = "${TASK_MODULE_6}getTrack"    //运单轨迹接口


    //我的货源
    const val MY_WAREHOUSE_LISTALL            = "${TASK_MODULE_11}listAll"          //根据关键字查询所有的地址
    /**
     * "myWarehouse/update" and "myWarehouse/toEdit" are separate endpoints even though their notes
     * read alike.
     */
    const val MY_WAREHOUSE_UPDATE             = "${TASK_MODULE_11}update"           //修改货源接口
    const val MY_WAREHOUSE_TOEDIT             = "${TASK_MODULE_11}toEdit"           //修改货源接口

    //我的消息
    const val MY_MESSAGE_LIST                 = "${TASK_MODULE_12}list"               //消息列表接口
    //仓库分享日志
    const val SHARE_RECORD                    = "${TASK_MODULE_13}shareRecord"       //分享历史接口  大小仓库
    //货源分享日志
    const val HY_SHARE_RECORD                 = "${TASK_MODULE_10}shareRecord"      //分享历史接口
    //司机上报打点
    const val MONITOR_MAKE_POINT              = "${TASK_MODULE_6}makePoint"                                //司机上报打点
    /**
     * The photo endpoints share the "transportMonitor/" prefix with the waybill track and sign-in
     * calls.
     */
    const val QUERY_TRANS_PHOTOS              = "${TASK_MODULE_6}queryTransportPhotos"                     //查询图片
    const val UPLOAD_TRANS_PHOTOS             = "${TASK_MODULE_6}uploadTransportPhotos"                    //上传图片

    /**
     * "signIn" is used for current waybills and "lastSignIn" for historical ones.
     */
    const val MONITOR_SIGN_IN                 = "${TASK_MODULE_6}signIn"                                    //司机点击签收时调用签收节点
    const val MONITOR_LAST_SIGN_IN            = "${TASK_MODULE_6}lastSignIn"                                //司机点击历史运单签收时调用签收节点

    //我的订单
    const val MY_ORDER_LIST                   = "${TASK_MODULE_7}list"                                                //我的订单列表
    const val UPLOAD_RECEIPT                  = "${TASK_MODULE_7}uploadReceipt"                                       //上传回单
    const val MY_ORDER_INFO                   = "${TASK_MODULE_7}info"                                                //我的订单详情


    //收益
    const val BILLINFOLIST                     = "${TASK_MODULE_8}billInfoList"
    const val BILLLIST                         = "${TASK_MODULE_8}billList"
    const val INCOMESTATS_SUMMARY              = "${TASK_MODULE_8}summary"

    //myComment模块
    const val MY_COMMENT_HEADER              =  "${TASK_MODULE_9}header"                   //司机评价数据
    const val MY_COMMENT_LIST              =  "${TASK_MODULE_9}list"                       //评论列表


    //货源模块
    const val SUPPLY_GOODS_DELETE              =  "${TASK_MODULE_10}delete"              //删除货源
    const val SUPPLY_GOODS_FORM                =  "${TASK_MODULE_10}form"                //添加货源
    const val SUPPLY_GOODS_LIST                =  "${TASK_MODULE_10}list"                //货源列表-无关键词一般过滤
    /**
     * "list2" is the keyword-search variant. "list" above is the plain filtered list.
     */
    const val SUPPLY_GOODS_LIST2               =  "${TASK_MODULE_10}list2"               //货源列表-关键词搜索
    const val SUPPLY_GOODS_SAVE                =  "${TASK_MODULE_10}save"                //新增货源
    /**
     * "supply/goods/toEdit" and "supply/goods/update" are separate paths despite sharing a note.
     */
    const val SUPPLY_GOODS_TOEDIT              =  "${TASK_MODULE_10}toEdit"              //编辑货源
    const val SUPPLY_GOODS_UPDATE              =  "${TASK_MODULE_10}update"              //编辑货源
    const val SUPPLY_GOODS_VIEW                =  "${TASK_MODULE_10}view"                //查看货源
    const val SUPPLY_GOODS_CONFIRMSUPPLY       =  "${TASK_MODULE_10}confirmSupply"       //货源确认

    //我的货源
    const val MY_WAREHOUSE_ADD                 = "${TASK_MODULE_11}add"                  //保存我的货源接口
    const val MY_WAREHOUSE_DELETE              = "${TASK_MODULE_11}delete"               //删除我的货源接口
    const val MY_WAREHOUSE_INFO                = "${TASK_MODULE_11}info"                 //获取我的货源详情接口
    const val MY_WAREHOUSE_LIST                = "${TASK_MODULE_11}list"                 //获取我的货源列表接口

}
