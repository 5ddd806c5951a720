/*
 * Parses an XML string once into a map from the root's direct child element names to their text,
 * then answers lookups with a caller's default.
 */
package app.manifest.xml;

import android.util.ArrayMap;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The values of an XML config: each child element of the root is a key, its text the value.
 */
public class XmlValues {

    private final ArrayMap<String, String> values = new ArrayMap<>();

    /** The values of the XML text; none when it cannot be parsed. */
    public static XmlValues fromXml(String xml) {
        XmlValues result = new XmlValues();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Only element children count: text, whitespace and comments are skipped, and
                // nested elements are not keys of their own; their text is joined into the
                // parent's value by getTextContent.
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    // A repeated element name keeps the text of the last one, because put
                    // overwrites.
                    result.values.put(child.getNodeName(), child.getTextContent());
                }
            }
        } catch (Exception e) {
            // Clearing drops any pairs read before the failure, so the result is all or nothing.
            result.values.clear();
        }
        return result;
    }

    public String getOrDefault(String key, String defaultValue) {
        String value = values.get(key);
        // An element with empty text maps to an empty string, not to the default.
        return value == null ? defaultValue : value;
    }
}
