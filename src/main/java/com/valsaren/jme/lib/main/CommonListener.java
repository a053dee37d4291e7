package com.valsaren.jme.lib.main;

/**
 * 库请求结果的回调接口
 */
public interface CommonListener {
    /**
     * @param connectType 请求类型，见 CommonMain 中的 CONNECT_* 常量
     * @param message 附加信息
     * @param result 结果，见 CommonMain 中的 RESULT_* 常量
     * @param resultType 结果数据类型，见 CommonMain 中的 RESULT_TYPE_* 常量
     * @param data 结果数据
     */
    void onCommonResult(int connectType, String message, int result, int resultType, Object data);
}
