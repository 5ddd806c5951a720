/*
 * Collects the spec entries into nine insertion-ordered lists, one for each adder, and hands them
 * out through matching getters. The getters return the live lists, so callers share state with
 * this object, and duplicate entries are kept.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * The integration spec that {@link ManifestParser} reads from the assets and {@link AssetCheckTask} checks the
 * app against. Each kind of entry the parser adds is read back under the check's name for it: activities that
 * must be declared (with their theme and filters) and those that must not, both checked against the app's
 * named activity list ("receivers"); the extra activities that must not be declared ("activities"); services
 * that must not be declared; providers that must be; meta-data; and three lists of names that must not be
 * resources (permissions, uses-permissions, meta-data names).
 */
public class ManifestSpec {
    private final ArrayList receivers = new ArrayList();
    private final ArrayList excludedReceivers = new ArrayList();
    private final ArrayList activities = new ArrayList();
    private final ArrayList services = new ArrayList();
    private final ArrayList providers = new ArrayList();
    private final ArrayList bundleKeys = new ArrayList();
    private final ArrayList firstResourceNames = new ArrayList();
    private final ArrayList secondResourceNames = new ArrayList();
    private final ArrayList thirdResourceNames = new ArrayList();

    /**
     * The adder and list names differ: this fills the list that getReceivers returns.
     */
    public void addDisabledActivity(ActivityComponent component) {
        receivers.add(component);
    }

    /**
     * Fills the list that getExcludedReceivers returns, not an activities list.
     */
    public void addActivity(ActivityComponent component) {
        excludedReceivers.add(component);
    }

    /**
     * Fills the list that getActivities returns.
     */
    public void addExtraActivity(ActivityComponent component) {
        activities.add(component);
    }

    /**
     * Services and providers take any ComponentSpec, unlike the activity adders.
     */
    public void addService(ComponentSpec component) {
        services.add(component);
    }

    public void addProvider(ComponentSpec component) {
        providers.add(component);
    }

    /**
     * Meta-data entries with their required values, kept apart from the names added by
     * addMetaData.
     */
    public void addBundleKey(BundleKey bundleKey) {
        bundleKeys.add(bundleKey);
    }

    /**
     * Permission names go to the first list, uses-permission names to the second and meta-data
     * names to the third, matching the numbered getters.
     */
    public void addPermission(String name) {
        firstResourceNames.add(name);
    }

    public void addUsesPermission(String name) {
        secondResourceNames.add(name);
    }

    public void addMetaData(String name) {
        thirdResourceNames.add(name);
    }

    /**
     * No copies: adding to a returned list changes the spec itself.
     */
    public ArrayList getReceivers() {
        return receivers;
    }

    public ArrayList getExcludedReceivers() {
        return excludedReceivers;
    }

    public ArrayList getActivities() {
        return activities;
    }

    public ArrayList getServices() {
        return services;
    }

    public ArrayList getProviders() {
        return providers;
    }

    public ArrayList getBundleKeys() {
        return bundleKeys;
    }

    public ArrayList getFirstResourceNames() {
        return firstResourceNames;
    }

    public ArrayList getSecondResourceNames() {
        return secondResourceNames;
    }

    public ArrayList getThirdResourceNames() {
        return thirdResourceNames;
    }
}
