/*
 * Turns dollar-delimited messages into maps using field rules read from an XML document. The
 * constructor reads the document location from the agreement_group_Url key of system.properties
 * and fills the static config map. getDataMap, convertResult and the three list methods all read
 * that map, so they see rules only after an instance has been constructed. getDataMap splits a
 * message into header fields and key:value pairs, Base64-decodes values whose rule asks for it,
 * and can add value-mapped entries under each rule's en name. convertResult applies the same value
 * mapping to an existing map in place.
 */
package com.belnemex.common;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.stereotype.Component;
import org.xml.sax.SAXException;

/**
 * @Description: 数据格式转换
 */
@Component
public class ProtocolUtil {

    /**
     * 数据转换规则map
     */
    private static Map<String,Map<String,String>> config = new HashMap<>();

    /**
     * Rules are put into the shared static map on every construction, so a later instance
     * overwrites entries with the same id rather than starting empty; IO and parse errors are
     * printed and swallowed, leaving config as it was.
     */
    public ProtocolUtil() {
        try {
            Properties prop = new Properties();
            prop.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("system.properties"));
            String url = prop.getProperty("agreement_group_Url");
            SAXReader reader = new SAXReader();
            // 禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = reader.read(url);
            Element beans = doc.getRootElement();
            // Each child of the root becomes one rule keyed by its id attribute, holding its own
            // children as name to trimmed text; for example a child with id "101" and children
            // convertResult=true and value_1=on gives config["101"] = {convertResult:true,
            // value_1:on}, and a repeated id replaces the earlier rule.
            beans.elements().forEach(element -> {
                Map<String,String> p = new HashMap<>();
                ((Element) element).elements().forEach(e1 -> {
                    p.put(((Element) e1).getName(),((Element) e1).getTextTrim());
                });
                config.put(((Element) element).attributeValue("id"),p);
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将编码值转换为配置中对应的值
     **/
    public static Map<String,Object> convertResult(Map<String,Object> params){
        // PACKET maps are skipped, as in getDataMap; otherwise an entry is rewritten only when its
        // key has a rule and the lookup yields a non-blank value, and only existing keys are put,
        // so the map keeps its size during forEach.
        if(CollectionUtil.isNotEmpty(params) && (params.get("params3") == null || !params.get("params3").equals("PACKET"))){
            params.forEach((k,v) -> {
                Map<String, String> prop = config.get(k);
                if(CollectionUtil.isNotEmpty(prop)){
                    String newValue = null;
                    if(StrUtil.isNotBlank(prop.get("ref"))){
                        // A ref rule keys on another parameter's value as well: with ref=mode,
                        // params mode=2 and v=5, the lookup is value_2_5.
                        newValue = prop.get("value_"+params.get(prop.get("ref"))+"_"+v.toString());
                    }else if(prop.get("convertResult").equals("true")){
                        newValue = prop.get("value_"+v.toString());
                    }
                    if(StrUtil.isNotBlank(newValue)){
                        params.put(k,newValue);
                    }
                }
            });
        }
        return params;
    }

    /**
     * Returns the shared static map itself, so changes made by a caller are seen by every other
     * user.
     */
    public Map<String,Map<String,String>> getConfig(){
        return config;
    }

    /**
     * One row per rule with code, en, cn and unit, sorted by id as plain strings, so "10" comes
     * before "9".
     */
    public List<Map<String,String>> getField(){
        List<Map<String,String>> l = new ArrayList<>();
        config.forEach((k,m) -> {
            Map<String, String> kt = new HashMap<>();
            kt.put("code",k);
            kt.put("en",m.get("en"));
            kt.put("cn",m.get("cn"));
            kt.put("unit",m.get("unit"));
            l.add(kt);
        });
        Collections.sort(l, (o1,o2) -> {
            String k1 = o1.get("code");
            String k2 = o2.get("code");
            return k1.compareTo(k2);
        });
        return l;
    }

    /**
     * Same rows as getField but with the id under data and the cn text under title.
     */
    public List<Map<String,String>> getKeyAndTitle(){
        List<Map<String,String>> l = new ArrayList<>();
        config.forEach((k,m) -> {
            Map<String, String> kt = new HashMap<>();
            kt.put("data",k);
            kt.put("title",m.get("cn"));
            l.add(kt);
        });
        Collections.sort(l, (o1,o2) -> {
            String k1 = o1.get("data");
            String k2 = o2.get("data");
            return k1.compareTo(k2);
        });
        return l;
    }

    /**
     * Rows are keyed and sorted by each rule's en name instead of its id.
     */
    public List<Map<String,String>> getEnAndTitle(){
        List<Map<String,String>> l = new ArrayList<>();
        config.forEach((k,m) -> {
            Map<String, String> kt = new HashMap<>();
            kt.put("data",m.get("en"));
            kt.put("title",m.get("cn"));
            l.add(kt);
        });
        Collections.sort(l, (o1,o2) -> {
            String k1 = o1.get("data");
            String k2 = o2.get("data");
            return k1.compareTo(k2);
        });
        return l;
    }

    /**
     * 将接收到报文解析为map
     **/
    public Map<String,String> getDataMap(String protocolStr, boolean packageEnglish){

        // Returns null for blank input, a part count other than five, a blank third part, or a did
        // that fails the check below; otherwise params0 to params3, did and every parsed pair.
        if(StrUtil.isNotBlank(protocolStr)){
            // String.split drops trailing empty strings, so "a$b$c$d$" yields four parts and is
            // rejected, as is any message with more than five parts.
            String[] data = protocolStr.split("\\$");
            if(data.length == 5 && StrUtil.isNotBlank(data[2])){
                Map<String,String> params = new HashMap<String,String>();
                params.put("params0", data[0]);
                params.put("params1", data[1]);
                params.put("params2", data[2]);
                params.put("params3", data[3]);
                params.put("did", params.get("params2"));
                // The did must not be the text null in any case and may hold only letters and
                // digits with at most one whitespace character between two runs: "AB12 34" passes,
                // "AB-12" fails.
                if(params.get("did") != null && !params.get("did").equalsIgnoreCase("null")
                        && ReUtil.isMatch("^[a-zA-Z0-9]*\\s?[a-zA-Z0-9]*$",params.get("did"))){
                    // Pairs that do not split into exactly two parts are skipped, so "7:12:30" is
                    // dropped entirely rather than truncated.
                    String[] datas = data[4].split(",");
                    for(String kv:datas){
                        String[] keyValue = kv.split(":");
                        if(keyValue.length == 2){
                            String id = keyValue[0];
                            String value = keyValue[1];
                            // The raw value is stored first and may be replaced by a decoded form
                            // below.
                            params.put(id,value);
                            Map<String, String> prop = null;
                            // In PACKET messages no rule is looked up; only id 2 is turned from
                            // Base64 into a hex string.
                            if(params.get("params3").equals("PACKET")){
                                //透传报文解析值为16进制格式字符串
                                if(id.equals("2")){
                                    //将接收的值进行Base64解码，再转换为16进制格式字符串
                                    params.put("2",HexUtil.encodeHexStr(Base64.decode(value)));
                                }
                            }else if(id.equals("134") || id.equals("135")){
                                // Ids 134 and 135 use rules keyed by message type, such as
                                // SETARG_134, and only for SETARG and GETARG; for other types prop
                                // stays null and the value is kept raw.
                                if(params.get("params3").equals("SETARG") || params.get("params3").equals("GETARG")){
                                    prop = config.get(params.get("params3")+"_"+id);
                                }
                            }else{
                                prop = config.get(id);
                            }
                            // Each |-separated segment is decoded on its own and rejoined, so
                            // "YQ==|Yg==" becomes "a|b".
                            if(CollectionUtil.isNotEmpty(prop) && StrUtil.isNotBlank(prop.get("base64"))
                                    && prop.get("base64").equals("true")){
                                String decodeBase64Value = "" ;
                                String[] vv = value.split("\\|");
                                for(int i = 0;i < vv.length; i++){
                                    if(i > 0){
                                        decodeBase64Value += "|";
                                    }
                                    decodeBase64Value += Base64.decodeStr(vv[i],"UTF-8");
                                }
                                params.put(id,decodeBase64Value);
                            }
                        }
                    }
                    // The second pass runs after all pairs are stored, so it reads the decoded
                    // values and any ref parameter regardless of pair order.
                    if(packageEnglish && (params.get("params3") == null || !params.get("params3").equals("PACKET")) ){
                        for(String kv:datas){
                            String[] keyValue = kv.split(":");
                            if(keyValue.length == 2){
                                String id = keyValue[0];
                                String value = params.get(id);
                                Map<String, String> prop = config.get(id);
                                if(CollectionUtil.isNotEmpty(prop)){
                                    String en = prop.get("en");
                                    String newValue = null;
                                    if(StrUtil.isNotBlank(prop.get("ref"))){
                                        newValue = prop.get("value_"+params.get(prop.get("ref"))+"_"+value);
                                    }else if(prop.get("convertResult").equals("true")){
                                        newValue = prop.get("value_"+value);
                                    }
                                    if(StrUtil.isNotBlank(newValue)){
                                        // The numeric-id entry stays too, so the result holds each
                                        // field under both its id and its en name, the latter
                                        // mapped when a mapping exists.
                                        params.put(en,newValue);
                                    }else{
                                        params.put(en,value);
                                    }
                                }
                            }
                        }
                    }
                    return params;
                }
            }
        }
        return null;
    }
}
