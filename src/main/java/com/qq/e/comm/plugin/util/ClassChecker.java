/*
 * Singleton holding a tag, four string arrays, a list of loaded class names and a per-key integer
 * count map. No method body works on these fields directly: each one forwards to
 * gdtadv.getIresult, getVresult or getobjresult with a numeric index, then 0 plus this for
 * instance methods or 1 for static ones, then its own arguments in order. The private constructor
 * runs init through the same dispatcher, and the instance created by SingletonHolder is the one
 * other classes read through the static accessors.
 */
package com.qq.e.comm.plugin.util;

import app.crypto.strings.StringDecryptor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import yaq.gdtadv;

// Method bodies are dispatched through gdtadv by method index.
public class ClassChecker {
    /**
     * Computed once when the class initializes; getTag reads its value through the dispatcher
     * rather than this field.
     */
    private static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 164);
    private boolean initialized;
    private String[] firstList;
    private String[] secondList;
    private String[] thirdList;
    private String[] fourthList;
    /**
     * Concurrent collections let other threads, such as one running ClassCheckTask, read and write
     * entries without extra locking.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> counts;

    /**
     * Private, so instances come only from SingletonHolder within this class; init runs before the
     * object is handed out.
     */
    private  ClassChecker(){
        init();
    }

    /**
     * Result comes entirely from dispatcher index 160 with this and the key.
     */
    public int getCount(String key){
        return gdtadv.getIresult(160, 0, this, key);
    }

    public void setCount(String key, int cnt){
        gdtadv.getVresult(161, 0, this, key, cnt);
    }

    public void reset(){
        gdtadv.getVresult(162, 0, this);
    }

    public static String getTag() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    /**
     * Static form that takes the target instance explicitly, so callers holding only a
     * ClassChecker reference, like ClassCheckTask, can record a found class.
     */
    public static void addFound(ClassChecker classChecker, String className){
        gdtadv.getVresult(146, 1, classChecker, className);
    }

    /**
     * All six arguments are forwarded unchanged, in the same order as logCall, but through the
     * static path with the instance passed explicitly.
     */
    public static void logFailure(ClassChecker classChecker, boolean allowPublish, StackTraceElement[] trace, String tag, String[] stringList, int list){
        gdtadv.getVresult(147, 1, classChecker, allowPublish, trace, tag, stringList, list);
    }

    private void addEntry( String a, String b, String c, int d) {
        gdtadv.getVresult(148, 0, this, a, b, c, d);
    }

    private void registerEntry( String a, String b, String c, int d) {
        gdtadv.getVresult(153, 0, this, a, b, c, d);
    }

    private void logCall(boolean logUpload, StackTraceElement[] trace, String prefix, String[] stringList, int index){
        gdtadv.getVresult(149, 0, this, logUpload, trace, prefix, stringList, index);
    }
    /**
     * Returns whatever array the dispatcher yields; ClassCheckTask guards against null and empty
     * results.
     */
    public  static String[] getFirstList(ClassChecker classChecker){
        return (String[]) gdtadv.getobjresult(150, 1, classChecker);
    }
    public static void markLoaded(ClassChecker classChecker, String loaded){
        gdtadv.getVresult(151, 1, classChecker, loaded);
    }
    private void removeEntry(String propertyToRemove) {
        gdtadv.getVresult(152, 0, this, propertyToRemove);
    }

    public static String[] getSecondList(ClassChecker classChecker){
        return (String[]) gdtadv.getobjresult(154, 1, classChecker);
    }

    /**
     * Resolved through the dispatcher rather than by reading SingletonHolder directly.
     */
    public static ClassChecker getInstance(){
        return (ClassChecker) gdtadv.getobjresult(155, 1);
    }

    public static String[] getThirdList(ClassChecker classChecker){
        return (String[]) gdtadv.getobjresult(157, 1, classChecker);
    }

    private void checkName(String className){
        gdtadv.getVresult(156, 0, this, className);
    }

    private void init(){
        gdtadv.getVresult(158, 0, this);
    }

    public static String[] getFourthList(ClassChecker classChecker){
        return (String[]) gdtadv.getobjresult(159, 1, classChecker);
    }

    public static class SingletonHolder{
        /**
         * Created when SingletonHolder is first initialized, which the JVM does once and
         * thread-safely; the field is not final, so code in this class can replace it.
         */
        private static ClassChecker INSTANCE = new ClassChecker();
        public static ClassChecker getInstance() {
            return INSTANCE;
        }
    }

}
