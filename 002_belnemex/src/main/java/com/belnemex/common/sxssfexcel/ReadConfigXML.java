/*
 * Two XML files are read from the classpath root into the static maps in Cache: exportdatafile.xml
 * fills Cache.exportDataMap and importdatafile.xml fills Cache.importDataMap. In both files each
 * child of the root is one type, with its "key" attribute as the map key. Each of that element's
 * children becomes one field model, built from attributes plus the element text. Import lists are
 * sorted by column number before being stored. A parse failure is printed and the method returns,
 * so types stored before the failure stay in the map and the rest are never loaded.
 */
package com.belnemex.common.sxssfexcel;

import com.belnemex.common.Cache;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ReadConfigXML {
	
	@SuppressWarnings("unchecked")
	public static void getXMLData() {
		String xmlStr = "exportdatafile.xml";
		// The classpath root URL's path is joined to the file name and opened as a plain File, so
		// the XML has to exist as a real file in that directory.
		String path = ReadConfigXML.class.getResource("/").getPath();
		//读取xml
		try {
			Document doc = parseWithSAX(new File(path + xmlStr));
			Iterator<Element> iter = doc.getRootElement().elementIterator();
			while (iter.hasNext()) {//第二节点 导出
				Element sub = iter.next();
				String typeName = sub.attributeValue("key");

				if (sub.elementIterator() == null) {
					continue;
				}
				//遍历第二节点子元素
				Iterator<Element> childiter = sub.elementIterator();
				
				List<ExportDataFileModel> modeList=new ArrayList<ExportDataFileModel>();
				
				while (childiter.hasNext()) {
					ExportDataFileModel model=new ExportDataFileModel();
					Element childElem = (Element) childiter.next();
					
					// Attributes missing from the XML come back as null and are stored as null;
					// the element text is the field value.
					model.setFieldName(childElem.attributeValue("fieldName"));
					model.setGeneralCode(childElem.attributeValue("generalCode"));
					model.setDateFormat(childElem.attributeValue("dateFormat"));
					model.setFieldValue(childElem.getText());
					// Every export field starts with both conversion flags false, whatever the XML
					// contains.
					model.setConvert(false);
					model.setConvertTime(false);
					
					modeList.add(model);
				}
				// The list is stored even when the type element has no children, so the key then
				// maps to an empty list.
				Cache.exportDataMap.put(typeName, modeList);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void getImportDataXML() {
		String xmlStr = "importdatafile.xml";
		String path = ReadConfigXML.class.getResource("/").getPath();
		//读取xml
		try {
			Document doc = parseWithSAX(new File(path + xmlStr));
			Iterator<Element> iter = doc.getRootElement().elementIterator();

			while (iter.hasNext()) {// 第二节点 导入
				Element sub = iter.next();
				String typeName = sub.attributeValue("key");

				if (sub.elementIterator() == null) {
					continue;
				}
				// 遍历第二节点子元素
				Iterator<Element> childiter = sub.elementIterator();
				List<ImportDataFileModel> modeList = new ArrayList<ImportDataFileModel>();
				while (childiter.hasNext()) {
					ImportDataFileModel model = new ImportDataFileModel();
					Element childElem = (Element) childiter.next();

					model.setFieldName(childElem.attributeValue("fieldName"));
					model.setGeneralCode(childElem.attributeValue("generalCode"));
					model.setValidate(childElem.attributeValue("validate"));
					// A missing or non-numeric columnNum makes Integer.valueOf throw
					// NumberFormatException, which neither catch below handles, so it leaves this
					// method.
					model.setColumnNum(Integer.valueOf(childElem.attributeValue("columnNum")));
					model.setFieldValue(childElem.getText());
					model.setConvert(false);

					modeList.add(model);
				}
				
				//按列排序
				Collections.sort(modeList, new Comparator<Object>() {
					@Override
					public int compare(Object o1, Object o2) {
						int one = ((ImportDataFileModel) o1).getColumnNum();
						int two = ((ImportDataFileModel) o2).getColumnNum();
						// Ascending order by columnNum, e.g. columns 3, 1, 2 become 1, 2, 3;
						// Collections.sort is stable, so fields with the same column keep their
						// XML order.
						return one - two; // 升序
					}
				});
				
				// Later code reading this map sees fields in column order, not in XML order.
				Cache.importDataMap.put(typeName, modeList);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析xml文件
	 * 
	 * @param file
	 * @return 解析后的Document
	 * @throws MalformedURLException
	 * @throws DocumentException
	 */
	private static Document parseWithSAX(File file) throws MalformedURLException, DocumentException {
		// A new SAXReader is built on every call, so nothing is shared between the two loaders.
		SAXReader xmlReader = new SAXReader();
		return xmlReader.read(file);
	}

}
