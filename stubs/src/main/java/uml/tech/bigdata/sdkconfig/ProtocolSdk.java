package uml.tech.bigdata.sdkconfig;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Stand-in for the big-data service's CAN protocol SDK: reads the protocol XML it is pointed at (each
 * child of the root is one CAN field, keyed by its "id" attribute; its child elements such as en, cn,
 * unit, convertResult, ref and value_&lt;raw&gt; become the field's properties) and turns raw CAN values
 * into their display text. The refresh schedule (cron) is not run: the file is read once.
 */
public class ProtocolSdk {

    public Map<String, Map<String, String>> idProtocolMap = new HashMap<String, Map<String, String>>();

    public ProtocolSdk(String agreementGroupUrl, String cron) {
        try {
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = agreementGroupUrl.startsWith("classpath:")
                    ? reader.read(ProtocolSdk.class.getClassLoader().getResourceAsStream(agreementGroupUrl.substring(10)))
                    : reader.read(agreementGroupUrl);
            for (Object o : doc.getRootElement().elements()) {
                Element field = (Element) o;
                Map<String, String> props = new HashMap<String, String>();
                for (Object p : field.elements()) {
                    props.put(((Element) p).getName(), ((Element) p).getTextTrim());
                }
                idProtocolMap.put(field.attributeValue("id"), props);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the CAN protocol from " + agreementGroupUrl, e);
        }
    }

    /**
     * The values of a CAN frame turned into display text: a field with "ref" looks up
     * value_&lt;referenced value&gt;_&lt;raw&gt;, a field with convertResult "true" looks up value_&lt;raw&gt;;
     * values without a mapping stay raw. The given map is left as it is.
     */
    public Map<String, String> parseValue(Map<String, String> values) {
        Map<String, String> out = new HashMap<String, String>();
        if (values == null) {
            return out;
        }
        for (Map.Entry<String, String> e : values.entrySet()) {
            Map<String, String> prop = idProtocolMap.get(e.getKey());
            String text = null;
            if (prop != null && e.getValue() != null) {
                String ref = prop.get("ref");
                if (ref != null && !ref.isEmpty()) {
                    text = prop.get("value_" + values.get(ref) + "_" + e.getValue());
                } else if ("true".equals(prop.get("convertResult"))) {
                    text = prop.get("value_" + e.getValue());
                }
            }
            out.put(e.getKey(), text != null && !text.isEmpty() ? text : e.getValue());
        }
        return out;
    }
}
