/*
 * Reads a sectioned text file line by line into static maps, then answers string lookups by
 * section and key. load resets the section map and passes each line to parseLine. parseLine either
 * starts a new Properties section or adds a key/value pair to the current section. getValue reads
 * that shared state afterwards, so load must run first.
 */
package app.settings2;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

public class PropertiesLoader {
    
    /**
     * Section that key/value lines are added to; it stays null until the first line matching the
     * section pattern, so key/value lines before it are dropped.
     */
    public static Properties currentSection;
    
    public static HashMap<String, Properties> sections;
    
    public static void parseLine(String line) {
        line = line.trim();
        
        if (line.matches(StringDecryptor.decrypt2(new byte[]{}, 70))) {
            String sectionName = line.replaceFirst(XorDecoder.decode(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 86));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else if (line.matches(XorDecoder.decode(new byte[]{}, 71))) {
            if (currentSection != null) {
                // Splits on the first '=' only, so a value may itself contain '='; for example
                // "a=b=c" gives key "a" and value "b=c".
                int firstEquals = line.indexOf('=');
                String key = line.substring(0, firstEquals).trim();
                String value = line.substring(firstEquals + 1).trim();
                currentSection.put(key, value);
            }
        }
    }
    
    public static void load(File file) throws IOException {
        // Reset before the file is opened, so if opening fails the map is empty and getValue
        // returns null instead of values from an earlier load.
        sections = new HashMap<>();
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader reader = new BufferedReader(isr);
        String line;
        while ((line = reader.readLine()) != null) {
            PropertiesLoader.parseLine(line);
        }
        fis.close();
    }
    
    /**
     * Returns null when either the section or the key is absent.
     */
    public static String getValue(String key, String section) {
        if (!sections.containsKey(section)) {
            return null;
        }
        if (!sections.get(section).containsKey(key)) {
            return null;
        }
        return String.valueOf(Objects.requireNonNull(sections.get(section)).get(key));
    }
}
