/*
 * Pages through API invocation logs and fetches one log's content from the remote LogService. Both
 * methods first turn the userId in the request's equalMap into that user's token through
 * UserMapper, then call LogService with it. queryLog maps each returned row into a LogServiceModel
 * and records the first and last row keys, so the caller can move between pages by row key.
 * Exceptions are logged, and their message is put into the PageModel.
 */
package com.belnemex.service.impl;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.LogServiceModel;
import com.belnemex.domain.User;
import com.belnemex.dubbo.api.LogService;
import com.belnemex.dubbo.api.pojo.params.HbaseParams;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.ApiInvokeInfoResult;
import com.belnemex.dubbo.api.pojo.result.BaseResult;
import com.belnemex.mapper.UserMapper;
import com.belnemex.service.LogQueryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogQueryServiceImpl implements LogQueryService {

    private Logger log = LoggerFactory.getLogger(LogQueryServiceImpl.class);
    @Autowired
    private LogService logService;
    @Autowired
    private UserMapper userMapper;


    @SuppressWarnings("unchecked")
    @Override
    public PageModel queryLog(ParamModel param) {
        PageModel result = new PageModel();
        try {
            // A missing or empty userId returns at once with a message and no data.
            if (param.getEqualMap().get("userId") == null
                    || "".equals(param.getEqualMap().get("userId"))) {
                result.setMsg("参数为空!");
                return result;
            }
            String tk = "";
            User user = userMapper.queryUser((String) param.getEqualMap().get("userId"));
            if (user != null)
                tk = user.getToken();

            Token token = new Token(tk);
            HbaseParams hparam = new HbaseParams();
            // Start and end times are passed on as given, including null.
            hparam.setGpsStartTime((String) param.getEqualMap().get("startTime"));
            hparam.setGpsEndTime((String) param.getEqualMap().get("endTime"));
            if (param.getEqualMap().get("statusCode") != null)
                hparam.setStatusCode((String) param.getEqualMap().get("statusCode"));
            if (param.getEqualMap().get("interfaceName") != null)
                hparam.setInterfaceName((String) param.getEqualMap().get("interfaceName"));
            if (param.getEqualMap().get("pageType") != null)
                hparam.setPageType((String) param.getEqualMap().get("pageType"));
            // When rowkey is given, it is the row the page starts from, such as a firstRowkey or
            // lastRowkey this method returned earlier.
            if (param.getEqualMap().get("rowkey") != null)
                hparam.setStartRowKey((String) param.getEqualMap().get("rowkey"));

            // Only the exact value desc, or no sort at all, reverses the order; any other sort
            // value reads forward.
            if (param.getSort() != null)
                hparam.setReverse(param.getSort().equals("desc") ? true : false);
            else
                hparam.setReverse(true);
            hparam.setPageSize(param.getLimit());
            HashMap<String, String> page = new HashMap<>();

            // Only these five columns are requested, so LogServiceModel sees no other fields in
            // each map.
            hparam.setShowColumns(Arrays.asList("service", "methodName", "startTime", "endTime", "code"));
            ApiInvokeInfoResult apiResult = logService.getApiInvokeInfoPage(token, hparam);
            List<LogServiceModel> list = new ArrayList<>();
            // i counts the rows, so the first model sets firstRowkey and the last sets lastRowkey.
            // A single row sets both to the same key, and an empty result sets neither.
            int i = 0;
            for (Map<String, Object> map : apiResult.getResult()) {
                LogServiceModel model = new LogServiceModel(map);
                list.add(model);
                if (i == 0)
                    page.put("firstRowkey", model.getRowkey());
                i++;
                if (i == apiResult.getResult().size())
                    page.put("lastRowkey", model.getRowkey());
            }
            result.setData(list);
            result.setData2(page);
        } catch (Exception e) {
            log.error("查询失败：{}", e.getMessage());
            result.setMsg(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel queryLogDetail(ParamModel param) {
        PageModel result = new PageModel();
        try {
            // Unlike queryLog, a missing userId returns an empty PageModel with no message.
            if (param.getEqualMap().get("userId") == null
                    || "".equals(param.getEqualMap().get("userId"))) {
                return result;
            }
            String tk = "";
            User user = userMapper.queryUser((String) param.getEqualMap().get("userId"));
            if (user != null)
                tk = user.getToken();

            Token token = new Token(tk);
            // The rowkey is passed as given, so a null rowkey still reaches LogService.
            String rowkey = (String) param.getEqualMap().get("rowkey");
            BaseResult<String> apiresult = logService.getApiContent(token, rowkey);
            result.setData(apiresult.getResult());
        } catch (Exception e) {
            log.error("查询失败：{}", e.getMessage());
            result.setMsg(e.getMessage());
        }
        return result;
    }


}
