package com.belnemex.service;

/**
 * 通用代码查询
 */
public interface SysGeneralCodeService {

    /**
     * 全部码表, JSON {"类型":[{"code":..,"name":..}]}
     */
    String querySysGeneralCodeByCode() throws Exception;
}
