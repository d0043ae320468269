package com.belnemex.mapper;

import java.util.List;
import java.util.Map;

/**
 * 码表
 */
public interface SysGeneralCodeMapper {

    /**
     * 全部码表 (type, code, name), 按类型、排序号
     */
    List<Map<String, String>> queryGeneralCodeList();
}
