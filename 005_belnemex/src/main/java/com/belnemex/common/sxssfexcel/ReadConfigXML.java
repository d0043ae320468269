/*
 * Loads the export and import column definitions from the classpath files exportdatafile.xml and
 * importdatafile.xml into the shared maps on Cache. Each public method parses its file through
 * parseWithSAX into a dom4j tree. It then treats each child of the root as a group named by its
 * key attribute, and each child of that group as one column model. Export groups keep document
 * order, while import groups are sorted by columnNum. The two loaders share only Cache and can run
 * in either order; a parse failure is printed and loads none of that file's groups.
 */
package com.belnemex.common.sxssfexcel;

import com.belnemex.common.utils.Cache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * @Description:读取xml里的数据并放入缓存
 **/
public class ReadConfigXML {


    public static void getXMLData() {

        // The leading slash added below makes getResource look the name up from the classpath root
        // rather than from this class's package.
        String xmlStr = "exportdatafile.xml";

        try {
            Document doc = parseWithSAX(ReadConfigXML.class.getResource("/" + xmlStr));
            Element rootElt = doc.getRootElement();
            Iterator iter = rootElt.elementIterator();
            while (iter.hasNext()) {
                Element sub = (Element) iter.next();
                String typeName = sub.attributeValue("key");
                // A group element with no children still gets an empty list stored under its key.
                if (sub.elementIterator() != null) {
                    Iterator childiter = sub.elementIterator();
                    List<ExportDataFileModel> modeList = new ArrayList<ExportDataFileModel>();
                    while (childiter.hasNext()) {
                        ExportDataFileModel model = new ExportDataFileModel();
                        Element childElem = (Element) childiter.next();
                        model.setFieldName(childElem.attributeValue("fieldName"));
                        model.setGeneralCode(childElem.attributeValue("generalCode"));
                        model.setDateFormat(childElem.attributeValue("dateFormat"));
                        model.setFieldValue(childElem.getText());
                        // Every export model starts with both convert flags false; a missing
                        // attribute leaves its field null, and the element text becomes
                        // fieldValue.
                        model.setConvert(false);
                        model.setConvertTime(false);

                        modeList.add(model);
                    }
                    // Entries are stored group by group, so groups put before a later failure stay
                    // in the cache.
                    Cache.exportDataMap.put(typeName,modeList);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as getXMLData, but each model also carries a validate string and a columnNum, and
     * each group is sorted before it is stored.
     */
    public static void getImportDataXML() {
        String xmlStr = "importdatafile.xml";

        try {
            Document doc = parseWithSAX(ReadConfigXML.class.getResource("/" + xmlStr));
            Element rootElt = doc.getRootElement();
            Iterator iter = rootElt.elementIterator();
            while (iter.hasNext()) {
                Element sub = (Element) iter.next();
                String typeName = sub.attributeValue("key");
                if (sub.elementIterator() != null) {
                    Iterator childiter = sub.elementIterator();
                    List<ImportDataFileModel> modeList = new ArrayList<ImportDataFileModel>();
                    while (childiter.hasNext()) {
                        ImportDataFileModel model = new ImportDataFileModel();
                        Element childElem = (Element) childiter.next();
                        model.setFieldName(childElem.attributeValue("fieldName"));
                        model.setGeneralCode(childElem.attributeValue("generalCode"));
                        model.setValidate(childElem.attributeValue("validate"));
                        // A missing or non-numeric columnNum throws NumberFormatException, which
                        // neither catch below handles, so it escapes the method and leaves the
                        // groups stored so far.
                        model.setColumnNum(Integer.valueOf(childElem.attributeValue("columnNum")));
                        model.setFieldValue(childElem.getText());
                        model.setConvert(false);
                        modeList.add(model);
                    }
                    // Sorts ascending by column number, so columns 3, 1, 2 become 1, 2, 3; the
                    // sort is stable, so equal numbers keep document order.
                    Collections.sort(modeList, new Comparator<Object>() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            int one=((ImportDataFileModel) o1).getColumnNum();
                            int two=((ImportDataFileModel) o2).getColumnNum();
                            return one-two;
                        }
                    });
                    Cache.importDataMap.put(typeName,modeList);
                }
            }

        } catch (MalformedURLException e) {
            // Only printed: the caller gets no signal, and nothing from this file reaches the
            // cache.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /***
     * 使用SAX方式解析xml
     */
    private static Document parseWithSAX(URL file) throws MalformedURLException, DocumentException {
        //创建SAXReader对象
        SAXReader xmlReader = new SAXReader();
        // Reads the whole file into an in-memory tree before returning.
        Document doc = xmlReader.read(file);
        return doc;
    }
}
