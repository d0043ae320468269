/*
 * Loads lookup data into the static Cache once the bean is constructed, and starts a Kafka
 * consumer that pushes alarm notices over WebSocket. init runs four steps in a fixed order: CAN
 * field definitions from a ProtocolSdk built on agreementGroupUrl, alarm definitions from the XML
 * at alarmCodeUrl, the Kafka listener, then a fixed list of preset alarm codes and names. The
 * Kafka step first builds an org-to-users map from userMapper, and each incoming message is
 * resolved through that map to the user ids that are sent the text ruichi_alarm. Both URL fields
 * must be set through their setters before init runs.
 */
package com.belnemex.common.init;

import cn.hutool.core.collection.CollUtil;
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
	 * Source passed to ProtocolSdk in getCanInfoMap; it must be set before init.
	 */
	private String agreementGroupUrl;

	/**
	 * Location of the alarm XML read by SAXReader in getAlarmTypeMap; it must be set before init.
	 */
	private String alarmCodeUrl;
	@Autowired
	private AgreementGroupMapper agreementGroupMapper;
	@Autowired
	private UserMapper userMapper;

	@PostConstruct
	public void init() {

		// All four steps share one try, so a failure in an earlier step skips the later ones. For
		// example, an unreadable alarm XML means the Kafka listener never starts and the preset
		// alarm list stays empty.
		try {
			getCanInfoMap();
			getAlarmTypeMap();
			kafkaTask();
			getRuichiAlarmTypeMap();
		} catch (Exception e) {
			logger.error("读取CAN协议数据字段错误" + e.getMessage());
			e.printStackTrace();
		}

	}

	public void kafkaTask() throws Exception {

		List<Map<String, String>> dataList = userMapper.queryAllUserAndOrg();
		// The org-to-users map is built once here and captured by the listener lambda, so later
		// changes to users or orgs are not seen until restart. Rows sharing an orgId are appended
		// to the same list.
		Map<String, List<String>> orgUsersMap = new HashMap<String, List<String>>();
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

			// Kafka settings come from system.properties on the classpath, not from the Spring
			// environment.
			Props props = new Props("system.properties");
			String kafkaAddress = props.getStr("spring.kafka.bootstrap-servers");
			String kafkaGroupId = props.getStr("spring.kafka.consumer.group-id");
			String topic = props.getStr("spring.kafka.template.default-topic");
			new KafkaConsumerListener(kafkaAddress, kafkaGroupId, topic,
					message -> {
						String value = (String) message.value();
						// A message is expected as "groupId$path1#path2". A value with nothing
						// after "$" (e.g. "g1$") splits to one element because trailing empty
						// strings are dropped, so it is ignored.
						String[] split = value.split("\\$");
						if (split.length > 1) {
							HashSet<String> groups = Sets.newHashSet();
							String groupId = split[0];
							// The literal text "null" marks a missing group id and is skipped; the
							// paths are still used.
							if (!"null".equals(groupId)) {
								groups.add(groupId);
							}
							String groupPathsStr = split[1];
							if (StrUtil.isNotBlank(groupPathsStr)) {
								// Example: "g1$g2#g3" gives groups {g1, g2, g3}, and each one is
								// looked up as an orgId in orgUsersMap.
								List<String> groupPaths = Arrays.asList(groupPathsStr.split("\\#"));
								for (int i = 0; i < groupPaths.size(); i++) {
									String groupPath = groupPaths.get(i);
									if (StrUtil.isNotBlank(groupPath)) {
										groups.add(groupPath);
									}
								}
							}
							if (groups.size() > 0) {
								List<String> userIds = Lists.newArrayList();
								for (String id : groups) {
									List<String> strings = orgUsersMap.get(id);
									if (CollUtil.isNotEmpty(strings)) {
										userIds.addAll(strings);
									}
								}
								if (userIds.size() > 0) {
									for (String userId : userIds) {
										try {
											// A failed send to one user is only printed, so the
											// loop goes on to the remaining users.
											WebSocketServer.sendInfo("ruichi_alarm", userId);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					});
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/*
	 * 获取CAN协议数据字段
	 */
	private void getCanInfoMap() throws Exception {
		// The cron text fires at minute 0 of every hour. Only the SDK's idProtocolMap is read
		// here, keyed by protocol id, with a property map per id.
		ProtocolSdk sdk = new ProtocolSdk(agreementGroupUrl, "0 0 0/1 * * ?");
		Map<String, Map<String, String>> idProtocolMap = sdk.idProtocolMap;
		Set<Map.Entry<String, Map<String, String>>> entries = idProtocolMap.entrySet();
		for (Map.Entry<String, Map<String, String>> entry : entries) {
			Map<String, String> propMap = entry.getValue();
			String id = entry.getKey();
			String en = propMap.get("en");
			String cnName = propMap.get("cn");
			String convertResult = propMap.get("convertResult");
			Boolean escapeFlag = false;
			// These two maps go both ways between the English field name and the protocol id, for
			// every id.
			Cache.canInfoIdMap.put(en, id);
			Cache.canInfoIdValueMap.put(id, en);
			// Only four-character ids beginning with 1, 2 or 3 get a display name. For example,
			// "2001" qualifies, but "4001" and "20011" do not.
			if ((id.startsWith("2") || id.startsWith("3") || id.startsWith("1")) && id.length() == 4) {
				Cache.canInfoMap.put(en, cnName);
				Cache.canInfoIdNameMap.put(id, cnName);
			}

			// convertResult must be exactly "true" for the value_ entries to be read as an escape
			// table.
			if (StrUtil.isNotEmpty(convertResult) && convertResult.equals("true")) {
				escapeFlag = true;
			}

			for (Map.Entry<String, String> propEntry : propMap.entrySet()) {
				String key = propEntry.getKey();
				String value = propEntry.getValue();
				if (key.equals("unit") && StrUtil.isNotEmpty(value)) {
					Cache.canInfoUnitMap.put(en, value);
					Cache.canInfoIdUnitMap.put(id, value);
				}

				if (escapeFlag) { // 表格转义值
					if (key.startsWith("value_")) {
						// The key is the English name plus the suffix after "value_". For example,
						// en "gear" with key "value_1" is stored under "gear1".
						Cache.canEscapeMap.put(en + key.substring(6), value);
					}
				}
			}

		}
	}

	/*
	 * 获取故障 等级 名称code
	 */
	private void getAlarmTypeMap() throws Exception {

		try {
			SAXReader sr = new SAXReader();
			// 禁止加载外部实体
			sr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// 获取文件
			Document doc = sr.read(alarmCodeUrl);
			// 拿到根元素的内容
			Element el_root = doc.getRootElement();
			// 获取跟元素下的子元素
			Iterator it = el_root.elementIterator();
			// 遍历子元素
			while (it.hasNext()) {
				// 拿到子元素
				Element el_row = (Element) it.next();
				// 获取仔元素下的所有元素
				Iterator it_row = el_row.elementIterator();
				// 遍历所有子元素
				while (it_row.hasNext()) {
					// The data sits four levels below the root: each el_three is one record, each
					// el_four is one column, and the children of el_four are the cells.
					Element el_two = (Element) it_row.next();
					Iterator it_two = el_two.elementIterator();
					while (it_two.hasNext()) {
						Element el_three = (Element) it_two.next();
						Iterator it_three = el_three.elementIterator();
						// x counts columns within one record, starting at 1. A new alarmMap is
						// made for each record.
						int x = 1;// 列数
						Map<String, String> alarmMap = new HashMap<String, String>();
						while (it_three.hasNext()) {
							// i restarts for each column, so only the second child of columns 1,
							// 5, 8 and 9 is read, as name, level, code and type.
							int i = 1;// 列内数据
							Element el_four = (Element) it_three.next();
							Iterator it_four = el_four.elementIterator();
							while (it_four.hasNext()) {
								Element el_ename = (Element) it_four.next();
								// 故障名称
								if (x == 1 && i == 2) {

									alarmMap.put("name", el_ename.getText());
								}
								// 故障等级 1 2
								else if (x == 5 && i == 2) {

									alarmMap.put("level", el_ename.getText());
								}
								// 故障code
								else if (x == 8 && i == 2) {

									alarmMap.put("code", el_ename.getText());
									// This mapping relies on column 1 coming before column 8,
									// because the name must already be in alarmMap when the code
									// is read.
									Cache.alarmCodeMap.put(el_ename.getText(), alarmMap.get("name"));

								}
								// 故障类型
								else if (x == 9 && i == 2) {

									// Only records whose type column equals one of these six
									// labels are grouped by level. Other records still reach
									// alarmCodeMap.
									if (el_ename.getText().equals("瑞驰EKEV网关")
											|| el_ename.getText().equals("比德文网关") || el_ename.getText().equals("国标网关")
											|| el_ename.getText().equals("瑞驰EC35网关")
											|| el_ename.getText().equals("瑞驰EKEV8位终端ID网关")
											|| el_ename.getText().equals("通用故障")) {
										// Records are grouped under their level text. If a record
										// has no level column, its list is stored under a null
										// key.
										List<Map<String, String>> list = Cache.alarmTypeMap.get(alarmMap.get("level"));
										if (list == null) {
											list = new ArrayList<Map<String, String>>();
											list.add(alarmMap);
											Cache.alarmTypeMap.put(alarmMap.get("level"), list);
										} else {
											list.add(alarmMap);

										}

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

	/*
	 * 获取预置故障 名称code
	 */
	private void getRuichiAlarmTypeMap() {
		// A fixed list of preset alarms, each a map with code and name, is appended to
		// Cache.ruichiAlarmTypeMap. It is appended rather than replaced, so calling this again
		// would add duplicates.
		HashMap<String, String> alarmMap = new HashMap<String, String>();
		alarmMap.put("code", "EC0080000GB12000504");
		alarmMap.put("name", "绝缘报警");
		Cache.ruichiAlarmTypeMap.add(alarmMap);

		HashMap<String, String> alarmMap1 = new HashMap<String, String>();
		alarmMap1.put("code", "EC0080000GB12000704");
		alarmMap1.put("name", "电池高温报警");
		Cache.ruichiAlarmTypeMap.add(alarmMap1);

		HashMap<String, String> alarmMap2 = new HashMap<String, String>();
		alarmMap2.put("code", "EC00100EC3519054004");
		alarmMap2.put("name", "放电过流故障");
		Cache.ruichiAlarmTypeMap.add(alarmMap2);

		HashMap<String, String> alarmMap3 = new HashMap<String, String>();
		alarmMap3.put("code", "EC00100EC3519053704");
		alarmMap3.put("name", "充电过流故障");
		Cache.ruichiAlarmTypeMap.add(alarmMap3);

		HashMap<String, String> alarmMap4 = new HashMap<String, String>();
		alarmMap4.put("code", "EC00100EC3519054104");
		alarmMap4.put("name", "单体过压故障");
		Cache.ruichiAlarmTypeMap.add(alarmMap4);

		HashMap<String, String> alarmMap5 = new HashMap<String, String>();
		alarmMap5.put("code", "EC0080000GB12001904");
		alarmMap5.put("name", "车载储能装置类型过充");
		Cache.ruichiAlarmTypeMap.add(alarmMap5);

		HashMap<String, String> alarmMap6 = new HashMap<String, String>();
		alarmMap6.put("code", "EC00100EC3520502504");
		alarmMap6.put("name", "充电枪过热故障");
		Cache.ruichiAlarmTypeMap.add(alarmMap6);

		HashMap<String, String> alarmMap7 = new HashMap<String, String>();
		alarmMap7.put("code", "EC00100EC3519060004");
		alarmMap7.put("name", "电池系统热失控故障");
		Cache.ruichiAlarmTypeMap.add(alarmMap7);

		HashMap<String, String> alarmMap8 = new HashMap<String, String>();
		alarmMap8.put("code", "EC00100EC3519503204");
		alarmMap8.put("name", "单体电池欠压报警(连续2分钟为0)");
		Cache.ruichiAlarmTypeMap.add(alarmMap8);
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
