/*
 * Integer status codes found in API replies. BaseObserver compares ApiResult codes against SUCCESS
 * for the success path and against NO_SESSION for the login redirect; the other codes here are
 * plain constants.
 */
package com.cynelin.shipper.communication.constants;

/**
 * 接口返回状态码
 */
public class StatusCodes {
    /**
     * The only code that ApiResult.isSuccess accepts; every other value, 700 included, goes to
     * BaseObserver's non-success handling.
     */
    public static final int SUCCESS = 200;

    /**
     * The names in each _1/_2 pair hold the same value, so either name matches the same server
     * code, and the two cannot both be case labels in one switch.
     */
    public static final int CODE_101_1 = 101;
    public static final int CODE_101_2 = 101;

    public static final int CODE_102_1 = 102;
    public static final int CODE_102_2 = 102;
    public static final int CODE_103_1 = 103;
    public static final int CODE_103_2 = 103;

    public static final int CODE_104_1 = 104;
    public static final int CODE_104_2 = 104;

    public static final int CODE_105_1 = 105;
    public static final int CODE_105_2 = 105;

    public static final int CODE_106 = 106;

    public static final int CODE_107 = 107;


    public static final int CODE_120 = 120;

    public static final int CODE_121 = 121;
    public static final int CODE_123 = 123;
    public static final int CODE_140 = 140;

    public static final int CODE_141 = 141;
    public static final int CODE_142 = 142;
    public static final int CODE_143 = 143;
    public static final int CODE_147 = 147;
    public static final int CODE_148 = 148;
    public static final int CODE_149 = 149;
    public static final int CODE_150 = 150;
    public static final int CODE_152 = 152;
    public static final int CODE_159 = 159;
    public static final int CODE_161_1 = 161;
    public static final int CODE_161_2 = 161;
    public static final int CODE_162 = 162;
    public static final int CODE_163 = 163;
    public static final int CODE_164 = 164;
    public static final int CODE_165 = 165;
    public static final int CODE_166 = 166;
    public static final int CODE_167 = 167;

    public static final int CODE_168 = 168;
    public static final int CODE_169 = 169;
    public static final int CODE_170_1 = 170;
    public static final int CODE_170_2 = 170;
    public static final int CODE_171 = 171;
    public static final int CODE_172 = 172;
    public static final int CODE_175 = 175;
    public static final int CODE_177 = 177;
    public static final int CODE_178 = 178;
    public static final int CODE_188 = 188;


    public static final int CODE_199 = 199;
    public static final int CODE_203 = 203;

    public static final int CODE_501 = 501;
    public static final int CODE_400 = 400;


    //无session
    public static final int NO_SESSION = 700;
}
