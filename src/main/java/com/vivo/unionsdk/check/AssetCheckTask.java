/*
 * Checks at run time that the app's own package matches a specification read from an asset file,
 * and reports every difference when the check ends. doInBackground reads and parses that asset
 * into a ManifestSpec, parses the installed package into a ComponentSet, then runs the check
 * methods in a fixed order. Each check adds a message (a prefix plus the offending name) to one
 * shared problems list. onPostExecute then joins and logs the list on the main thread, and throws
 * if it is not empty. A missing asset, a failed parse or a null ComponentSet is recorded as a
 * single problem, and the comparisons are then skipped.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentSet;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares the app's declared components, meta-data, resources and config against a
 * specification bundled in the assets; any problem found is logged and thrown on completion.
 */
public class AssetCheckTask extends AsyncTask<Void, Void, Void> {
    /**
     * Holds the application context, taken in the constructor, so that a task outliving an
     * Activity does not keep that Activity alive.
     */
    private Context context;
    /**
     * Message strings, written by the checks in doInBackground and read by onPostExecute.
     * AsyncTask runs onPostExecute only after doInBackground returns, which orders this use
     * without locking.
     */
    private ArrayList problems = new ArrayList();

    public AssetCheckTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Compares the spec's meta-data keys with the app's meta-data Bundle. A key whose expected
     * value is empty only has to be present with some non-empty value. For example, if the spec
     * expects k=a and the app has k=b, one mismatch entry is added for k.
     */
    private void checkMetaData(ManifestSpec spec, ComponentSet componentSet) {
        ArrayList bundleKeys = spec.getBundleKeys();
        Bundle metaData = componentSet.getMetaData();
        // With no expected keys, a null Bundle is never an issue.
        if (bundleKeys.isEmpty()) {
            return;
        }
        Iterator it = bundleKeys.iterator();
        // A null Bundle means every expected key is reported, each with the same prefix.
        if (metaData == null) {
            while (it.hasNext()) {
                this.problems.add(XorDecoder.decode(new byte[0], 199) + ((BundleKey) it.next()).getKey());
            }
            return;
        }
        while (it.hasNext()) {
            BundleKey bundleKey = (BundleKey) it.next();
            String key = bundleKey.getKey();
            String value = bundleKey.getValue();
            String string = metaData.getString(key);
            // An absent key and a key with an empty string value are both reported as missing.
            if (TextUtils.isEmpty(string)) {
                this.problems.add(StringDecryptor.decrypt2(new byte[0], 59) + key);
            } else if (!TextUtils.isEmpty(value) && !value.equals(string)) {
                this.problems.add(XorDecoder.decode(new byte[0], 61) + key);
            }
        }
    }

    /**
     * Reports each activity named in the spec that the app does declare; a name that is absent
     * from the app's map adds nothing.
     */
    private void checkListedServices(ManifestSpec spec, ComponentSet componentSet) {
        ArrayList activities = spec.getActivities();
        Map activities2 = componentSet.getActivities();
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            String name = ((ActivityComponent) it.next()).getName();
            if (((ActivityComponent) activities2.get(name)) != null) {
                this.problems.add(XorDecoder.decode(new byte[0], 79) + name);
            }
        }
    }

    /**
     * Reports each service named in the spec that is found in the app's service map.
     */
    private void checkPresentComponents(ManifestSpec spec, ComponentSet componentSet) {
        ArrayList services = spec.getServices();
        Map services2 = componentSet.getServices();
        Iterator it = services.iterator();
        while (it.hasNext()) {
            String name = ((ComponentSpec) it.next()).getName();
            if (((ComponentSpec) services2.get(name)) != null) {
                this.problems.add(XorDecoder.decode(new byte[0], 98) + name);
            }
        }
    }

    /**
     * Opposite test to the two methods above: reports each provider in the spec that the app does
     * not declare.
     */
    private void checkMissingComponents(ManifestSpec spec, ComponentSet componentSet) {
        ArrayList providers = spec.getProviders();
        Map providers2 = componentSet.getProviders();
        Iterator it = providers.iterator();
        while (it.hasNext()) {
            String name = ((ComponentSpec) it.next()).getName();
            if (((ComponentSpec) providers2.get(name)) == null) {
                this.problems.add(XorDecoder.decode(new byte[0], 82) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a JSON asset and walks three nested
     * levels: each level's value is itself a JSON string, parsed again to reach the next key. The
     * config passes only when the innermost value is non-empty and differs from one rejected
     * value.
     */
    private void verifyOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            try {
                // AssetManager.open throws when the file is missing rather than returning null, so
                // the null branch below is defensive.
                inputStream = this.context.getAssets().open(StringDecryptor.decrypt2(new byte[0], 239));
                if (inputStream == null) {
                    this.problems.add(XorDecoder.decode(new byte[0], 250));
                } else {
                    // Lines are joined with no separator. That is harmless for JSON but would
                    // merge tokens split across lines.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    // A missing or empty value at any level leaves valid false, so the one problem
                    // below covers all three levels.
                    String string = JsonUtils.getString(new JSONObject(sb.toString()), StringDecryptor.decrypt2(new byte[0], 169));
                    // The config is valid only if the nested value is present and not the rejected one
                    boolean valid = false;
                    if (!TextUtils.isEmpty(string)) {
                        String inner = JsonUtils.getString(new JSONObject(string), XorDecoder.decode(new byte[0], 122));
                        if (!TextUtils.isEmpty(inner)) {
                            String value = JsonUtils.getString(new JSONObject(inner), XorDecoder.decode(new byte[0], 155));
                            valid = !TextUtils.isEmpty(value) && !value.equals(XorDecoder.decode(new byte[0], 50));
                        }
                    }
                    if (!valid) {
                        this.problems.add(XorDecoder.decode(new byte[0], 33));
                    }
                }
            } catch (IOException e) {
                // A failure to open leaves the stream null: the problem is recorded and the method
                // returns. A failure while reading falls through so the open stream can be closed.
                AppLog.warn(StringDecryptor.decrypt2(new byte[0], 125), XorDecoder.decode(new byte[0], 216), e);
                if (inputStream == null) {
                    this.problems.add(XorDecoder.decode(new byte[0], 212));
                }
                if (inputStream == null) {
                    return;
                }
            } catch (JSONException e) {
                // A malformed JSON document is only logged and adds no problem.
                AppLog.warn(StringDecryptor.decrypt2(new byte[0], 128), StringDecryptor.decrypt2(new byte[0], 176), e);
                if (inputStream == null) {
                    return;
                }
            }
            // Reached after success, or after a caught exception on an open stream; the stream is
            // closed quietly.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable throwable) {
            // Any other throwable still closes the stream before it is rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }

    /**
     * Reports each name in the spec's three resource lists that resolves to an existing resource
     * in this package. Each list is looked up under its own resource type string.
     */
    private void checkResourceNames(ManifestSpec spec) {
        ArrayList firstResourceNames = spec.getFirstResourceNames();
        ArrayList secondResourceNames = spec.getSecondResourceNames();
        ArrayList thirdResourceNames = spec.getThirdResourceNames();
        Iterator it = firstResourceNames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            // Resources.getIdentifier returns 0 when no such resource exists, so a positive id
            // means the name is present and is reported.
            if (this.context.getResources().getIdentifier(name, XorDecoder.decode(new byte[0], 179), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecryptor.decrypt2(new byte[0], 8) + name);
            }
        }
        Iterator it2 = secondResourceNames.iterator();
        while (it2.hasNext()) {
            String name = (String) it2.next();
            if (this.context.getResources().getIdentifier(name, StringDecryptor.decrypt2(new byte[0], 59), this.context.getPackageName()) > 0) {
                this.problems.add(XorDecoder.decode(new byte[0], 10) + name);
            }
        }
        Iterator it3 = thirdResourceNames.iterator();
        while (it3.hasNext()) {
            String name = (String) it3.next();
            if (this.context.getResources().getIdentifier(name, XorDecoder.decode(new byte[0], 10), this.context.getPackageName()) > 0) {
                this.problems.add(XorDecoder.decode(new byte[0], 219) + name);
            }
        }
    }

    /**
     * Checks receivers in two passes. Each required receiver must exist, have the same theme and
     * carry equivalent intent filters. The first failing test is the only one reported for that
     * name. Each excluded receiver must be absent.
     */
    private void checkIntentFilters(ManifestSpec spec, ComponentSet componentSet) {
        ArrayList receivers = spec.getReceivers();
        ArrayList excludedReceivers = spec.getExcludedReceivers();
        Map receivers2 = componentSet.getReceivers();
        Iterator it = receivers.iterator();
        while (it.hasNext()) {
            ActivityComponent activityComponent = (ActivityComponent) it.next();
            String name = activityComponent.getName();
            ActivityComponent activityComponent2 = (ActivityComponent) receivers2.get(name);
            if (activityComponent2 == null) {
                this.problems.add(XorDecoder.decode(new byte[0], 182) + name);
            } else if (activityComponent.getTheme() != activityComponent2.getTheme()) {
                this.problems.add(StringDecryptor.decrypt2(new byte[0], 247) + name);
            } else {
                compareFilterLists(activityComponent.getIntentFilters(), activityComponent2.getIntentFilters(), name);
            }
        }
        // The excluded list is checked against the same receiver map, so a name in both lists can
        // be reported twice.
        Iterator it2 = excludedReceivers.iterator();
        while (it2.hasNext()) {
            String name2 = ((ActivityComponent) it2.next()).getName();
            if (((ActivityComponent) receivers2.get(name2)) != null) {
                this.problems.add(XorDecoder.decode(new byte[0], 13) + name2);
            }
        }
    }

    /**
     * Treats the two filter lists as sets matched in both directions. An expected filter is
     * cleared if any actual filter matches it, and an actual filter is cleared if any expected one
     * matches it. Any filter left over on either side gives one problem for the component.
     * Example: expected [A] and actual [A', B] with A matching A' leaves B unmatched, so the name
     * is reported.
     */
    private void compareFilterLists(ArrayList expectedFilters, ArrayList actualFilters, String name) {
        boolean matched;
        ArrayList unmatchedActual = new ArrayList();
        ArrayList unmatchedExpected = new ArrayList();
        int expectedCount = expectedFilters.size();
        int actualCount = actualFilters.size();
        // With no expected filters, any declared filter is extra; with both lists empty, nothing
        // is reported.
        if (expectedCount == 0) {
            unmatchedActual.addAll(actualFilters);
        } else {
            unmatchedExpected.addAll(expectedFilters);
            // With expected filters but no actual ones, all expected filters stay unmatched and
            // the name is reported.
            if (actualCount != 0) {
                unmatchedActual.addAll(actualFilters);
                for (int i = 0; i < expectedCount; i++) {
                    IntentFilter expected = (IntentFilter) expectedFilters.get(i);
                    boolean anyMatched = false;
                    for (int j = 0; j < actualCount; j++) {
                        IntentFilter actual = (IntentFilter) actualFilters.get(j);
                        if (!filtersMatch(expected, actual)) {
                            matched = false;
                        } else {
                            matched = true;
                            anyMatched = true;
                        }
                        if (matched) {
                            // An actual filter may match several expected ones; removing it again
                            // is harmless because remove on a missing element does nothing.
                            unmatchedActual.remove(actual);
                        }
                    }
                    if (anyMatched) {
                        unmatchedExpected.remove(expected);
                    }
                }
            }
        }
        // One message per component, however many filters differ.
        if (unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
            this.problems.add(StringDecryptor.decrypt2(new byte[0], 186) + name);
        }
    }

    /**
     * Two filters match only when actions, categories, schemes, authority hosts and paths all
     * agree, checked in that order and stopping at the first difference.
     */
    private boolean filtersMatch(IntentFilter first, IntentFilter second) {
        if (!matchFilterField(first, second, 0)) {
            return false;
        }
        if (!matchFilterField(first, second, 1)) {
            return false;
        }
        if (!matchFilterField(first, second, 2)) {
            return false;
        }
        if (!matchFilterField(first, second, 3)) {
            return false;
        }
        return matchFilterField(first, second, 4);
    }

    // field: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean matchFilterField(IntentFilter first, IntentFilter second, int field) {
        // Counts for the chosen field must be equal. Then every value in the first filter must
        // occur somewhere in the second. For authorities only the host is compared, and for paths
        // only the path string, so ports and path pattern types are ignored.
        String firstValue;
        String secondValue;
        int firstCount;
        int secondCount;
        if (field == 0) {
            firstCount = first.countActions();
            secondCount = second.countActions();
        } else if (field == 1) {
            firstCount = first.countCategories();
            secondCount = second.countCategories();
        } else if (field == 2) {
            firstCount = first.countDataSchemes();
            secondCount = second.countDataSchemes();
        } else if (field == 3) {
            firstCount = first.countDataAuthorities();
            secondCount = second.countDataAuthorities();
        } else if (field != 4) {
            secondCount = 0;
            firstCount = 0;
        } else {
            firstCount = first.countDataPaths();
            secondCount = second.countDataPaths();
        }
        if (firstCount != secondCount) {
            return false;
        }
        // Each value of the first filter is searched for across every value of the second; one
        // equal value is enough.
        for (int i = 0; i < firstCount; i++) {
            boolean found = false;
            for (int j = 0; j < secondCount; j++) {
                if (field == 0) {
                    firstValue = first.getAction(i);
                    secondValue = second.getAction(j);
                } else if (field == 1) {
                    firstValue = first.getCategory(i);
                    secondValue = second.getCategory(j);
                } else if (field == 2) {
                    firstValue = first.getDataScheme(i);
                    secondValue = second.getDataScheme(j);
                } else if (field == 3) {
                    firstValue = first.getDataAuthority(i).getHost();
                    secondValue = second.getDataAuthority(j).getHost();
                } else if (field != 4) {
                    firstValue = null;
                    secondValue = null;
                } else {
                    firstValue = first.getDataPath(i).getPath();
                    secondValue = second.getDataPath(j).getPath();
                }
                // firstValue comes from the first filter's own entries, so a null host or path
                // here would throw.
                if (firstValue.equals(secondValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs off the main thread. Missing input is recorded rather than thrown, and the comparisons
     * run only when the asset, its parse and the package parse all succeed. The stream is closed
     * on every path.
     */
    @Override
    public Void doInBackground(Void... params) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = this.context.getAssets().open(XorDecoder.decode(new byte[0], 143));
            } catch (IOException e) {
                AppLog.warn(StringDecryptor.decrypt2(new byte[0], 158), StringDecryptor.decrypt2(new byte[0], 85), e);
            }
            // A failed open is logged above and recorded here as one problem.
            if (inputStream == null) {
                this.problems.add(XorDecoder.decode(new byte[0], 160));
            } else {
                byte[] data = null;
                try {
                    data = readStream(inputStream);
                } catch (IOException e) {
                    AppLog.warn(XorDecoder.decode(new byte[0], 28), StringDecryptor.decrypt2(new byte[0], 13), e);
                }
                // A read failure only logs, so the task ends with no problem recorded for it.
                if (data == null) {
                    AppLog.warn(StringDecryptor.decrypt2(new byte[0], 222), StringDecryptor.decrypt2(new byte[0], 231));
                } else {
                    // The bytes are buffered first so the parser reads from memory while the asset
                    // stream is closed separately.
                    ManifestSpec spec = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
                    if (spec == null) {
                        this.problems.add(XorDecoder.decode(new byte[0], 179));
                    } else {
                        // The installed package's components are parsed only after the spec
                        // parses, since they are useless without it.
                        ComponentSet componentSet = PackageParser.parsePackage(this.context);
                        if (componentSet == null) {
                            this.problems.add(StringDecryptor.decrypt2(new byte[0], 213));
                        } else {
                            // Fixed order; it decides the order of messages in the final report.
                            checkIntentFilters(spec, componentSet);
                            checkPresentComponents(spec, componentSet);
                            checkListedServices(spec, componentSet);
                            checkMissingComponents(spec, componentSet);
                            checkMetaData(spec, componentSet);
                            verifyOutwardConfig();
                            checkResourceNames(spec);
                        }
                    }
                }
            }
            // Returns null because the task has no result; its output is the problems list.
            if (inputStream == null) {
                return null;
            }
            try {
                inputStream.close();
                return null;
            } catch (IOException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            // Closes the stream before any unexpected throwable from the parsers or checks is
            // rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }

    /**
     * Copies the whole stream into memory in 4096-byte chunks until read returns -1; closing the
     * stream is left to the caller.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * Runs on the main thread after doInBackground. It appends each problem followed by a
     * separator, logs the whole report, and throws IllegalArgumentException if any problem was
     * found. That exception is not caught here, so it propagates on the main thread.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            sb.append(((String) it.next()) + XorDecoder.decode(new byte[0], 182));
        }
        // With no problems a fixed text is put in place of the empty list, so the log line is
        // never blank.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(XorDecoder.decode(new byte[0], 89));
        }
        String message = StringDecryptor.decrypt2(new byte[0], 253) + sb.toString() + StringDecryptor.decrypt2(new byte[0], 168);
        AppLog.info(StringDecryptor.decrypt2(new byte[0], 127), message);
        // The report is always logged first, so the details are kept even when the throw below
        // ends the app.
        if (this.problems.isEmpty()) {
            return;
        }
        // The exception message repeats the joined problem list between a fixed prefix and suffix.
        throw new IllegalArgumentException(XorDecoder.decode(new byte[0], 2) + sb.toString() + XorDecoder.decode(new byte[0], 218));
    }
}
