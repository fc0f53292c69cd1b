package com.cynelin.shipper.config

/**
 *描述：存储常用的符号
 */
object Symbol {

    /**
     * 分割符
     */
    const val SEPARATOR = "/"

    /** 下划线分割符 */
    const val UNDERSCORE_SEPARATOR = "_"
}
