package com.valsaren.j2me;

/**
 * 
 * 异常管理
 */
public class ExceptionManager {
}
