/*
 * Collects the core example tests into one JUnit suite, which runs the listed classes in order,
 * each named by the job number in its own header. All of them run in one JVM, so the SDK is
 * started once and shared. Each test still calls init and hands its own Application in where it
 * needs one.
 */
package com.vivo.mobilead;

import com.vivo.ad.idcache.IdCacheTest;
import com.vivo.ic.dm.thread.ThreadManagerTest;
import com.vivo.mobilead.cache.DatabaseManagerTest;
import com.vivo.mobilead.cache2.ActivityCacheManagerTest;
import com.vivo.mobilead.download.AppDownloadTaskTest;
import com.vivo.mobilead.identity.OaidManagerTest;
import com.vivo.mobilead.request.AdRequestsTest;
import com.vivo.mobilead.unified.base.view.ad.AdListAdapterTest;
import com.vivo.mobilead.unified.base.view.template.RewardVideoAdViewTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * The ad SDK's core (not in this project) doing its part for the SDK's own code: after the SDK's start
 * (ad.sdk.vivo.init.SdkManager.init, as the ad managers call it), each class below calls one job's entry as the core
 * would, against servers on this machine where the job needs one, and shows how far the job goes with the hidden
 * strings empty. Run it with {@code mvn -B test -Dtest=AdSdkCoreExample}.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
        // AdRequestsTest covers jobs 1 and 2, so nine classes cover jobs 1 to 10.
        AdRequestsTest.class,            // (1) the ad list request, (2) a resource's preload into the disk cache
        DatabaseManagerTest.class,       // (3) the ad-cache store
        AppDownloadTaskTest.class,       // (4) the APK download and install
        ActivityCacheManagerTest.class,  // (5) the install tip
        RewardVideoAdViewTest.class,     // (6) the reward-video template screen
        AdListAdapterTest.class,         // (7) the ad icon list
        OaidManagerTest.class,           // (8) the OAID
        IdCacheTest.class,               // (9) the id cache
        ThreadManagerTest.class          // (10) the thread manager
})
public class AdSdkCoreExample {
}
