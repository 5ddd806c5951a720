/*
 * Builds a ComponentSet describing the calling app's own package by loading a parser class through
 * reflection, parsing the APK at the app's sourceDir, and reading fields of the parse result.
 * parsePackage drives everything: it picks a constructor and parse method by API level, then feeds
 * five fields of the result to the add helpers, which unwrap each element's info object into
 * ComponentSpec or ActivityComponent entries. Any reflective failure is logged and yields null, so
 * callers must handle a missing set.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentSet;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageParser {
    /**
     * Unlike findDeclaredField, getField sees only public fields but includes inherited ones; a
     * missing name throws NoSuchFieldException.
     */
    private static Field findPublicField(Object obj, String name) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getField(name);
        declaredField.setAccessible(true);
        return declaredField;
    }

    public static ComponentSet parsePackage(Context ctx) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (appInfo == null) {
            return null;
        }

        try {
            ComponentSet set = new ComponentSet();

            // Below API 21 the parser is built with the APK path and parsed with a four-argument
            // method; from 21 on it is built with no arguments and parsed with a File and flags.
            boolean isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

            Class[] classes = new Class[]{String.class};
            Object[] objects = new Object[]{appInfo.sourceDir};
            if(!isLegacy){
                // Null arrays make createInstance choose and call the no-argument constructor.
                classes = null;
                objects = null;
            }

            Object obj = createInstance(StringDecryptor.decrypt2(new byte[]{},120)
                    , classes
                    , objects);

            Method method = null;
            if(isLegacy){
                method = findDeclaredMethod(obj
                        , StringDecryptor.decrypt2(new byte[]{
                        83, 67, 108, 98, 75, 69, 48, 100, 102, 66, 57, 48, 70, 88, 73, 88, 10
                },56)
                        , File.class
                        , String.class
                        , DisplayMetrics.class
                        , Integer.TYPE);
            }else{
                method = findDeclaredMethod(obj
                        , StringDecryptor.decrypt2(new byte[]{
                        55, 89, 122, 43, 106, 101, 105, 52, 50, 98, 114, 82, 115, 78, 101, 121, 10
                },157)
                        , File.class
                        , Integer.TYPE);
            }

            Object invoke = null;
            // Only the legacy parse method takes metrics; setToDefaults fills them in so the call
            // does not receive an all-zero object.
            DisplayMetrics dis = new DisplayMetrics();
            dis.setToDefaults();

            if(isLegacy){
                invoke = method.invoke(obj, new File(appInfo.sourceDir), appInfo.sourceDir, dis, 0);
            }else{
                invoke = method.invoke(obj, new File(appInfo.sourceDir), 0);
            }


            Object acts = findDeclaredField(invoke, XorDecoder.decode(new byte[]{},229)).get(invoke);

            // The third argument decides where entries land: FALSE adds them to the plain
            // component list, TRUE to the named list.
            addActivities(set, acts, Boolean.FALSE);

            Object rActs = findDeclaredField(invoke, XorDecoder.decode(new byte[]{},14)).get(invoke);

            addActivities(set, rActs, Boolean.TRUE);

            Object services = findDeclaredField(invoke, XorDecoder.decode(new byte[]{},58)).get(invoke);

            addServices(set, services);

            Object cmps = findDeclaredField(invoke, XorDecoder.decode(new byte[]{},69)).get(invoke);

            // The cast assumes this field holds an ArrayList, and addNamedComponents further casts
            // each element to String.
            addNamedComponents(set, (ArrayList) cmps);

            Object metaData = findDeclaredField(invoke, XorDecoder.decode(new byte[]{},139)).get(invoke);

            addMetaData(set, (Bundle) metaData);
            return set;
        } catch (Exception ex) {
            AppLog.e(XorDecoder.decode(new byte[]{},135), XorDecoder.decode(new byte[]{},94), ex);
        }
        return null;
    }

    /**
     * Looks up a declared, possibly non-public constructor matching classes, with null meaning no
     * parameters, and calls it with objects; parsePackage passes both arrays null or both set.
     */
    private static Object createInstance(String sys, Class[] classes, Object[] objects) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> aClass = Class.forName(sys);
        Constructor<?> constructor = null;

        if (classes == null) {
            constructor = aClass.getDeclaredConstructor();
        } else {
            constructor = aClass.getDeclaredConstructor(classes);
        }

        if (objects == null) {
            return constructor.newInstance();
        }

        return constructor.newInstance(objects);
    }

    /**
     * Finds a field declared directly on the object's runtime class, private ones included, and
     * makes it readable.
     */
    private static Field findDeclaredField(Object obj, String name) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(name);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(name);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    private static Method findDeclaredMethod(Object obj, String name, Class... arguments) throws NoSuchMethodException {
        Method method = obj.getClass().getDeclaredMethod(name, arguments);
        method.setAccessible(true);
        return method;
    }

    private static void addMetaData(ComponentSet set, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        set.setMetaData(bundle);
    }


    /**
     * For each element of the list, reads a field holding a ServiceInfo and records only its class
     * name as a plain ComponentSpec; a null list adds nothing.
     */
    private static void addServices(ComponentSet set, Object list) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> services = (ArrayList) list;

        if (services == null) {
            return;
        }

        Iterator ite = services.iterator();

        while (ite.hasNext()) {
            Object service = ite.next();

            ServiceInfo info = (ServiceInfo) findDeclaredField(service, StringDecryptor.decrypt2(new byte[]{},36)).get(service);
            set.addComponent(new ComponentSpec(info.name));
        }

    }


    /**
     * Each element yields an ActivityComponent with the info's name and theme plus every non-null
     * IntentFilter from the element's public filter list; namedCmp routes it to the named or the
     * plain list.
     */
    private static void addActivities(ComponentSet set, Object list, Boolean namedCmp) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> activitys = (ArrayList) list;

        if (activitys == null) {
            return;
        }

        Iterator ite = activitys.iterator();

        while (ite.hasNext()) {
            Object activity = ite.next();

            ActivityInfo info = (ActivityInfo) findDeclaredField(activity, StringDecryptor.decrypt2(new byte[]{},188)).get(activity);

            ActivityComponent component = new ActivityComponent(info.name);
            component.setTheme(info.theme);

            // Public lookup here, unlike the info field, so the filter list may be inherited from
            // a superclass of the element.
            Field intents = findPublicField(activity, XorDecoder.decode(new byte[]{},226));

            ArrayList<?> intentFilters = (ArrayList) intents.get(activity);

            if (intentFilters != null) {
                Iterator iteIs = intentFilters.iterator();

                while (iteIs.hasNext()) {
                    IntentFilter filter = (IntentFilter) iteIs.next();
                    component.addIntentFilter(filter);
                }
            }

            if (namedCmp) {
                set.addNamedComponent(component);
            } else {
                set.addComponent(component);
                continue;
            }
        }
    }

    /**
     * Each element must be a String class name; otherwise a ClassCastException escapes to
     * parsePackage's catch and the whole parse returns null.
     */
    private static void addNamedComponents(ComponentSet set, ArrayList nmCom) {
        if (nmCom == null) {
            return;
        }
        for (Object object : nmCom) {
            set.addNamedComponent(new ComponentSpec((String) object));
        }
    }
}
