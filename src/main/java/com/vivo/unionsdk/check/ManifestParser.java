/*
 * Reads an XML stream with a pull parser and fills a ManifestSpec with components, intent filters,
 * key/value entries and permission strings, chosen by which start tag is seen. Tag and attribute
 * names come from StringDecryptor and XorDecoder calls rather than literals. One loop walks parser
 * events and keeps the latest component and intent filter as shared state, so that later
 * filter-related tags attach to the ones opened most recently. Errors are logged and the partly
 * filled spec is returned, and a non-null stream is closed once parsing starts.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only when in is null. Otherwise it returns a spec even if parsing stops
     * partway, holding every entry added before the failure, and the stream is closed here, so
     * callers must not reuse it.
     */
    public static ManifestSpec parse(Context context, InputStream in) {
        if (in == null) {
            return null;
        }
        ManifestSpec manifestSpec = new ManifestSpec();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The input encoding passed to setInput is itself a decoded string.
            parser.setInput(in, StringDecryptor.decrypt2(new byte[]{}, 93));
            int type = parser.getEventType();
            // componentSpec and intentFilter carry over between iterations and are never reset on
            // end tags, so nested tags bind to whichever was set last in document order.
            ComponentSpec componentSpec = null;
            IntentFilter intentFilter = null;
            // Event types: 1 = END_DOCUMENT, 2 = START_TAG
            while (type != 1) {
                // For non-tag events the name may be null; every comparison calls equals on the
                // decoded string, so a null name simply matches no branch.
                String name = parser.getName();
                if (type == 2) {
                    if (StringDecryptor.decrypt2(new byte[]{}, 24).equals(name)) {
                        String aName = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 244));
                        if (!TextUtils.isEmpty(aName)) {
                            // Each occurrence of a decoded token in the name is replaced by this
                            // app's package name.
                            aName = aName.replace(StringDecryptor.decrypt2(new byte[]{}, 153), context.getPackageName());
                        }
                        ActivityComponent activityComponent = new ActivityComponent(aName);
                        componentSpec = activityComponent;
                        // parseBooleanOrDefault defaults to true, so a missing attribute sends the
                        // activity to addDisabledActivity with a theme lookup; only an explicit
                        // false reaches addActivity.
                        if (AppUtils.parseBooleanOrDefault(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 188)), true)) {
                            manifestSpec.addDisabledActivity(activityComponent);
                            String sIcon = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 86));
                            int themeId = 0;
                            if (!TextUtils.isEmpty(sIcon)) {
                                // Keeps the text after the last separator; if the separator is
                                // absent, lastIndexOf gives -1 and the whole value is kept.
                                String sIconRes = sIcon.substring(sIcon.lastIndexOf(StringDecryptor.decrypt2(new byte[]{}, 147)) + 1, sIcon.length());
                                if (!TextUtils.isEmpty(sIconRes)) {
                                    // getIdentifier returns 0 when no resource matches, so themeId
                                    // is 0 both for a missing attribute and for an unknown name.
                                    themeId = context.getResources().getIdentifier(sIconRes, StringDecryptor.decrypt2(new byte[]{}, 209), XorDecoder.decode(new byte[]{}, 243));
                                }
                            }
                            activityComponent.setTheme(themeId);
                        } else {
                            manifestSpec.addActivity(activityComponent);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 199).equals(name)) {
                        String sExtraActivity = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 219));
                        ActivityComponent extraActivity = new ActivityComponent(sExtraActivity);
                        componentSpec = extraActivity;
                        // Here the rule is inverted: a missing attribute counts as true and the
                        // entry is skipped, so only an explicit false adds it.
                        if (!AppUtils.parseBooleanOrDefault(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 144)), true)) {
                            manifestSpec.addExtraActivity(extraActivity);
                        }
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 164).equals(name)) {
                        String sService = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 142));
                        ComponentSpec componentSpec2 = new ComponentSpec(sService);
                        componentSpec = componentSpec2;
                        if (!AppUtils.parseBooleanOrDefault(parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 199)), true)) {
                            manifestSpec.addService(componentSpec2);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 133).equals(name)) {
                        // The new filter becomes current even when it is not attached; it is only
                        // linked to the component when that component is an ActivityComponent.
                        intentFilter = new IntentFilter();
                        if (componentSpec instanceof ActivityComponent) {
                            ((ActivityComponent) componentSpec).addIntentFilter(intentFilter);
                        }
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 214).equals(name)) {
                        // If no filter tag has appeared yet, intentFilter is null and this call
                        // throws, ending parsing through the catch block with the spec filled so
                        // far.
                        intentFilter.addAction(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 77)));
                    } else if (XorDecoder.decode(new byte[]{}, 112).equals(name)) {
                        intentFilter.addCategory(parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 203)));
                    } else if (XorDecoder.decode(new byte[]{}, 134).equals(name)) {
                        String sData = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 23));
                        if (!TextUtils.isEmpty(sData)) {
                            // Only the scheme gets the package-name substitution; authority and
                            // path are used as given.
                            intentFilter.addDataScheme(sData.replace(StringDecryptor.decrypt2(new byte[]{}, 12), context.getPackageName()));
                        }
                        String sDataAuthority = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 93));
                        if (!TextUtils.isEmpty(sDataAuthority)) {
                            // A null port lets the authority match any port.
                            intentFilter.addDataAuthority(sDataAuthority, null);
                        }
                        String sDataPath = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 219));
                        if (!TextUtils.isEmpty(sDataPath)) {
                            // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                            // exactly.
                            intentFilter.addDataPath(sDataPath, 0);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 174).equals(name)) {
                        String authoritie = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 86));
                        ComponentSpec componentSpec3 = new ComponentSpec(authoritie);
                        componentSpec = componentSpec3;
                        // Providers are added with no flag check, unlike services and activities.
                        manifestSpec.addProvider(componentSpec3);
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 35).equals(name)) {
                        String metaKey = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 6));
                        String metaValue = parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 248));
                        // When the key equals one decoded constant, the value read from the
                        // attribute is replaced by another decoded constant.
                        if (StringDecryptor.decrypt2(new byte[]{}, 161).equals(metaKey)) {
                            metaValue = XorDecoder.decode(new byte[]{}, 17);
                        }
                        BundleKey bundleKey = new BundleKey(metaKey, metaValue);
                        // Making the entry current means a following filter tag will not attach to
                        // the earlier activity.
                        componentSpec = bundleKey;
                        manifestSpec.addBundleKey(bundleKey);
                    } else if (XorDecoder.decode(new byte[]{}, 236).equals(name)) {
                        // The same default-true flag rule applies to this and the next two
                        // branches.
                        if (!AppUtils.parseBooleanOrDefault(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 64)), true)) {
                            manifestSpec.addPermission(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 139)));
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 152).equals(name)) {
                        if (!AppUtils.parseBooleanOrDefault(parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[]{}, 18)), true)) {
                            manifestSpec.addUsesPermission(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 78)));
                        }
                    } else if (StringDecryptor.decrypt2(new byte[]{}, 67).equals(name)) {
                        if (!AppUtils.parseBooleanOrDefault(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 64)), true)) {
                            manifestSpec.addMetaData(parser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 157)));
                        }
                    }
                }
                // Advances to the next event; the loop ends when it reaches END_DOCUMENT.
                type = parser.next();
            }
        } catch (Exception e) {
            // Any exception, including parser, IO and null-pointer failures, is logged here and
            // the partial spec is still returned.
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 25), StringDecryptor.decrypt2(new byte[]{}, 107), e);
        } finally {
            try {
                // Failures while closing are ignored, so they never replace the returned result.
                in.close();
            } catch (IOException e) {
            }
        }
        return manifestSpec;
    }
}
