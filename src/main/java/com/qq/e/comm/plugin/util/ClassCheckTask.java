/*
 * Probes class names held by a ClassChecker by trying to load each one with Class.forName on a
 * background-ready Runnable, logging every outcome. Names from the first list that load are passed
 * to ClassChecker.addFound, names from the second list that load go to ClassChecker.markLoaded,
 * and names that fail to load are only logged. The checker is fixed at construction and read only
 * through ClassChecker's static accessors, so its lists must be filled before run is called.
 */
package com.qq.e.comm.plugin.util;

import com.qq.ads.comm.plugin.util.DebugLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ClassCheckTask implements Runnable {

    private final ClassChecker checker;

    public ClassCheckTask(ClassChecker classChecker){
        this.checker = classChecker;
    }
    @Override
    public void run() {
        // The list accessor is called up to three times per list; a null or empty list skips that
        // whole pass.
        if(ClassChecker.getFirstList(checker) != null && ClassChecker.getFirstList(checker).length>0){
            for(String className : ClassChecker.getFirstList(checker)){
                try{
                    // Class.forName loads and initializes the class, so any static initializer of
                    // a found class runs here.
                    Class.forName(className);
                    DebugLog.log(ClassChecker.getTag()+ XorDecoder.decode(new byte[]{}, 116) +className, new Object[0]);

                    // Reached only when forName returned, so only names that actually resolved are
                    // recorded.
                    ClassChecker.addFound(checker,className);
                }catch(ClassNotFoundException e){
                    DebugLog.log(ClassChecker.getTag()+ StringDecryptor.decrypt2(new byte[]{}, 170) +className, new Object[0]);

                }
            }
        }
        if(ClassChecker.getSecondList(checker) != null && ClassChecker.getSecondList(checker).length>0){
            for(String className : ClassChecker.getSecondList(checker)){
                try{
                    Class.forName(className);
                    DebugLog.log(ClassChecker.getTag()+XorDecoder.decode(new byte[]{(byte) 57, (byte) 81, (byte) 52, (byte) 70, (byte) 35, (byte) 3, (byte) 106, (byte) 25, (byte) 57, (byte) 88, (byte) 120, (byte) 27, (byte) 119, (byte) 22, (byte) 101, (byte) 22, (byte) 249, (byte) 69, (byte) 223}, 77)+className, new Object[0]);
                    ClassChecker.markLoaded(checker,className);

                }catch(ClassNotFoundException e){
                    DebugLog.log(ClassChecker.getTag()+ XorDecoder.decode(new byte[]{}, 174) +className, new Object[0]);

                }
            }
        }
    }
}
