/*
 * Parses '$'-separated protocol strings into flat String maps and swaps coded field values for
 * texts stored under value_* keys, all driven by a per-field configuration that init takes from
 * the injected ProtocolSdk after Spring builds the bean. That map is static, so the static
 * convertResult and every instance share it, and every lookup sees an empty map until init has
 * run. getDataMap checks the header, decodes base64 fields and can add English-named copies with
 * mapped values. convertResult maps values in place, and the two list methods turn config entries
 * into data/title pairs sorted by data.
 */
package com.belnemex.common.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.setting.dialect.Props;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import uml.tech.bigdata.sdkconfig.ProtocolSdk;

@Component
public class ProtocolUtil {

	@Autowired
	private ProtocolSdk sdk;
	
    /**
     * Keyed by field id, or by type-qualified keys such as SETARG_134; entries hold settings like
     * cn, en, ref, convertResult, base64 and value_* mappings.
     */
    private static Map<String,Map<String,String>> config = new HashMap<>();
    
    public Map<String,Map<String,String>> getConfig(){
    	return config;
    }
    @PostConstruct
	public void init(){
    	// Any exception, including one from loading system.properties before the assignment, only
    	// prints a stack trace and leaves config at its previous value.
    	try {

			Props props = new Props("system.properties");
			String protocol_url = props.getProperty("agreement_group_Url");
			config = sdk.idProtocolMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    public List<Map<String,String>> getKeyAndTitle(){
    	List<Map<String,String>> l = new ArrayList<>();
    	config.forEach((k,m) -> {
    		Map<String,String> kt = new HashMap<>();
    		kt.put("data", k);
    		kt.put("title", m.get("cn"));
    		l.add(kt);
    	});
    	// Keys compare as strings, not numbers: ids 2 and 10 come out as 10 then 2.
    	Collections.sort(l,(o1,o2) -> {
    		String k1 = o1.get("data");
        	String k2 = o2.get("data");
        	return k1.compareTo(k2);
    	});
    	return l;
    }
    public List<Map<String,String>> getEnAndTitle(){
    	List<Map<String,String>> l = new ArrayList<>();
    	config.forEach((k,m) -> {
    		Map<String,String> kt = new HashMap<>();
    		kt.put("data", m.get("en"));
    		kt.put("title", m.get("cn"));
    		l.add(kt);
    	});
    	Collections.sort(l,(o1,o2) -> {
    		String k1 = o1.get("data");
        	String k2 = o2.get("data");
        	return k1.compareTo(k2);
    	});
    	return l;
    }
    public static Map<String,Object> convertResult(Map<String,Object> params) {
		if (CollectionUtil.isNotEmpty(params)) {
			// PACKET records are returned unchanged. Putting new values for keys already present
			// inside forEach does not change the map's structure, so the iteration continues.
			if (params.get("params3") == null || !params.get("params3").equals("PACKET")) {
				params.forEach((k,v) -> {
					Map<String,String> prop = config.get(k);
					if (CollectionUtil.isNotEmpty(prop)) {
						String newValue = null;
						if (StrUtil.isNotBlank(prop.get("ref"))) {
							// With ref set, the lookup key joins the referenced field's value and
							// this value: ref 5 holding A and value 3 give value_A_3. Without a
							// mapping the value stays.
							newValue = prop.get("value_" + params.get(prop.get("ref")) + "_" + v.toString());
						}else if (StrUtil.isNotBlank(prop.get("convertResult")) && prop.get("convertResult").equals("true")) {
							newValue = prop.get("value_" + v.toString());
						}
						if (StrUtil.isNotBlank(newValue)) {
							params.put(k, newValue);
						}
					}
				});
			}
		}
		return params;
	}

    /**
     * 解析协议串：params0$params1$did$类型$id:value,id:value...
     */
    public Map<String,String> getDataMap(String protocolStr,boolean packageEnglish){
		if(StrUtil.isNotBlank(protocolStr)){
			// String.split drops trailing empty parts, so a string ending in '$' yields four parts
			// and is rejected below.
			String[] data = protocolStr.split("\\$");
			if(data.length == 5 && StrUtil.isNotBlank(data[2])){
				Map<String,String> params = new HashMap<>();
				params.put("params0", data[0]);
				params.put("params1", data[1]);
				params.put("params2", data[2]);
				params.put("params3", data[3]);
				params.put("did", params.get("params2"));

				// The device id must not be the text null in any case, and it may hold only
				// letters and digits with at most one whitespace character between two runs: AB 12
				// passes, while AB-12 returns null.
				if (params.get("did") == null || params.get("did").equalsIgnoreCase("null") || !ReUtil.isMatch("^[a-zA-Z0-9]*\\s?[a-zA-Z0-9]*$", params.get("did"))) {
					return null;
				}

				String[] datas = data[4].split(",");
				for(String kv :datas){
					String[] keyValue = kv.split(":");
					if(keyValue.length == 2){
						String id = keyValue[0];
						String value = keyValue[1];
						params.put(id, value);
						Map<String,String> prop = null;
						if (params.get("params3").equals("PACKET")) {
							if (id.equals("2")) {
								// In PACKET records only field 2 is transformed: its base64 text
								// becomes the hex string of the decoded bytes.
								params.put("2", HexUtil.encodeHexStr(Base64.decode(value)));
							}
						}else {
							// Fields 134 and 135 use type-qualified keys like GETARG_134 and are
							// decoded only in SETARG and GETARG records; other types leave prop
							// null.
							if (id.equals("134") || id.equals("135")) {
								if (params.get("params3").equals("SETARG") || params.get("params3").equals("GETARG")) {
									prop = config.get(params.get("params3") + "_" +id);
								}
							}else {
								prop = config.get(id);
							}
							if(CollectionUtil.isNotEmpty(prop) && StrUtil.isNotBlank(prop.get("base64")) && prop.get("base64").equals("true")){
								String decodeBase64Value = "";
								// Each '|'-separated part is decoded on its own as UTF-8 and the
								// separators are kept, so P1|P2 becomes decode(P1)|decode(P2).
								String vv[] = value.split("\\|");
								for(int i=0;i<vv.length;i++){
									if(i>0){
										decodeBase64Value += "|";
									}
									decodeBase64Value += Base64.decodeStr(vv[i], "UTF-8");
								}
								params.put(id,decodeBase64Value);
							}
						}
					}
				}
				if (packageEnglish) {
					if (params.get("params3") == null || !params.get("params3").equals("PACKET")) {
						// This second pass runs after all values are stored and decoded, so a ref
						// field may come later in the string than the field using it. The English
						// key gets the mapped text or else the value itself, while the id key
						// keeps its value.
						for(String kv :datas){
							String[] keyValue = kv.split(":");
							if(keyValue.length == 2){
								String id = keyValue[0];
								String value = params.get(id);
								Map<String,String> prop = config.get(id);
								if(CollectionUtil.isNotEmpty(prop)) {
									String en = prop.get("en");
									String newValue = null;
									if (StrUtil.isNotBlank(prop.get("ref"))) {
										newValue = prop.get("value_" + params.get(prop.get("ref")) + "_" + value);
									}else if("true".equals(prop.get("convertResult"))){
										newValue = prop.get("value_" + value);
									}
									if (StrUtil.isNotBlank(newValue)) {
										params.put(en,newValue);
									}else {
										params.put(en, value);
									}
								}
							}
						}
					}
				}
				return params;
			}
		}
		return null;
	}
}
