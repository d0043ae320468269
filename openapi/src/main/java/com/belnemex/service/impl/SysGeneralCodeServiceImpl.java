/*
 * Groups code-table rows by type into one JSON object and returns it as text.
 */
package com.belnemex.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.mapper.SysGeneralCodeMapper;
import com.belnemex.service.SysGeneralCodeService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 通用代码查询
 */
@Service
public class SysGeneralCodeServiceImpl implements SysGeneralCodeService {

    @Autowired
    private SysGeneralCodeMapper sysGeneralCodeMapper;

    @Override
    public String querySysGeneralCodeByCode() throws Exception {
        List<Map<String, String>> list = sysGeneralCodeMapper.queryGeneralCodeList();
        // An ordered JSON object, so types and codes keep the row order of the query; the test
        // expects red before blue because the rows arrive in sort order.
        JSONObject result = new JSONObject(true);
        for (Map<String, String> row : list) {
            // The first row of a type creates its array and later rows append to it: rows
            // (t,1,red) and (t,2,blue) give
            // {"t":[{"code":"1","name":"red"},{"code":"2","name":"blue"}]}, and no rows give {}.
            JSONArray codes = result.getJSONArray(row.get("type"));
            if (codes == null) {
                codes = new JSONArray();
                result.put(row.get("type"), codes);
            }
            JSONObject code = new JSONObject(true);
            code.put("code", row.get("code"));
            code.put("name", row.get("name"));
            codes.add(code);
        }
        return result.toJSONString();
    }
}
