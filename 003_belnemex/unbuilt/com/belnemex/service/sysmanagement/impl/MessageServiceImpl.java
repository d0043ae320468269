/*
 * Builds message pages from gateway logs fetched through BigDataNeApi, paging by row keys rather
 * than counts. A query runs only when equalMap holds flag "1". It then fills LogsParams from did,
 * startRowKey, messageType and the time range, where the terminal's agreementType can rewrite the
 * message type. Each returned row becomes a Message that also takes the vehicle VIN found for the
 * did. The detail call fetches a single row key and copies the raw and transformed log text onto
 * the Message it was given. Errors in either call are logged, and whatever result exists so far is
 * returned.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.domain.Message;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.sysmanagement.MessageService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.LogsParams;

/**
 * 消息查询
 */
@Service
public class MessageServiceImpl implements MessageService {
    @Autowired
    private BigDataNeApi bigDataNeApi;

    @Autowired
    private VehicleMapper vehicleMapper;
    @Autowired
    private TerminalMapper terminalMapper;

    private static Logger logger = LoggerFactory.getLogger(MessageServiceImpl.class);

    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        Map<String, String> equalMap = paramModel.getEqualMap();
        // Only flag "1" triggers a lookup. Any other value returns data 0 with zero counts.
        String flag = equalMap.get("flag");
        if(flag.equals("1")){
        try {
            LogsParams logsParams = new LogsParams();
            logsParams.setDid(equalMap.get("did"));
            // startRowKey marks where this page begins in the log store, and the next and previous
            // row keys set on the result feed it back on later requests.
            logsParams.setStartRowkey(equalMap.get("startRowKey"));

            Terminal terminal = new Terminal();
            terminal.setDid(equalMap.get("did"));
            // Only the first terminal found for the did is used for its agreementType.
            List<Terminal> terminalList = terminalMapper.queryTerminalByDid(terminal);

            if(equalMap.get("messageType")!= null && !"".equals(equalMap.get("messageType"))){
                String messageType = equalMap.get("messageType");
                if(terminalList.size() >0){
                    //遍历查询条件，修改
                    String agreementType =terminalList.get(0).getAgreementType();
                    // Both branches test "SUBMIT|UPDATE", one with agreementType "0" and one with
                    // "1". Either way the type becomes "SUBMIT|CONTROL" and the gb option is
                    // switched on.
                    if((messageType.equals("SUBMIT|UPDATE") && (agreementType != null && agreementType.equals("0"))) 
                            || (messageType.equals("SUBMIT|UPDATE") && (agreementType != null && agreementType.equals("1")))){
                        messageType = "SUBMIT|CONTROL";
                        logsParams.setGb(true);
                    }
                }

                // The split pattern escapes the pipe because split takes a regular expression. For
                // example, "SUBMIT|CONTROL" gives prefix "SUBMIT" and dataType "CONTROL". A type
                // with no pipe would fail at type[1].
                String[] type = messageType.split("\\|");
                logsParams.setPrefix(type[0]);
                logsParams.setDataType(type[1]);
            }

            if(equalMap.get("startTime")!= null && !"".equals(equalMap.get("startTime"))){
                // This converts the form input from "yyyy-MM-dd HH:mm:ss" into the compact
                // "yyyyMMddHHmmss" form used in LogsParams. A parse failure lands in the catch
                // below.
                logsParams.setStartTime(DateUtil.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(equalMap.get("startTime")), "yyyyMMddHHmmss"));
            }
            if(equalMap.get("endTime")!=null && !"".equals(equalMap.get("endTime"))){
                logsParams.setEndTime(DateUtil.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(equalMap.get("endTime")), "yyyyMMddHHmmss"));
            }
            // The VIN is looked up once per query, and every message on the page gets the same
            // value, or null if no vehicle matches.
            Vehicle vehicle = vehicleMapper.queryVehicleVinByDid(equalMap.get("did"));

            HbasePage page = bigDataNeApi.getGatewayLogs(logsParams);
            if(page != null && page.getRows()!=null && page.getRows().size() > 0) {
                List<Map> list = page.getRows();

                List<Message> messageList = new ArrayList<Message>();
                Message message = null;
                for (Map map : list) {
                    // Each row holds its fields under "log". Here params2 becomes the did, TIME
                    // the receive time, the optional 3014 the gTime, and params0 joined to params3
                    // with "|" the type.
                    Map<String,String> resultMap = (Map<String,String>)map.get("log");
                    message = new Message();
                    message.setRowKey(map.get("rowKey").toString());
                    message.setVin(vehicle != null ? vehicle.getVin() : null);
                    message.setDid(resultMap.get("params2"));
                    // Log times come in compact "yyyyMMddHHmmss" form and are reformatted for
                    // display as "yyyy-MM-dd HH:mm:ss".
                    message.setServerReceiveTime(DateUtil.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(resultMap.get("TIME")), "yyyy-MM-dd HH:mm:ss"));
                    if(resultMap.containsKey("3014")) {
                        message.setgTime(DateUtil.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(resultMap.get("3014")), "yyyy-MM-dd HH:mm:ss"));
                    }
                    message.setType(resultMap.get("params0") + "|" + resultMap.get("params3"));
                    messageList.add(message);
                }
                result.setData(messageList);
                // Paging relies on these four row keys. On a non-empty page recordsTotal and
                // recordsFiltered are not set.
                result.setNextPageFirstRowKey(page.getNextPageFirstRowKey());
                result.setNextPageLastRowKey(page.getNextPageLastRowKey());
                result.setPrePageFirstRowKey(page.getPrePageFirstRowKey());
                result.setPrePageLastRowKey(page.getPrePageLastRowKey());
            } else {
                result.setData(0);
                result.setRecordsFiltered(0);
                result.setRecordsTotal(0);
            }
        } catch (Exception e) {
            // Only the exception message is logged. The caller gets the result as built so far,
            // which may have no data set.
            logger.error(e.getMessage());
        }
    }
        else {
            result.setData(0);
            result.setRecordsFiltered(0);
            result.setRecordsTotal(0);
        }
        return result;
    }

    /**
     * Fills in one message's detail by fetching the logs for its row key. It sets the original and
     * analytic text on the Message passed in and returns that same object.
     */
    @Override
    public Message queryMessageDetail(Message message) {
        try {
            LogsParams logsParams = new LogsParams();
            logsParams.setRowKey(message.getRowKey());
            HbasePage page = bigDataNeApi.getGatewayLogs(logsParams);
            if(page != null && page.getRows()!=null && page.getRows().size() > 0) {
                List<Map> list = page.getRows();

                List<Message> messageList = new ArrayList<Message>();
                for (Map map : list) {
                    Map<String,String> resultMap = (Map<String,String>)map.get("log");
                    // A row without hex, or with a null hex, gives an empty original message, and
                    // a missing transform likewise gives an empty analytic message. If several
                    // rows come back, the last one's values are the ones kept.
                    if(resultMap.containsKey("hex") && resultMap.get("hex") != null){
                        message.setOriginalMessage(resultMap.get("hex"));
                    } else {
                        message.setOriginalMessage("");
                    }
                    if(resultMap.get("transform") != null){
                        message.setAnalyticMessage(resultMap.get("transform"));
                    }else{
                        message.setAnalyticMessage("");
                    }
                }
            }

        } catch (Exception e) {
            // On an error the message is returned with whatever fields were already set.
            logger.error(e.getMessage());
        }
        return message;
    }
}
