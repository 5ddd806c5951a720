/*
 * Sorts declared components into four maps keyed by name, by whether each is an ActivityComponent,
 * and keeps a meta-data Bundle that is null until set.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityComponent;
import com.vivo.unionsdk.check.ComponentSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * The components and meta-data that the app declares, by name, as {@link com.vivo.unionsdk.check.PackageParser}
 * reads them: plain components (activities and services) and named ones (receivers and providers).
 */
public class ComponentSet {
    private final Map activities = new HashMap();
    private final Map services = new HashMap();
    private final Map receivers = new HashMap();
    private final Map providers = new HashMap();
    private Bundle metaData;

    /**
     * An ActivityComponent goes to activities and anything else to services; a later entry with
     * the same name replaces the earlier one.
     */
    public void addComponent(ComponentSpec component) {
        (component instanceof ActivityComponent ? activities : services).put(component.getName(), component);
    }

    /**
     * Same sorting for named components: ActivityComponent to receivers, anything else to
     * providers.
     */
    public void addNamedComponent(ComponentSpec component) {
        (component instanceof ActivityComponent ? receivers : providers).put(component.getName(), component);
    }

    /**
     * The getters hand out the live maps, so changes made through them show up here.
     */
    public Map getActivities() {
        return activities;
    }

    public Map getServices() {
        return services;
    }

    public Map getReceivers() {
        return receivers;
    }

    public Map getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
