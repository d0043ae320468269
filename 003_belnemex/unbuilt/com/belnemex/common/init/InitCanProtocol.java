/*
 * Fills static lookup maps in Cache at startup, then relays Kafka alarm messages to connected
 * users over WebSocket. init runs after injection and calls, in order, the protocol-field loader,
 * the alarm-code XML parser and the Kafka subscription; an exception in one step is logged and
 * skips the steps after it. Protocol fields come from ProtocolSdk and alarm types from the XML at
 * alarmCodeUrl. The organisation-to-user map used by the Kafka handler is read once from
 * UserMapper when the subscription starts.
 */
package com.belnemex.common.init;

import cn.hutool.core.util.StrUtil;
import cn.hutool.setting.dialect.Props;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.websocket.WebSocketServer;
import com.belnemex.mapper.AgreementGroupMapper;
import com.belnemex.mapper.UserMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import jodd.util.StringUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;

import cyrelin.toolkit.kafka.consumer.KafkaConsumerListener;

import uml.tech.bigdata.sdkconfig.ProtocolSdk;

public class InitCanProtocol {

	private static Log logger = LogFactory.getLog(InitCanProtocol.class);

	/**
	 * Source passed to ProtocolSdk and to the positional XML reader; set through its setter before
	 * init runs.
	 */
	private String agreementGroupUrl;

	/**
	 * Location of the alarm XML read by getAlarmTypeMap.
	 */
	private String alarmCodeUrl;
	@Autowired
	private AgreementGroupMapper agreementGroupMapper;
	@Autowired
	private UserMapper userMapper;


	@PostConstruct
	public void init() {
		try {
			getCanInfoMap();
			getAlarmTypeMap();
			kafkaTask();


		} catch (Exception e) {
			logger.error("读取CAN协议数据字段错误" + e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * 订阅kafka
	 */
	public void kafkaTask() throws Exception {
		// Rows are grouped into orgId -> list of userIds. The listener captures this map, so users
		// or organisations added later are not seen until kafkaTask runs again.
		List<Map<String, String>> dataList = userMapper.queryAllUserAndOrg();

		Map<String, List<String>> orgUsersMap = new HashMap<>();
		if (dataList.size() > 0) {
			for (Map<String, String> dataMap : dataList) {
				if (orgUsersMap.get(dataMap.get("orgId")) == null) {
					List<String> users = Lists.newArrayList();
					users.add(dataMap.get("userId"));
					orgUsersMap.put(dataMap.get("orgId"), users);
				} else {
					List<String> users = orgUsersMap.get(dataMap.get("orgId"));
					users.add(dataMap.get("userId"));
					orgUsersMap.put(dataMap.get("orgId"), users);
				}
			}
		}

		try {
			// Broker address, consumer group and topic are read from system.properties on each
			// call.
			Props props = new Props("system.properties");

			String kafkaAddress = props.getStr("spring.kafka.bootstrap-servers");
			String kafkaGroupId = props.getStr("spring.kafka.consumer.group-id");
			String topic = props.getStr("spring.kafka.template.default-topic");

			new KafkaConsumerListener(kafkaAddress, kafkaGroupId, topic, message -> {
				String value = (String) message.value();
				// Messages are split on '$': the first part is a group id (the text "null" meaning
				// none) and the second a '#'-separated list of group paths. split drops trailing
				// empty parts, so "g1$" has length 1 and is ignored, while "g1$g2#g3" targets
				// groups g1, g2 and g3.
				String[] split = value.split("\\$");
				if (split.length > 1) {
					HashSet<String> groups = Sets.newHashSet();
					String groupId = split[0];
					if (!"null".equals(groupId)) {
						groups.add(groupId);
					}

					String groupPathsStr = split[1];
					if (StringUtil.isNotBlank(groupPathsStr) || !"null".equals(groupPathsStr)) {
						// Each non-blank path segment is added; the set removes repeats across the
						// id and the paths.
						List<String> groupPaths = Arrays.asList(groupPathsStr.split("\\#"));

						for (int i = 0; i < groupPaths.size(); ++i) {
							String substring = groupPaths.get(i);
							if ("null".equals(substring) || StrUtil.isNotBlank(substring)) {
								groups.add(substring);
							}
						}
					}

					if (groups.size() > 0) {
						// userIds is a list, so a user in two matched groups is sent the alarm
						// twice.
						List<String> userIds = Lists.newArrayList();
						Iterator<String> groupIterator = groups.iterator();

						while (groupIterator.hasNext()) {
							String next = groupIterator.next();
							List<String> strings = orgUsersMap.get(next);
							if (null != strings && strings.size() > 0) {
								userIds.addAll(strings);
							}
						}
						if (userIds.size() > 0) {
							Iterator<String> userIdIterator = userIds.iterator();

							while (userIdIterator.hasNext()) {
								String userId = userIdIterator.next();

								try {
									// A failed send is printed and the loop goes on to the next
									// user.
									WebSocketServer.sendInfo("alarm", userId);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getCanInfoMap() throws Exception {
		// The second argument is a Quartz-style cron expression for the start of every hour.
		ProtocolSdk sdk = new ProtocolSdk(agreementGroupUrl,"0 0 0/1 * * ?");
		Map<String, Map<String, String>> idProtocolMap = sdk.idProtocolMap;


		Set<Map.Entry<String, Map<String, String>>> entries = idProtocolMap.entrySet();
		for (Map.Entry<String, Map<String, String>> entry:entries) {
			Map<String, String> propMap = entry.getValue();
			String id = entry.getKey();
			String en = propMap.get("en");
			String cn1 = propMap.get("cn");
			String convertResult = propMap.get("convertResult");
			Boolean escapeFlag = false;
			Cache.canInfoIdMap.put(en, id);
			Cache.canInfoIdValueMap.put(id, en);
			// Only four-character ids beginning with 1, 2 or 3, such as "2001", get a display name
			// in canInfoMap and canInfoIdNameMap; every id gets both en/id mappings.
			if ((id.startsWith("2") || id.startsWith("3") || id.startsWith("1")) && id.length() == 4) {
				Cache.canInfoMap.put(en, cn1);
				Cache.canInfoIdNameMap.put(id, cn1);
			}

			if (StrUtil.isNotEmpty(convertResult) && convertResult.equals("true")) {
				escapeFlag = true;
			}
			// escapeFlag is fixed before this loop, so value_ entries are kept whatever the
			// property order; "value_1" on field "speed" is stored under "speed1". A unit is
			// stored only when non-empty.
			for (Map.Entry<String, String> propEntry:propMap.entrySet()) {
				String key = propEntry.getKey();
				String value = propEntry.getValue();
				if (key.equals("unit") && StrUtil.isNotEmpty(value)) {
					Cache.canInfoUnitMap.put(en, value);
					Cache.canInfoIdUnitMap.put(id, value);
				}
				if (escapeFlag && key.startsWith("value_")) {
					Cache.canEscapeMap.put(en + key.substring(6), value);
				}
			}
		}
	}

	/**
	 * Reads the same data from XML by child position: the first child is the field key, the second
	 * its name, the third its unit. Unlike getCanInfoMap, convertResult affects only value_
	 * elements that come after it, and a third child is stored as the unit even when empty.
	 */
	private void getCanInfoMapOld() throws Exception {
		try {
			SAXReader sr = new SAXReader();
			// External general and parameter entities are not resolved while reading.
			sr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = sr.read(agreementGroupUrl);
			Element el_root = doc.getRootElement();
			Iterator it = el_root.elementIterator();// 子标签
			while (it.hasNext()) {
				Object o = it.next();
				Element el_row = (Element) o;
				Iterator it_row = el_row.elementIterator(); // 孙标签
				int i = 1;
				String key = "";
				String id = el_row.attributeValue("id");
				Boolean escapeFlag = false;// 优先取转义结果
				while (it_row.hasNext()) {
					Element el_ename = (Element) it_row.next();
					String labelName = el_ename.getName();
					if (i == 1) {
						key = el_ename.getText();
						Cache.canInfoIdMap.put(key, id);
						Cache.canInfoIdValueMap.put(id, key);
					} else if (i == 2) {
						if ((id.startsWith("2") || id.startsWith("3") || id.startsWith("1")) && id.length() == 4) {
							Cache.canInfoMap.put(key, el_ename.getText());
							Cache.canInfoIdNameMap.put(id, el_ename.getText());
						}
					} else if (i == 3) {
						Cache.canInfoUnitMap.put(key, el_ename.getText());
						Cache.canInfoIdUnitMap.put(id, el_ename.getText());
					}

					if (labelName.equals("convertResult") && el_ename.getStringValue().equals("true")) {
						escapeFlag = true;
					}
					if (escapeFlag && labelName.startsWith("value_")) {
						Cache.canEscapeMap.put(key + labelName.substring(6), el_ename.getText());
					}
					i++;
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	private void getAlarmTypeMap() throws Exception {
		try {
			SAXReader sr = new SAXReader();
			sr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = sr.read(alarmCodeUrl);
			Element el_root = doc.getRootElement();// 父标签
			// Alarm records sit four levels below the root: each third-level element is one
			// record, its children are fields numbered by x, and each field's value is its second
			// child (i == 2).
			Iterator it = el_root.elementIterator();// 子标签
			while (it.hasNext()) {
				Element el_row = (Element) it.next();
				Iterator it_row = el_row.elementIterator(); // 孙标签
				while (it_row.hasNext()) {
					Element el_two = (Element) it_row.next();
					Iterator it_two = el_two.elementIterator();
					while (it_two.hasNext()) {
						Element el_three = (Element) it_two.next();
						Iterator it_three = el_three.elementIterator();
						int x = 1;
						Map<String, String> alarmMap = new HashMap<String, String>();
						while (it_three.hasNext()) {
							int i = 1;
							Element el_four = (Element) it_three.next();
							Iterator it_four = el_four.elementIterator();
							while (it_four.hasNext()) {
								Element el_ename = (Element) it_four.next();
								// Field 1 gives the name, 5 the level, 8 the code and 9 the
								// gateway type. Name and level must come before code and type in
								// the document, since those branches read them from alarmMap.
								if (x == 1 && i == 2) {
									alarmMap.put("name", el_ename.getText());
								} else if (x == 5 && i == 2) {
									alarmMap.put("level", el_ename.getText());
								} else if (x == 8 && i == 2) {
									alarmMap.put("code", el_ename.getText());
									// Every code is mapped to its name, whatever its gateway type.
									Cache.alarmCodeMap.put(el_ename.getText(), alarmMap.get("name"));
								} else if (x == 9 && i == 2
										&& (el_ename.getText().equals("瑞驰EKEV网关")
												|| el_ename.getText().equals("比德文网关")
												|| el_ename.getText().equals("国标网关")
												|| el_ename.getText().equals("瑞驰EC35网关")
												|| el_ename.getText().equals("瑞驰EKEV8位终端ID网关")
												|| el_ename.getText().equals("通用故障"))) {
									// Only records whose type is one of the six listed names are
									// grouped by level; a record with another type stays in
									// alarmCodeMap only.
									List<Map<String, String>> list = Cache.alarmTypeMap.get(alarmMap.get("level"));
									if (list == null) {
										list = new ArrayList<Map<String, String>>();
										list.add(alarmMap);
										Cache.alarmTypeMap.put(alarmMap.get("level"), list);
									} else {
										list.add(alarmMap);
									}
								}
								i++;
							}
							x++;
						}
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public String getAgreementGroupUrl() {
		return agreementGroupUrl;
	}

	public void setAgreementGroupUrl(String agreementGroupUrl) {
		this.agreementGroupUrl = agreementGroupUrl;
	}

	public String getAlarmCodeUrl() {
		return alarmCodeUrl;
	}

	public void setAlarmCodeUrl(String alarmCodeUrl) {
		this.alarmCodeUrl = alarmCodeUrl;
	}
}
