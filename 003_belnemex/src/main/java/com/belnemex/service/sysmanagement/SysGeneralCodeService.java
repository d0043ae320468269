package com.belnemex.service.sysmanagement;

/**
 * 通用代码查询
 */
public interface SysGeneralCodeService {


    /**
     * 根据具体code 查询 code对应的value
     * @return
     */
    String querySysGeneralCodeByCode()throws Exception;
}
